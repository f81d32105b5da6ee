/*
 * Drives OptionActivity under Robolectric with the ads library's test hooks. A filled native ad
 * must be bound into the activity's ad view, and each card click must start the expected screen.
 * The tap helper lets 2.1 s of main-looper time pass before each click, clicks the real view, and
 * returns the next started intent. tearDown resets the static ad fill and native assets so the
 * next test starts with no fill.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

    @After
    public void tearDown() {
        MobileAds.setFillForTesting(false);
        MobileAds.setNativeAdAssetsForTesting(null, null, null, null, null, null);
    }

    Intent tap(OptionActivity activity, int id) {
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.findViewById(id).performClick();
        // Null when the click started no activity; the back card is checked this way.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A filled native ad shows; the cards open the gallery (from the menu), the camera and the editor; back closes. */
    @Test
    public void menuOpensItsThreeScreensAndBackCloses() {
        MobileAds.setFillForTesting(true);
        // The icon and advertiser are null and the star rating is 4.0, so the rating view is
        // expected visible and the advertiser view INVISIBLE.
        MobileAds.setNativeAdAssetsForTesting("Headline", "Body", "Open", null, 4.0, null);
        OptionActivity activity = Robolectric.buildActivity(OptionActivity.class).setup().get();
        // One second of looper time lets the ad arrive and be bound before the views are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.nativeAdContainer.getVisibility());
        assertEquals("Body", ((TextView) activity.nativeAdView.getBodyView()).getText().toString());
        assertEquals(View.VISIBLE, activity.nativeAdView.getStarRatingView().getVisibility());
        assertEquals(View.INVISIBLE, activity.nativeAdView.getAdvertiserView().getVisibility());

        Intent gallery = tap(activity, R.id.i1);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery learns which screen opened it from the "from" extra.
        assertEquals(OptionActivity.class.getName(), gallery.getStringExtra("from"));
        assertEquals(MainActivity.class.getName(), tap(activity, R.id.i2).getComponent().getClassName());
        assertEquals(PhotoEditActivity.class.getName(), tap(activity, R.id.i3).getComponent().getClassName());
        assertFalse(activity.isFinishing());
        // Back starts nothing; it only finishes the activity.
        assertNull(tap(activity, R.id.backyy));
        assertTrue(activity.isFinishing());
    }
}
