package com.rentatro.nighrcamhdphotovidnew.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.EditedPhotosFragment;
import app.fragments.SavedPhotosFragment;
import app.gallery.adapter.GalleryAdapter;
import app.listeners.AdUtils;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    File dir;
    ActivityController<GalleryActivity> controller;

    @Before
    public void setUp() {
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night Camera");
        dir.mkdirs();
        SplashActivity.fullscreenGallery = SplashActivity.fullscreenGalleryBack = "11";
        SplashActivity.extraAdUnit = SplashActivity.secondExtraAdUnit = "11";
        SplashActivity.adsLoadingFlagAll = "1";
        SplashActivity.removed = SplashActivity.banned = SplashActivity.region = "#000000";
        SplashActivity.nativeAdInterval = SplashActivity.nativeAdCount = 0;
        GalleryActivity.backPressCount = SavedPhotosFragment.clickCount = EditedPhotosFragment.clickCount = 0;
        AdUtils.interstitialAd = null;
        AdUtils.adDismissCount = AdUtils.lastAdTime = 0;
        // the tap and back guards count 2 s from 0
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    @After
    public void tearDown() {
        MobileAds.setFillForTesting(false);
        // the store's path list is shared: an old gallery left on screen would lay out its grid on the next list
        controller.destroy();
    }

    List<String> files(String... names) throws IOException {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(dir, name);
            file.createNewFile();
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    GalleryActivity open(Class<?> from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class).putExtra("from", from.getName());
        controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get();
    }

    static View row(GalleryActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.gallery_recycler);
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> items(GalleryActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.gallery_recycler);
        return ((GalleryAdapter) grid.getAdapter()).items;
    }

    static Intent next(GalleryActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The tabs list the saved files and the Edit* files; a tap opens the viewer there; back leaves. */
    @Test
    public void tabsListSavedAndEditedFilesAndATapOpensTheViewer() throws IOException {
        List<String> paths = files("a.jpg", "b.mp4", "Edit_1.jpg");
        GalleryActivity activity = open(OptionActivity.class);

        assertEquals(Arrays.asList(paths.get(1), paths.get(0)), items(activity));
        // the banner needs 4 photos
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.iconVideo).getVisibility());
        row(activity, 1).performClick();
        Intent viewer = next(activity);
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("pos", -1));

        activity.findViewById(R.id.editPhoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paths.subList(2, 3), items(activity));
        row(activity, 0).performClick();
        assertEquals(0, next(activity).getIntExtra("pos", -1));

        activity.findViewById(R.id.gallery_back).performClick();
        assertTrue(activity.isFinishing());
        assertNull(next(activity));
    }

    /**
     * Filled native ads take a slot after every nativeAdInterval photos; a tap past a slot opens the
     * photo's own index, on an even tap only once the on-demand interstitial is closed.
     */
    @Test
    public void filledNativeAdsTakeSlotsAndTapsSkipThem() throws IOException {
        List<String> paths = files("a.jpg", "b.jpg", "c.jpg", "d.jpg", "e.jpg");
        SplashActivity.nativeAdInterval = 2;
        SplashActivity.nativeAdCount = 1;
        SplashActivity.extraAdUnit = "native";
        SplashActivity.fullscreenGallery = "gallery";
        MobileAds.setFillForTesting(true);
        MobileAds.setNativeAdAssetsForTesting("Night deals", "Body", "Open", null, null, null);
        GalleryActivity activity = open(OptionActivity.class);

        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertEquals(Arrays.asList(paths.get(4), paths.get(3), "", paths.get(2), paths.get(1), "", paths.get(0)), items(activity));
        TextView headline = row(activity, 2).findViewById(R.id.ad_headline);
        assertEquals("Night deals", headline.getText().toString());
        row(activity, 3).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(next(activity));
        assertTrue(MobileAds.dismissShowingAdForTesting());
        assertEquals(2, next(activity).getIntExtra("pos", -1));
    }

    /** Native slots and no fill: the retries wait for each answer, so the looper idles and a tap opens its photo. */
    @Test
    public void unfilledNativeSlotsLetTheGalleryOpenAPhoto() throws IOException {
        List<String> paths = files("a.jpg", "b.jpg", "c.jpg");
        SplashActivity.nativeAdInterval = 2;
        SplashActivity.nativeAdCount = 1;
        SplashActivity.extraAdUnit = "native";
        GalleryActivity activity = open(OptionActivity.class);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(paths.get(2), paths.get(1), "", paths.get(0)), items(activity));
        row(activity, 3).performClick();
        assertEquals(2, next(activity).getIntExtra("pos", -1));
    }

    /** A second gallery, on the edited tab, leaves the first one's rows and ad slots as they were. */
    @Test
    public void aSecondGalleryKeepsTheFirstOnesRows() throws IOException {
        List<String> paths = files("a.jpg", "b.jpg", "c.jpg", "Edit_1.jpg");
        SplashActivity.nativeAdInterval = 2;
        SplashActivity.nativeAdCount = 1;
        SplashActivity.extraAdUnit = "native";
        GalleryActivity first = open(OptionActivity.class);
        ActivityController<GalleryActivity> firstController = controller;
        open(OptionActivity.class).findViewById(R.id.editPhoto).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(paths.get(2), paths.get(1), "", paths.get(0)), items(first));
        firstController.destroy();
    }

    /** With the window's ad count used up, a tap opens the photo with no ad, loaded or held, and frees the app-open ad. */
    @Test
    public void cappedTapsOpenThePhotoAndFreeTheAppOpenAd() throws IOException {
        files("a.jpg");
        SplashActivity.fullscreenGallery = "gallery";
        MobileAds.setFillForTesting(true);
        GalleryActivity activity = open(OptionActivity.class);
        AdUtils.adDismissCount = AdUtils.adFrequency;
        AdUtils.lastAdTime = SystemClock.elapsedRealtime();
        // the first tap loads an ad, which asks for the next one; the second tap finds that one held
        for (int tap = 0; tap < 2; tap++) {
            SavedPhotosFragment.clickCount = 0;
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
            View row = row(activity, 0);
            assertEquals(tap == 1, AdUtils.interstitialAd != null);
            row.performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(0, next(activity).getIntExtra("pos", -1));
            assertFalse(MyApplication.skipAppOpenAd);
        }
    }

    /** With ad type 2 the slots hold banners. */
    @Test
    public void bannerSlotsHoldABanner() throws IOException {
        files("a.jpg", "b.jpg", "c.jpg");
        SplashActivity.nativeAdInterval = 2;
        SplashActivity.nativeAdCount = 2;
        SplashActivity.secondExtraAdUnit = "banner";
        GalleryActivity activity = open(OptionActivity.class);

        ViewGroup slot = row(activity, 2).findViewById(R.id.ad_view_container);
        assertTrue(slot.getChildAt(0) instanceof AdView);
    }

    /** Back from a gallery opened by the camera shows the interstitial, then returns to the camera. */
    @Test
    public void backShowsTheInterstitialThenReturnsToTheCamera() {
        SplashActivity.fullscreenGalleryBack = "back";
        MobileAds.setFillForTesting(true);
        GalleryActivity activity = open(MainActivity.class);

        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        assertTrue(MobileAds.dismissShowingAdForTesting());
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
