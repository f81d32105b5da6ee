/*
 * Shows the saved photos held by the ImageStore singleton in a spaced two-column grid, opening
 * PhotoViewActivity at the tapped position. onCreateView reloads the store, shows or hides the
 * host GalleryActivity's ad container by photo count, and wires a GalleryAdapter whose click
 * handler may first show an interstitial. That ad is either preloaded in AdUtils or loaded on
 * demand behind a progress dialog, and a 2-second debounce, static click parity and AdUtils's time
 * window and dismissal count decide whether it shows. Every ad outcome ends with the viewer
 * opening, either directly or through a full-screen callback.
 */
package app.fragments;

import app.consent.AdRequestFactory;
import app.gallery.GridSpacingDecoration;
import app.gallery.ImageStore;
import app.gallery.adapter.GalleryAdapter;
import app.listeners.AdUtils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.List;
import java.util.Map;

public class SavedPhotosFragment extends Fragment {

    /**
     * Number of grid columns; also the span a full-width item gets and the value passed to the
     * spacing decoration.
     */
    public int spanCount = 2;
    public GalleryAdapter adapter;
    public ImageStore photoStore;

    public GridLayoutManager gridLayoutManager;
    public RecyclerView photoList;

    /**
     * Adapter position to scroll to after setup; -1, the default, equals RecyclerView.NO_POSITION.
     * It is only read here, so set it before the view is created.
     */
    public int scrollPosition = -1;
    /**
     * Grid position to map as the "photo" shared element on the next exit transition; -1 means no
     * override. It is cleared after one use.
     */
    public int reenterPosition = -1;

    /**
     * Time of the last tap that passed the debounce, in elapsed-realtime milliseconds.
     */
    public long lastClickTime = 0;

    /**
     * Static, so it is shared by every instance of this fragment class. Taps that pass the
     * debounce with an even count (0, 2, 4...) go through the ad logic, so the first, third and
     * fifth such taps try an ad.
     */
    public static int clickCount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_n_c_c, container, false);

        photoList = (RecyclerView) root.findViewById(R.id.gallery_recycler);
        photoStore = ImageStore.getInstance();

        // The shown list is whatever reload leaves in photoStore.paths, and the adapter below
        // receives that same list object.
        photoStore.reload(getContext());

        // Tells RecyclerView that changes to the adapter's contents do not change the list's own
        // size.
        photoList.setHasFixedSize(true);

        // Under four photos the host's ad container is hidden (3 photos: GONE, 4: VISIBLE). The
        // host activity must be a GalleryActivity or this cast throws.
        if (photoStore.paths.size() < 4) {
            ((GalleryActivity) getActivity()).adContainer.setVisibility(View.GONE);
        } else {
            ((GalleryActivity) getActivity()).adContainer.setVisibility(View.VISIBLE);
        }

        gridLayoutManager = new GridLayoutManager(getContext(), this.spanCount);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 spans the full row (2 cells by default); any other type takes a
                // single cell.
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
                // Rejected taps return above without updating this time or clickCount, so rapid
                // taps within 2000 ms count as one.
                lastClickTime = SystemClock.elapsedRealtime();

                // Odd counts bypass all ad handling and open the viewer directly.
                if (clickCount % 2 == 0) {

                    try {
                        // Uses the preloaded AdUtils interstitial unless fullscreenGallery is "11"
                        // (ignoring case), a value that also blocks the on-demand load. A null
                        // fullscreenGallery throws into the catch below.
                        if (AdUtils.interstitialAd != null && !SplashActivity.fullscreenGallery.equalsIgnoreCase("11")) {

                            // Raised before showing. Each callback and the capped branch lower it
                            // again.
                            MyApplication.skipAppOpenAd = true;

                            // Set before deciding whether to show; the callback keeps this tap's
                            // position for the viewer.
                            AdUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Dropping the shared reference on display stops a later tap
                                    // from showing the same ad; those taps fall to the on-demand
                                    // path while it is null.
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

                            // Within adTimeoutMillis since lastAdTime, show only while
                            // adDismissCount is below adFrequency. With adFrequency 3, for
                            // instance, dismissal counts 0, 1 and 2 allow an ad and count 3 sends
                            // the tap straight to the viewer.
                            if ((SystemClock.elapsedRealtime() - AdUtils.lastAdTime) < AdUtils.adTimeoutMillis) {
                                if (AdUtils.adDismissCount < AdUtils.adFrequency) {
                                    AdUtils.interstitialAd.show(getActivity());
                                } else {
                                    // Capped: nothing is shown, so the flag is lowered here and
                                    // the viewer opens.
                                    MyApplication.skipAppOpenAd = false;
                                    AdUtils.loadInterstitialAd(getContext());
                                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                    intent.putExtra("pos", position);
                                    startActivity(intent);
                                }
                            } else {
                                // Window expired: restart it from now with a zero count, then
                                // show.
                                AdUtils.adDismissCount = 0;
                                AdUtils.lastAdTime = SystemClock.elapsedRealtime();
                                AdUtils.interstitialAd.show(getActivity());
                            }

                        } else {
                            // No preloaded ad: load one on demand if that is enabled
                            if (!SplashActivity.fullscreenGallery.equalsIgnoreCase("11") && SplashActivity.adsLoadingFlagAll.equalsIgnoreCase("1")) {
                                // On-demand load, used only without a preloaded ad and when
                                // SplashActivity.adsLoadingFlagAll is "1". fullscreenGallery is
                                // the ad unit ID.
                                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage("Showing Ads...");

                                // The dialog is shown only when the gate would allow an ad to
                                // appear; the user cannot cancel it.
                                if ((SystemClock.elapsedRealtime() - AdUtils.lastAdTime) < AdUtils.adTimeoutMillis){
                                    if (AdUtils.adDismissCount < AdUtils.adFrequency){
                                        progressDialog.show();
                                    }
                                } else {
                                    progressDialog.show();
                                }

                                // The callbacks run after this method has returned, beyond the
                                // reach of the surrounding catch.
                                InterstitialAd.load(getContext(), SplashActivity.fullscreenGallery, AdRequestFactory.buildAdRequest(getContext()),
                                        new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                // The ad is never stored in AdUtils.
                                                // SavedPhotoAdCallback reopens the viewer at this
                                                // position after a dismissal or a failed show.
                                                interstitialAd.setFullScreenContentCallback(new SavedPhotoAdCallback(SavedPhotosFragment.this, position));

                                                MyApplication.skipAppOpenAd = true;
                                                // Show the ad if it's ready
                                                if ((SystemClock.elapsedRealtime() - AdUtils.lastAdTime) < AdUtils.adTimeoutMillis) {
                                                    // The gate is re-evaluated on load, since the window
                                                    // or count can change during the load.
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

                                                // isShowing guards the capped case, where the dialog
                                                // was never shown.
                                                if (progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                // A failed load still sends the tap on to the viewer
                                                // after closing any dialog.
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
                                // No ad this tap: request a preload for later, then open the
                                // viewer.
                                AdUtils.loadInterstitialAd(getContext());
                                Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                                intent.putExtra("pos", position);
                                startActivity(intent);
                            }

                        }

                    } catch (Exception passException) {
                        // A synchronous exception anywhere in the ad logic, for instance a null
                        // fullscreenGallery or adsLoadingFlagAll, still opens the viewer.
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

                // Counted on both branches for every accepted tap, so the ad attempts alternate by
                // tap, whatever the ad outcome was.
                clickCount += 1;

            }

            @Override
            public void onPathSelected(String path) {

            }

        });
        photoList.setAdapter(adapter);

        // Gets the same spanCount as the grid; keep the two in step if the column count changes.
        photoList.addItemDecoration(new GridSpacingDecoration(this.spanCount, 10, false));

        gridLayoutManager.scrollToPosition(scrollPosition);


        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // One-shot override: the "photo" entry is replaced with the cell now at
                // reenterPosition, and the reset to -1 keeps later transitions on the default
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
