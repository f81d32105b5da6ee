/*
 * One test walks ExitActivity's rating screen: the GIF plays until the star row shows, a tap on
 * the third star marks stars up to it, submit opens the app's store page for a result, and later
 * closes the screen.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.ui.RateDialogTest;
import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void gifThenStarsSubmitOpensStoreLaterCloses() throws Exception {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.starContainer.getVisibility());
        // playGif runs the GIF until the star row is visible; after that the GIF view is hidden.
        RateDialogTest.playGif(activity.getWindow(), () -> activity.starContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, activity.rateGif.getVisibility());

        activity.findViewById(R.id.s3).performClick();
        assertEquals(R.drawable.new_rate_press_star, shadowOf(activity.star3.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.new_rate_unpress_star, shadowOf(activity.star4.getDrawable()).getCreatedFromResId());
        // Star 3 pressed and star 4 unpressed shows that the marking stops at the tapped star.
        activity.submitButton.performClick();
        ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, store.requestCode);
        assertEquals("market://details?id=" + activity.getPackageName(), store.intent.getDataString());
        // Submit leaves the screen open; only later closes it.
        assertFalse(activity.isFinishing());

        // 3.1 s of main-looper time passes before the later tap.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        activity.laterButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
