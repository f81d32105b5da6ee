/*
 * Builds a two-column gallery of edited photos and opens PhotoViewActivity at the tapped position.
 * onCreateView refills the path list of ImageStore.getInstance() from files whose names start with
 * "Edit" in the app's Pictures folder, and shows or hides the host GalleryActivity's ad container
 * by photo count. It then wires a GalleryAdapter whose click handler may first show an
 * interstitial: either the one preloaded in AdUtils, or one loaded on demand behind a progress
 * dialog. A 2-second debounce, click parity and AdUtils's time window and dismissal count gate the
 * ad, and every outcome ends by opening the viewer.
 */
package app.fragments;

import app.consent.AdRequestFactory;
import app.gallery.ImageStore;
import app.gallery.adapter.GalleryAdapter;
import app.listeners.AdUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rentatro.nighrcamhdphotovidnew.MyApplication;
import com.rentatro.nighrcamhdphotovidnew.R;
import com.rentatro.nighrcamhdphotovidnew.activities.GalleryActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.PhotoViewActivity;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EditedPhotosFragment extends Fragment {

    /**
     * Column count of the grid, and also the span that a full-width item takes in the span lookup
     * below.
     */
    public int spanCount = 2;
    public GalleryAdapter adapter;
    public ImageStore photoStore;

    public GridLayoutManager gridLayoutManager;
    public RecyclerView photoList;

    /**
     * Adapter position to scroll to once the list is built; the default -1 equals
     * RecyclerView.NO_POSITION. It is only read here, so it must be set before the view is
     * created.
     */
    public int scrollPosition = -1;
    /**
     * Position whose grid cell becomes the "photo" shared element when the exit transition is
     * mapped; -1 leaves the mapping alone. It is reset to -1 after one use.
     */
    public int reenterPosition = -1;

    /**
     * Elapsed-realtime time of the last accepted tap, read by the debounce in onItemClick.
     */
    public long lastClickTime = 0;

    /**
     * Static, so it is shared by every instance of this fragment class. Even values (0, 2, 4...)
     * take the ad path, so from a fresh count the first, third and fifth accepted taps try an ad
     * and the others go straight to the viewer.
     */
    public static int clickCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_e_p_c, container, false);

        photoList = (RecyclerView) root.findViewById(R.id.gallery_recycler);
        photoStore = ImageStore.getInstance();

        Context context = getContext();
        // The paths list is cleared and refilled on every onCreateView, and the adapter below is
        // handed this same list object.
        photoStore.paths.clear();
        // Collect the edited photos from the app's folder in Pictures, in reverse name order
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        // A missing folder is created and leaves the list empty; when listFiles returns null (I/O
        // error or not a directory), the list also stays empty.
        if (!folder.exists()) {
            folder.mkdirs();
        } else {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().startsWith("Edit")) {
                        photoStore.paths.add(file.getAbsolutePath());
                    }
                }
                // Reverse String order on full paths that share one folder, so it sorts by file
                // name, descending and character by character, not numerically: Edit_2.jpg comes
                // before Edit_10.jpg because '2' > '1'.
                Collections.sort(photoStore.paths, Collections.reverseOrder());
            }
        }

        // Fewer than four photos hides the ad container (3 photos: GONE, 4: VISIBLE). The cast
        // requires the host activity to be a GalleryActivity.
        if (photoStore.paths.size() < 4) {
            ((GalleryActivity) getActivity()).adContainer.setVisibility(View.GONE);
        } else {
            ((GalleryActivity) getActivity()).adContainer.setVisibility(View.VISIBLE);
        }

        gridLayoutManager = new GridLayoutManager(getContext(), this.spanCount);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 0 fill a whole row (spanCount cells, 2 by default), and any
                // other type takes one cell, so photos sit two per row between full-width items.
                return adapter.getItemViewType(position) != 0 ? 1 : spanCount;
            }
        });
        photoList.setLayoutManager(gridLayoutManager);

        adapter = new GalleryAdapter(getContext(), photoStore.paths, new GalleryAdapter.OnGalleryActionListener() {
            @Override
            public void onItemClick(View view, int position) {

                //Preventing multiple clicks, using threshold of 2 second
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                // Only accepted taps move this timestamp. Rejected taps return above without
                // touching it or clickCount, so a burst of taps counts once.
                lastClickTime = SystemClock.elapsedRealtime();

                // Odd counts skip every ad step and open the viewer at once.
                if (clickCount % 2 == 0) {

                    try {
                        // Path one uses the interstitial preloaded in AdUtils. A fullscreenGallery
                        // value of "11" (ignoring case) turns off both this path and the on-demand
                        // one, and a null fullscreenGallery throws here into the catch below.
                        if (AdUtils.interstitialAd != null && !SplashActivity.fullscreenGallery.equalsIgnoreCase("11")) {

                            // Set before any show. It is cleared in each callback and in the
                            // capped branch, so it stays true only while an ad is showing or about
                            // to.
                            MyApplication.skipAppOpenAd = true;

                            // Attached before the show decision. The callback captures this tap's
                            // position, so the viewer opens at the tapped item once the ad ends.
                            AdUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Clears the shared reference as soon as the ad displays, so
                                    // later taps find null and take the on-demand path until a new
                                    // ad is stored there.
                                    AdUtils.interstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    MyApplication.skipAppOpenAd = false; // Allow app open ad again
                                    AdUtils.adDismissCount++;
                                    AdUtils.loadInterstitialAd(getContext());
                                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                    intent.putExtra("pos", position);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    MyApplication.skipAppOpenAd = false; // Reset flag
                                    AdUtils.loadInterstitialAd(getContext());
                                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                    intent.putExtra("pos", position);
                                    startActivity(intent);
                                }
                            });

                            // Inside adTimeoutMillis of lastAdTime, an ad shows only while
                            // adDismissCount is below adFrequency. For example, with adFrequency
                            // 2, two dismissed ads are allowed in a window and the next eligible
                            // tap opens the viewer directly.
                            if ((SystemClock.elapsedRealtime() - AdUtils.lastAdTime) < AdUtils.adTimeoutMillis) {
                                if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                                    AdUtils.interstitialAd.show(getActivity());
                                } else {
                                    // Capped: no ad shows, so the flag set above is cleared here
                                    // and the viewer opens right away.
                                    MyApplication.skipAppOpenAd = false;
                                    AdUtils.loadInterstitialAd(getContext());
                                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                    intent.putExtra("pos", position);
                                    startActivity(intent);
                                }
                            } else {
                                // Window expired: start a new window now with a zero count, then
                                // show without further checks.
                                AdUtils.adDismissCount = 0;
                                AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                                AdUtils.interstitialAd.show(getActivity());
                            }

                        } else {
                            // No preloaded ad: load one on demand if that is enabled
                            if (!SplashActivity.fullscreenGallery.equalsIgnoreCase("11") && SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                // Path two runs only when no ad is preloaded and
                                // SplashActivity.adsLoadingFlagAll is "1". It loads an
                                // interstitial now, with fullscreenGallery as the ad unit ID.
                                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");

                                // The non-cancelable dialog appears only when the same frequency
                                // gate would allow an ad, so a capped tap loads with no visible
                                // dialog.
                                if ((SystemClock.elapsedRealtime() - AdUtils.lastAdTime) < AdUtils.adTimeoutMillis){
                                    if (AdUtils.adDismissCount < AdUtils.adFrequency){
                                        progressDialog.show();
                                    }
                                } else {
                                    progressDialog.show();
                                }

                                // Loading is asynchronous. The callbacks below run later, outside
                                // the surrounding try, so its catch does not cover exceptions
                                // thrown in them.
                                InterstitialAd.load(getContext(), SplashActivity.fullscreenGallery, AdRequestFactory.buildAdRequest(getContext()),
                                        new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                // This ad is held only in the callback parameter,
                                                // never in AdUtils.interstitialAd.
                                                // EditedPhotoAdCallback opens the viewer at this
                                                // position once the ad is dismissed or fails to
                                                // show.
                                                interstitialAd.setFullScreenContentCallback(new EditedPhotoAdCallback(EditedPhotosFragment.this, position));

                                                MyApplication.skipAppOpenAd = true;
                                                // Show the ad if it's ready
                                                if ((SystemClock.elapsedRealtime() - AdUtils.lastAdTime) < AdUtils.adTimeoutMillis) {
                                                    // The gate is checked again at load time, because
                                                    // the window or the count may have changed while the
                                                    // ad was loading.
                                                    if (AdUtils.adDismissCount < AdUtils.adFrequency) {

                                                        interstitialAd.show(getActivity());

                                                    } else {
                                                        MyApplication.skipAppOpenAd = false;
                                                        AdUtils.loadInterstitialAd(getContext());
                                                        Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                                        intent.putExtra("pos", position);
                                                        startActivity(intent);
                                                    }
                                                } else {
                                                    // Expired window: reset the count and the window
                                                    // start, then show.
                                                    AdUtils.adDismissCount = 0;
                                                    AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                                                    interstitialAd.show(getActivity());
                                                }

                                                // The dialog may never have been shown in the capped
                                                // case, hence the check; it closes after the show
                                                // call returns.
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                // A failed load still opens the viewer at the tapped
                                                // position, so the tap is not lost.
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                AdUtils.loadInterstitialAd(getContext());

                                                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                                intent.putExtra("pos", position);
                                                startActivity(intent);
                                            }
                                        }
                                );
                            } else {
                                // No ad on this tap: still ask AdUtils to load one for a later
                                // tap, then open the viewer.
                                AdUtils.loadInterstitialAd(getContext());
                                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                intent.putExtra("pos", position);
                                startActivity(intent);
                            }

                        }

                    } catch (Exception passException) {
                        // Any exception thrown synchronously in the ad path, such as a null
                        // fullscreenGallery or adsLoadingFlagAll, falls back to opening the
                        // viewer.
                        AdUtils.loadInterstitialAd(getContext());
                        Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                        intent.putExtra("pos", position);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    intent.putExtra("pos", position);
                    startActivity(intent);
                }

                // Counted for every accepted tap on either branch, even while an ad is still
                // loading, so parity alternates per tap and not per ad shown.
                clickCount += 1;

            }

            @Override
            public void onPathSelected(String path) {

            }

        });
        photoList.setAdapter(adapter);


        gridLayoutManager.scrollToPosition(scrollPosition);


        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // The override happens once: the "photo" entry is replaced with the cell now at
                // reenterPosition, and the reset to -1 leaves later transitions with the default
                // mapping.
                if (reenterPosition > -1) {
                    View newSharedElement = gridLayoutManager.findViewByPosition(reenterPosition);
                    sharedElements.put("photo", newSharedElement);
                    reenterPosition = -1;
                }
            }
        });

        return root;
    }
}
