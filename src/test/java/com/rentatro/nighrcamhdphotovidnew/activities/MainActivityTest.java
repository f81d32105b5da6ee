/*
 * Robolectric tests drive the camera screen, MainActivity, over a shadow back camera (id 0) and a
 * shadow H.264 encoder. Helpers tap buttons after waiting out the 2 s tap guard, feed single
 * preview frames so the GPUImage renderer runs its queued tasks, and compare the filter group's
 * class order. The tests cover photo capture into Pictures/Night Camera, the delay timer, video
 * recording and its clock, filter presets and bars, zoom, camera flip and focus, and the flash and
 * gallery buttons. setUp clears the static store, timer and last image URI so tests don't see each
 * other's captures.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.*;

import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import app.camera.ColorBandFilter;
import app.gallery.ImageStore;
import app.gallery.PreviewState;
import app.nightvision.core.recorder.RecordingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File dir;

    @Before
    public void setUp() {
        // A default CameraInfo has facing 0, which is CAMERA_FACING_BACK, so id 0 is the back
        // camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ImageStore.instance = null;
        PreviewState.timerSeconds = 0;
        MainActivity.lastImageUri = null;
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night Camera");
        // The device's H.264 encoder takes a whole frame in each input buffer.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 22, 512, (in, out) -> {}));
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a view after the shared 2 s tap guard has run out, then runs what the tap posted. */
    private static void tap(MainActivity activity, int id) {
        idle(2100);
        assertTrue(activity.findViewById(id).performClick());
        // Idling for zero time runs only tasks already due, so delayed work such as countdowns and
        // the record clock moves only when a test idles for longer.
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** One camera preview frame: the renderer draws the chain, running its queued runOnDraw tasks. */
    private static void cameraFrame(MainActivity activity) {
        // The callback is invoked by hand, so frames arrive only when a test asks and recording
        // start and stop can be checked frame by frame.
        shadowOf(activity.cameraHolder.camera).invokePreviewCallback(new byte[16]);
        idle(0);
    }

    private static List<GPUImageFilter> chain(MainActivity activity) {
        return ((GPUImageFilterGroup) activity.gpuImageView.getFilter()).getFilters();
    }

    private static void assertChain(MainActivity activity, Class<?>... types) {
        List<GPUImageFilter> filters = chain(activity);
        // The size is compared first so a chain with extra filters fails instead of passing on a
        // matching prefix.
        assertEquals(types.length, filters.size());
        for (int i = 0; i < types.length; i++) {
            // Classes must match exactly; a subclass does not pass.
            assertEquals(types[i], filters.get(i).getClass());
        }
    }

    /**
     * Night Camera card -> MainActivity on the back camera, opened in onResume only; capture
     * saves a JPEG and shows it; onPause releases the camera.
     */
    @Test
    public void nightCameraCardOpensCameraAndCaptureSavesJpeg() throws Exception {
        OptionActivity option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        idle(2100);
        option.findViewById(R.id.i2).performClick();
        Intent intent = shadowOf(option).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The intent the card started is reused, so MainActivity gets the same extras.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        // After onCreate alone no camera is open yet.
        assertNull(controller.get().cameraHolder.camera);
        MainActivity activity = controller.start().postCreate(null).resume().visible().get();
        assertTrue(shadowOf(activity.cameraHolder.camera).isPreviewing());
        assertChain(activity, GPUImageExposureFilter.class, GPUImageSaturationFilter.class, RecordingFilter.class);

        // The old drawable is kept to tell when the gallery button gets a new thumbnail.
        Drawable before = activity.galleryButton.getDrawable();
        tap(activity, R.id.capture);

        // Polls until the button shows a new bitmap, taken here as the sign that the save
        // finished.
        EditPhotoActivityTest.await(() -> activity.galleryButton.getDrawable() instanceof BitmapDrawable
                && activity.galleryButton.getDrawable() != before);
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertEquals(Uri.fromFile(saved[0]), MainActivity.lastImageUri);
        assertEquals(saved[0].getAbsolutePath(), activity.mediaStore.getPath(0));
        // The camera is held in a local before pause, so the check covers the instance that was
        // open even if pause clears the field.
        Camera camera = activity.cameraHolder.camera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
    }

    /** The delay timer shows the count down, keeps capture locked, then captures once. */
    @Test
    public void delayTimerCountsDownThenCaptures() {
        MainActivity activity = open();
        tap(activity, R.id.delay_cam);
        tap(activity, R.id.d_3);
        assertEquals(3, activity.timerSeconds);
        // With the timer at 3, capture starts the countdown instead of saving.
        tap(activity, R.id.capture);

        assertEquals(View.VISIBLE, activity.delayTimerText.getVisibility());
        assertEquals("3", activity.delayTimerText.getText().toString());
        assertFalse(activity.captureButton.isEnabled());
        idle(1000);
        assertEquals("2", activity.delayTimerText.getText().toString());
        // One second into the count, nothing has been saved yet.
        assertEquals(0, dir.list().length);
        // 1000 + 2100 = 3100 ms is past the 3 s count, so the single capture has run.
        idle(2100);
        assertEquals(View.GONE, activity.delayTimerText.getVisibility());
        assertTrue(activity.captureButton.isEnabled());
        assertEquals(1, dir.listFiles().length);
    }

    /** Video mode: start records at the next frame and locks the controls; the clock runs; stop frees them. */
    @Test
    public void videoModeRecordsRunsClockAndStops() {
        MainActivity activity = open();
        // The swap button switches to video mode.
        tap(activity, R.id.swap_cam);
        assertFalse(activity.photoMode);
        assertEquals(View.VISIBLE, activity.recordingTimerLayout.getVisibility());

        tap(activity, R.id.capture);
        assertTrue(activity.recording);
        assertFalse(activity.galleryButton.isEnabled());
        assertFalse(activity.swapCamButton.isEnabled());
        assertEquals(View.GONE, activity.resetButton.getVisibility());
        // The activity has flagged recording, but the recorder starts only when the next frame is
        // drawn.
        assertFalse(activity.recorder.recording);
        cameraFrame(activity);
        assertTrue(activity.recorder.recording);
        File video = new File(activity.videoPath);
        assertTrue(video.getName().endsWith(".mp4") && video.exists());
        assertEquals(dir, video.getParentFile());

        // 1600 ms reads as 00:01, so the clock shows whole seconds.
        idle(1600);
        assertEquals("00:01", activity.videoTimerText.getText().toString());

        tap(activity, R.id.capture);
        assertFalse(activity.recording);
        // Stop also takes effect on the next frame, which releases the encoder.
        cameraFrame(activity);
        assertFalse(activity.recorder.recording);
        assertNull(activity.recorder.encoder);
        assertTrue(activity.galleryButton.isEnabled() && activity.swapCamButton.isEnabled()
                && activity.timerButton.isEnabled() && activity.effectButton.isEnabled());
        assertEquals(View.VISIBLE, activity.resetButton.getVisibility());
        assertEquals("00:00", activity.videoTimerText.getText().toString());
        // Two more seconds leave the clock at 00:00, so it stopped with the recording.
        idle(2000);
        assertEquals("00:00", activity.videoTimerText.getText().toString());
        // The new video is at index 0 of the store.
        assertEquals(video.getAbsolutePath(), activity.mediaStore.getPath(0));

        // With a delay, recording starts after the count; the next tap stops at once and lists the video.
        tap(activity, R.id.delay_cam);
        tap(activity, R.id.d_3);
        tap(activity, R.id.capture);
        // 3100 ms passes the 3 s count, after which recording is on.
        idle(3100);
        assertTrue(activity.recording);
        cameraFrame(activity);
        // A tap during the recording stops it at once, with no second count.
        tap(activity, R.id.capture);
        assertFalse(activity.recording);
        assertEquals(View.GONE, activity.delayTimerText.getVisibility());
        cameraFrame(activity);
        assertNull(activity.recorder.encoder);
        assertEquals(activity.videoPath, activity.mediaStore.getPath(0));
    }

    /** When the app's folder can't be made (its name leads under a plain file), a record tap starts nothing. */
    @Test
    public void recordWithoutAFolderStartsNothing() throws Exception {
        MainActivity activity = open();
        tap(activity, R.id.swap_cam);
        // The folder can only be deleted while empty; a plain file named "file" is then made next
        // to it.
        assertTrue(dir.delete() && new File(dir.getParentFile(), "file").createNewFile());
        // The folder's path becomes a link to file/x, a path under a plain file, so the folder
        // can't be created there.
        Files.createSymbolicLink(dir.toPath(), Paths.get("file", "x"));
        tap(activity, R.id.capture);
        assertFalse(activity.recording);
        // Nothing started, so the controls stay enabled.
        assertTrue(activity.galleryButton.isEnabled());
    }

    /** Leaving while recording: the clock waits while away and runs again on return; the video is closed when the screen goes. */
    @Test
    public void leavingWhileRecordingHoldsTheClockAndClosesTheVideo() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        tap(activity, R.id.swap_cam);
        tap(activity, R.id.capture);
        cameraFrame(activity);
        controller.pause();
        idle(2000);
        // Two seconds while paused add nothing to the clock.
        assertEquals(0, activity.elapsedRecordMillis);
        controller.resume();
        idle(600);
        // 600 ms after resume reads as 500, so the 2000 ms spent paused were not counted.
        assertEquals(500, activity.elapsedRecordMillis);
        // Tearing the screen down all the way closes the encoder.
        controller.pause().stop().destroy();
        assertNull(activity.recorder.encoder);
    }

    /** With a front and a back camera, flip opens the other one; a touch on the preview focuses it. */
    @Test
    public void flipOpensFrontCameraAndTouchFocuses() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        MainActivity activity = open();
        Camera back = activity.cameraHolder.camera;
        tap(activity, R.id.flip_cam);
        // The back camera is released before the front one (id 1) is opened.
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // A touch down at (10, 10) on the preview must start an autofocus with focus mode "auto".
        activity.gpuImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(shadowOf(activity.cameraHolder.camera).hasRequestedAutoFocus());
        assertEquals("auto", activity.cameraHolder.camera.getParameters().getFocusMode());
    }

    /** Effect, normal and thermal A/B/off build their chains; the bars drive exposure, saturation and zoom. */
    @Test
    public void filterButtonsBuildChainsAndBarsSetValues() {
        MainActivity activity = open();
        tap(activity, R.id.green_cam);
        assertChain(activity, GPUImageColorBalanceFilter.class, GPUImageExposureFilter.class,
                RecordingFilter.class, GPUImageGammaFilter.class);
        GPUImageColorBalanceFilter green = (GPUImageColorBalanceFilter) chain(activity).get(0);
        // The green effect keeps only the green channel: highlights at full, shadows at half.
        assertArrayEquals(new float[]{0, 1, 0}, green.getHighlights(), 0);
        assertArrayEquals(new float[]{0, 0.5f, 0}, green.getShowdows(), 0);
        // A second tap on the same effect goes back to the default chain.
        tap(activity, R.id.green_cam);
        assertChain(activity, GPUImageExposureFilter.class, GPUImageSaturationFilter.class, RecordingFilter.class);

        tap(activity, R.id.thermal_a);
        assertChain(activity, ColorBandFilter.class, GPUImageExposureFilter.class,
                GPUImageGammaFilter.class, RecordingFilter.class);
        tap(activity, R.id.thermal_b);
        assertChain(activity, ColorBandFilter.class, GPUImageSaturationFilter.class,
                GPUImageExposureFilter.class, RecordingFilter.class, GPUImageGammaFilter.class);
        // contrastFilter is read through getSaturation; thermal B sets it to 0 and moves its bar
        // to 0.
        assertEquals(0, activity.contrastFilter.getSaturation(), 0);
        assertEquals(0, activity.contrastSeek.getProgress());
        tap(activity, R.id.thermal_off);
        assertChain(activity, GPUImageExposureFilter.class, GPUImageSaturationFilter.class, RecordingFilter.class);
        // Thermal off puts saturation back to 1.
        assertEquals(1, activity.contrastFilter.getSaturation(), 0);

        activity.brightSeek.setProgress(150);
        // Bar positions 150 and 15 are expected to read as exposure 5 and saturation 1.5.
        assertEquals(5, activity.brightnessFilter.getExposure(), 0);
        activity.contrastSeek.setProgress(15);
        assertEquals(1.5f, activity.contrastFilter.getSaturation(), 0);

        Camera.Parameters params = activity.cameraHolder.camera.getParameters();
        params.set("zoom-supported", "true");
        params.set("max-zoom", "2");
        params.set("zoom-ratios", "100,150,200");
        activity.cameraHolder.camera.setParameters(params);
        // Pause and resume make the activity read the new zoom parameters again.
        activity.onPause();
        activity.onResume();
        assertEquals(2, activity.zoomSeek.getMax());
        activity.zoomSeek.setProgress(1);
        assertEquals(1, activity.cameraHolder.camera.getParameters().getZoom());
        // Progress 1 picks the second ratio, 150, which the label shows as "x 1.5" (150 / 100).
        assertEquals("x 1.5", activity.zoomText.getText().toString());
    }

    /** Flash on a device without one only toasts; the gallery button toasts when empty, else opens the gallery. */
    @Test
    public void flashWithoutFlashAndGalleryButton() {
        MainActivity activity = open();
        tap(activity, R.id.cam_flash);
        // The toast text shows that no flash was found on this device, and the tap only toasts.
        assertEquals("Sorry, your device doesn't support flash light!", ShadowToast.getTextOfLatestToast());

        tap(activity, R.id.gallery_img);
        // With nothing captured the gallery button toasts and starts nothing.
        assertEquals("Please First Capture Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity, R.id.capture);
        tap(activity, R.id.gallery_img);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), gallery.getStringExtra("from"));
        // Once a capture is listed, the gallery opens with "from" naming the camera screen, and
        // the camera screen finishes.
        assertTrue(activity.isFinishing());
    }
}
