/*
 * Opens StartActivity, runs its delayed startup work and taps the rate button, then checks the
 * RateDialog it shows. A GIF plays before the stars appear. Submit without a rating only shows a
 * toast, a four-star rating opens the store page and resets a stored counter, and Later just
 * closes the dialog. playGif is public and static so other tests can drive a GIF in any window
 * until their own condition holds.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import com.rentatro.nighrcamhdphotovidnew.R;
import com.rentatro.nighrcamhdphotovidnew.activities.EditPhotoActivityTest;
import com.rentatro.nighrcamhdphotovidnew.activities.StartActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    StartActivity activity;
    RateDialog dialog;

    @Before
    public void openFromStart() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The main looper runs 2.1 s of app time, so work that StartActivity posts with a delay is
        // done before the button is tapped.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.findViewById(R.id.rate_btn).performClick();
        dialog = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The activity keeps the shown dialog in its rateDialog field.
        assertSame(activity.rateDialog, dialog);
    }

    /** Makes the window visible so the GIF runs, and lets Glide and the frames go until done. */
    public static void playGif(Window window, BooleanSupplier done) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        // Marking the window as visible to the app lets the GIF start; a dialog that was only
        // created stays without it.
        window.getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        EditPhotoActivityTest.await(done);
    }

    @Test
    public void gifThenStarsAndSubmitWithRatingOpensStore() throws Exception {
        // The stars stay hidden while the GIF plays; when the GIF ends the stars show and the GIF
        // view is hidden.
        assertEquals(View.INVISIBLE, dialog.starLayout.getVisibility());
        playGif(dialog.getWindow(), () -> dialog.starLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, dialog.gifView.getVisibility());

        dialog.submitButton.performClick();
        assertEquals("Please rate first to submit", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // rate_count is set to a non-zero value, so the last assertion can show that a rated
        // submit sets it back to 0.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("rate_count", 3).apply();
        dialog.star4.performClick();
        // Tapping star four shows stars up to and including it as pressed, and star five stays
        // unpressed.
        assertEquals(R.drawable.new_rate_press_star, shadowOf(dialog.star4.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.new_rate_unpress_star, shadowOf(dialog.star5.getDrawable()).getCreatedFromResId());
        dialog.submitButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a market: URI built from the app's own package name, and the dialog
        // closes once it is sent.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("rate_count", -1));
    }

    @Test
    public void laterCloses() {
        dialog.findViewById(R.id.ivLater).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
