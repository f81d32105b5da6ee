/*
 * Robolectric tests take a 400 x 300 JPEG in Pictures/Night Camera through EditPhotoActivity to a
 * saved Edit_ file. Each test writes the photo with photo, opens the editor with open (which waits
 * until the hue filter is set), moves tool bars with drag, then taps save and checks the new file,
 * the photo store's paths and where the activity goes next. setUp resets the static flags and
 * singletons the activities share, so the store starts empty and no interstitial is held.
 */
package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.SeekBar;

import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.gallery.ImageStore;
import app.gallery.PreviewState;
import app.listeners.AdUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {
    /**
     * The app's folder under the public Pictures directory; the source photo and every Edit_
     * output land here, so tests pick outputs out by name prefix.
     */
    private File dir;

    @Before
    public void setUp() {
        // These statics are read by the activities; setting them before each test keeps one test
        // from seeing what an earlier one left.
        SplashActivity.fullscreenEditPhoto = "11";
        SplashActivity.adsLoadingFlagAll = "1";
        EditPhotoActivity.adFlag = "1";
        EditPhotoActivity.saveCount = 0;
        AdUtils.interstitialAd = null;
        PhotoEditActivity.isActive = false;
        PreviewState.previewReady = false;
        // A null instance gives the save an empty store, which the first test relies on when it
        // expects a one-item path list.
        ImageStore.instance = null;
        // Only the path is built here; photo creates the folder.
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night Camera");
    }

    /** A 400 x 300 JPEG in the app's Pictures folder, as the camera leaves one. */
    static String photo(File dir) throws Exception {
        // The result of mkdirs is ignored; if the folder can't be made, the FileOutputStream below
        // throws instead.
        dir.mkdirs();
        File file = new File(dir, "20240101_120000.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The returned absolute path is what open passes as the "path" extra.
        return file.getAbsolutePath();
    }

    /** Waits for Glide's work on its threads, running what it posts and letting app time pass (GIF frames). */
    public static void await(BooleanSupplier ready) throws InterruptedException {
        // At most 400 rounds, each sleeping 20 ms of real time for background threads and
        // advancing the main looper by 50 ms, so the wait gives up after about 8 s real and 20 s
        // app time.
        for (int i = 0; i < 400 && !ready.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of returning quietly.
        assertTrue(ready.getAsBoolean());
    }

    static EditPhotoActivity open(String path) throws InterruptedException {
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent().putExtra("path", path)).setup().get();
        // The tests read all four filters right after open, so they must exist before it returns.
        await(() -> activity.hueFilter != null);
        return activity;
    }

    /** Taps a tool button, then drags the one bar to progress as the user does. */
    private static void drag(EditPhotoActivity activity, int button, int progress) {
        // 2.1 s of looper time passes before every tap, the same wait MainActivityTest uses to
        // clear a 2 s tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // performClick returns true only when a click listener ran, so a button without a handler
        // fails here.
        assertTrue(activity.findViewById(button).performClick());
        activity.seekBar.setProgress(progress);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        // The listener is called directly with fromUser true, as a real drag reports it, instead
        // of relying on setProgress alone to reach the filter.
        listener.onProgressChanged(activity.seekBar, progress, true);
    }

    /** The four tools drive their filters in the shown chain; reset; save writes Edit_<time>.jpg, lists it in the empty store and closes. */
    @Test
    public void barsDriveFiltersAndSaveWritesEditJpeg() throws Exception {
        EditPhotoActivity activity = open(photo(dir));
        drag(activity, R.id.btnBrightness, 15);
        drag(activity, R.id.btnContrast, 12);
        // Each tool button sets its own bar range, so the max is checked after that tool's drag:
        // 40 for contrast, 20 for saturation, 360 for hue.
        assertEquals(40, activity.seekBar.getMax());
        drag(activity, R.id.btnSaturation, 8);
        assertEquals(20, activity.seekBar.getMax());
        drag(activity, R.id.btnHue, 90);
        assertEquals(360, activity.seekBar.getMax());
        assertEquals(0.5f, activity.brightnessFilter.getBrightness(), 1e-6);
        assertEquals(1.2f, activity.contrastFilter.getContrast(), 1e-6);
        assertEquals(0.8f, activity.saturationFilter.getSaturation(), 1e-6);
        assertEquals(90f, activity.hueFilter.getHue(), 0);
        // The view's filter must be a group holding these exact instances in this order; a rebuilt
        // filter or another order fails the equality.
        assertEquals(Arrays.<GPUImageFilter>asList(activity.brightnessFilter, activity.contrastFilter,
                        activity.saturationFilter, activity.hueFilter),
                ((GPUImageFilterGroup) activity.gpuImageView.getFilter()).getFilters());
        // Reset puts back only the selected tool's start value and bar position.
        activity.findViewById(R.id.btnRefresh).performClick();
        // Hue was the last tool tapped, so only hue returns to 0 while brightness keeps its 0.5.
        assertEquals(0f, activity.hueFilter.getHue(), 0);
        assertEquals(0, activity.seekBar.getProgress());
        assertEquals(0.5f, activity.brightnessFilter.getBrightness(), 1e-6);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.findViewById(R.id.btnSave).performClick();
        // Running the queued tasks lets the save finish before the folder is listed.
        shadowOf(Looper.getMainLooper()).idle();
        String[] edited = dir.list((d, name) -> name.startsWith("Edit_"));
        assertEquals(1, edited.length);
        // Eight digits, an underscore and six digits, the same shape as the source photo's name.
        assertTrue(edited[0].matches("Edit_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(Collections.singletonList(new File(dir, edited[0]).getAbsolutePath()), activity.photoStore.paths);
        assertTrue(PreviewState.previewReady);
        // With PhotoEditActivity not marked active, the editor closes instead of starting the
        // viewer.
        assertTrue(activity.isFinishing());
    }

    /** Saved from the photo picker (PhotoEditActivity alive): the store becomes the one file, shown in the viewer. */
    @Test
    public void saveFromPickerOpensViewerOnTheFile() throws Exception {
        EditPhotoActivity activity = open(photo(dir));
        // Set after open, so only the save path sees the picker as alive.
        PhotoEditActivity.isActive = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String saved = dir.list((d, name) -> name.startsWith("Edit_"))[0];
        assertEquals(Collections.singletonList(new File(dir, saved).getAbsolutePath()), activity.photoStore.paths);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        // Position 0 is the only entry in the store after the save.
        assertEquals(0, viewer.getIntExtra("pos", -1));
    }

    /** Glide turns a photo upright by its EXIF orientation; the editor shows and saves it so. */
    @Test
    public void exifRotatedPhotoOpensAndSavesUpright() throws Exception {
        String path = photo(dir);
        ExifInterface exif = new ExifInterface(path);
        // In the EXIF standard, orientation 6 means the stored pixels must turn 90 degrees
        // clockwise to show upright, so the upright picture is taller than it is wide.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        EditPhotoActivity activity = open(path);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.findViewById(R.id.btnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(new File(dir, dir.list((d, name) -> name.startsWith("Edit_"))[0]).getPath());
        // A width smaller than the height shows that the saved file kept the upright turn.
        assertEquals(480, saved.getWidth());
        assertEquals(640, saved.getHeight());
    }
}
