/*
 * Tests CropActivity on a photo that EditPhotoActivityTest.photo writes into Pictures/Night
 * Camera. open waits until the crop overlay has set up its window. crop taps the given buttons,
 * runs 2.1 s of main-looper time, presses save and reads the bitmap that CropActivity leaves in
 * the static PreviewState.previewBitmap. The tests cover the round trip from the editor with
 * request code 101, the aspect-ratio buttons, rotation and flipping, and going back without a
 * result.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import app.gallery.PreviewState;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    private String path;

    @Before
    public void setUp() throws Exception {
        // previewBitmap is static and would carry over from an earlier test; backReturnsNoImage
        // relies on it starting as null.
        PreviewState.previewBitmap = null;
        path = EditPhotoActivityTest.photo(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Night Camera"));
    }

    private static CropActivity open(Intent intent) throws InterruptedException {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Ratio buttons and save act on the crop window, so no tap may happen before
        // initializedCropWindow becomes true.
        EditPhotoActivityTest.await(() -> activity.cropImageView.cropOverlayView.initializedCropWindow);
        return activity;
    }

    /** Taps the given buttons, then save; returns the bitmap handed back to the editor. */
    private static Bitmap crop(CropActivity activity, int... ids) {
        for (int id : ids) {
            assertTrue(activity.findViewById(id).performClick());
        }
        // 2.1 s of looper time lets work posted with a delay by the taps finish before saving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.findViewById(R.id.crop_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return PreviewState.previewBitmap;
    }

    private static float ratio(Bitmap bitmap) {
        // A 4:3 result gives 1.333 here; the tests compare within 0.02 to allow for pixel
        // rounding.
        return bitmap.getWidth() / (float) bitmap.getHeight();
    }

    /** The editor's crop opens the cropper on its photo; 1:1 and save hand a square back, which the editor shows. */
    @Test
    public void cropFromEditorReturnsSquareToEditor() throws Exception {
        EditPhotoActivity editor = EditPhotoActivityTest.open(path);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        editor.findViewById(R.id.btnCrop).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The editor asks for the crop with request code 101 and passes its photo path as the
        // "path" extra.
        assertEquals(101, request.requestCode);
        assertEquals(path, request.intent.getStringExtra("path"));

        CropActivity cropper = open(request.intent);
        Bitmap square = crop(cropper, R.id.one_x_one);
        // A delta of 1 allows a one-pixel difference from rounding the square.
        assertEquals(square.getWidth(), square.getHeight(), 1);
        // The cropper uses 101 as its result code too, not RESULT_OK.
        assertEquals(101, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        assertTrue(result.getBooleanExtra("image", false));
        assertTrue(cropper.isFinishing());

        // When the result is handed back, the editor sizes gpuImageView's layout to the square
        // bitmap.
        shadowOf(editor).receiveResult(request.intent, 101, result);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editor.gpuImageView.getLayoutParams();
        assertEquals(square.getWidth(), params.width);
        assertEquals(square.getHeight(), params.height);
    }

    /** A second tap on a ratio swaps it (4:3 then 3:4, 16:9 then 9:16); Original frees the window to the whole picture. */
    @Test
    public void ratioButtonsSwapOnSecondTapAndOriginalFreesWindow() throws Exception {
        CropActivity activity = open(new Intent().putExtra("path", path));
        // The first tap gives 4:3 and a second tap on the same button gives 3:4 and relabels it
        // "3:4".
        assertEquals(4 / 3f, ratio(crop(activity, R.id.four_x_three)), 0.02);
        assertEquals(3 / 4f, ratio(crop(activity, R.id.four_x_three)), 0.02);
        assertEquals("3:4", activity.label4x3.getText().toString());
        assertEquals(16 / 9f, ratio(crop(activity, R.id.sixteen_x_nine)), 0.02);
        assertEquals(9 / 16f, ratio(crop(activity, R.id.sixteen_x_nine)), 0.02);
        Bitmap whole = crop(activity, R.id.one_x_one, R.id.original);
        // The source photo is 4:3, so Original returns that ratio even right after 1:1.
        assertEquals(4 / 3f, ratio(whole), 0.02);
        assertTrue(activity.labelOriginal.isSelected() && !activity.label1x1.isSelected());
    }

    /** Rotating turns the picture (4:3 comes back 3:4); flipping mirrors the picture shown. */
    @Test
    public void rotateAndFlipChangeThePicture() throws Exception {
        CropActivity activity = open(new Intent().putExtra("path", path));
        ImageView shown = (ImageView) activity.cropImageView.getChildAt(0);
        // The image's top-left corner is mapped through the image matrix before and after the
        // flip.
        float[] corner = {0, 0};
        shown.getImageMatrix().mapPoints(corner);
        assertTrue(activity.findViewById(R.id.flip_hr).performClick());
        float[] flipped = {0, 0};
        shown.getImageMatrix().mapPoints(flipped);
        // A horizontal mirror moves that corner more than 100 px to the right and leaves its y
        // unchanged.
        assertTrue(flipped[0] > corner[0] + 100);
        assertEquals(corner[1], flipped[1], 0.5);

        // Rotating right turns the 4:3 picture into 3:4, and rotating left brings it back to 4:3.
        assertEquals(3 / 4f, ratio(crop(activity, R.id.rotate_right)), 0.02);
        assertEquals(4 / 3f, ratio(crop(activity, R.id.rotate_left)), 0.02);
    }

    /** Back hands nothing back: result 101 with image=false. */
    @Test
    public void backReturnsNoImage() throws Exception {
        CropActivity activity = open(new Intent().putExtra("path", path));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.findViewById(R.id.crop_back).performClick();
        assertEquals(101, shadowOf(activity).getResultCode());
        // The read defaults to true, so false proves the image extra was written as false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("image", true));
        assertTrue(activity.isFinishing());
        // Back leaves previewBitmap as setUp cleared it.
        assertNull(PreviewState.previewBitmap);
    }
}
