package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {
    ActivityController<PhotoEditActivity> controller;
    PhotoEditActivity activity;

    @Before
    public void setUp() {
        SplashActivity.nativePhotoEditor = "11";
        SplashActivity.removed = SplashActivity.banned = SplashActivity.region = "#000000";
    }

    @After
    public void tearDown() {
        MobileAds.setFillForTesting(false);
    }

    void open() {
        controller = Robolectric.buildActivity(PhotoEditActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps "Pick a photo" (past the 2 s guard) and returns the picker request. */
    ShadowActivity.IntentForResult pick() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        activity.findViewById(R.id.pick_photo).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        return request;
    }

    /** J12: the picked image reaches EditPhotoActivity as a file path holding its bytes. */
    @Test
    public void aPickedPhotoOpensTheEditorOnItsPath() throws IOException {
        open();
        assertTrue(PhotoEditActivity.isActive);
        ShadowActivity.IntentForResult request = pick();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        byte[] photo = {1, 2, 3, 4};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        assertArrayEquals(photo, Files.readAllBytes(Paths.get(editor.getStringExtra("path"))));
        controller.destroy();
        assertFalse(PhotoEditActivity.isActive);
    }

    /** A cancelled pick opens nothing; an unreadable one only tells the user. */
    @Test
    public void cancelledOrUnreadablePicksOpenNothing() {
        open();
        ShadowActivity.IntentForResult request = pick();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///no/such.jpg")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("The photo could not be opened", ShadowToast.getTextOfLatestToast());
    }

    /** A filled native ad shows its container with the ad's headline. */
    @Test
    public void aFilledNativeAdIsShown() {
        SplashActivity.nativePhotoEditor = "edit";
        MobileAds.setFillForTesting(true);
        MobileAds.setNativeAdAssetsForTesting("Night deals", "Body", "Open", null, 4.5, "Shop");
        open();

        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertEquals("Night deals", ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString());
    }
}
