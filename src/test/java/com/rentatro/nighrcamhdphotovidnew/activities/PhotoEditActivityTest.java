/*
 * Checks PhotoEditActivity's pick-and-edit flow. A click on pick_photo sends an ACTION_GET_CONTENT
 * request for images, and the result handler opens EditPhotoActivity only when it can read the
 * picked content. For the readable case the test registers a byte stream with the shadow content
 * resolver, then reads back the file named in the editor's "path" extra to compare bytes. The
 * static isActive flag must follow the lifecycle: true after setup, false after destroy.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    @After
    public void tearDown() {
        MobileAds.setFillForTesting(false);
    }

    /**
     * The picked image reaches EditPhotoActivity as a file path holding its bytes; a cancelled
     * or unreadable pick opens nothing. A filled native ad shows with its headline.
     */
    @Test
    public void aPickedPhotoOpensTheEditorOnItsPath() throws Exception {
        // Set before the activity is built; the ad assertions below also depend on the fill set
        // next.
        SplashActivity.nativePhotoEditor = "edit";
        MobileAds.setFillForTesting(true);
        MobileAds.setNativeAdAssetsForTesting("Night deals", "Body", "Open", null, 4.5, "Shop");
        ActivityController<PhotoEditActivity> controller = Robolectric.buildActivity(PhotoEditActivity.class).setup();
        PhotoEditActivity activity = controller.get();
        // One second of looper time lets the filled native ad arrive and be bound.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(PhotoEditActivity.isActive);
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertEquals("Night deals", ((TextView) activity.findViewById(R.id.ad_headline)).getText().toString());

        activity.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A cancelled result carries no data, and the next result points at a file that does not
        // exist; neither may start an activity.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///no/such.jpg")));
        assertNull(shadowOf(activity).getNextStartedActivity());

        byte[] photo = {1, 2, 3, 4};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers the four bytes as the content of this URI, so the activity can read them
        // through its resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets a file path, not the content URI, so the activity copies the stream into
        // a file; reading that file must give the same four bytes.
        assertArrayEquals(photo, Files.readAllBytes(Paths.get(editor.getStringExtra("path"))));
        controller.destroy();
        // Destroy clears the static flag, so isActive is true only while an activity is alive.
        assertFalse(PhotoEditActivity.isActive);
    }
}
