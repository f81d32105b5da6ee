/*
 * Fetches Google Mobile Ads native ads into a list for a RecyclerView adapter and supplies the
 * view holders for native and banner rows. The constructor stores its arguments and starts
 * loadNativeAd when the type is 1 and the native unit id is not "11". Each failure starts another
 * request, and each success starts one until the cached count passes adThreshold, after which the
 * adapter is told to refresh. Banner rows build an adaptive banner sized to the screen width when
 * the type is 2. adType is static, so the last constructed manager sets it for every instance, and
 * row colors are parsed from strings held on SplashActivity.
 */
package app.camera;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.consent.AdRequestFactory;
import app.photo.core.ui.BannerAdLayout;
import app.photo.core.ui.ItemBindingAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.rentatro.nighrcamhdphotovidnew.R;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager {
    public RecyclerView.Adapter adapter;
    public FrameLayout adContainer;
    public String bannerAdUnitId;
    public AdLoader adLoader;
    public String nativeAdUnitId;
    /**
     * Static, so it is shared across instances: each constructor overwrites it, and AdBannerHolder
     * reads whatever value was set last.
     */
    public static int adType;
    /**
     * Copied once when the class loads. Later changes to nativeLimitCount are not seen.
     */
    public static int adThreshold = SplashActivity.nativeLimitCount;
    /**
     * Appended to only in onNativeAdLoaded; its size is what ends the chain of loads.
     */
    public List<NativeAd> nativeAds = new ArrayList<>();
    public ArrayList<String> items;
    public int itemPosition;
    public Context context;
    public ArrayList<Boolean> loadingFlags = new ArrayList<>();

    public NativeAdManager(Context context, int itemPosition, int type, RecyclerView.Adapter adapter, String nativeAdUnitId, String bannerAdUnitId) {
        adType = type;
        this.itemPosition = itemPosition;
        this.context = context;
        this.adapter = adapter;
        this.nativeAdUnitId = nativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        // an ad unit id of "11" turns the ad off
        if (adType == 1 && !nativeAdUnitId.equals("11")) {
            // Runs after every field is assigned, because the load reads context and
            // nativeAdUnitId and its callback uses adapter. When the type is 1, nativeAdUnitId
            // must be non-null since equals is called on it, unlike the banner check, which
            // tolerates null.
            loadNativeAd();
        }


    }

    /**
     * True only when an active network is reported and it is connected; no active network gives
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Does nothing offline. Otherwise it builds a fresh AdLoader, replacing the adLoader field,
     * with video ads set to start unmuted, and requests one ad using the request from
     * AdRequestFactory.
     */
    public void loadNativeAd() {
        if (isNetworkAvailable()) {


            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions =
                    new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            adLoader = new AdLoader.Builder(context, nativeAdUnitId)
                    .withAdListener(new AdListener() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            // Retries at once with no delay; each retry rechecks the network
                            // first, so losing connectivity ends the chain.
                            loadNativeAd();

                        }
                    })
                    .withNativeAdOptions(adOptions).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            Log.e("NativeAdsUtils", "onNativeAdLoaded: call ADS");


                            // adLoader is the loader built by the most recent call, and the ad is
                            // cached only when that loader reports no load in progress.
                            if (!adLoader.isLoading()) {
                                nativeAds.add(nativeAd);
                            }

                            // keep loading until more ads than the threshold are cached
                            if (nativeAds.size() > adThreshold) {

                                // With adThreshold 3, cached ads one to three each start another
                                // request, and the fourth cached ad refreshes the adapter instead.
                                adapter.notifyDataSetChanged();
                                Log.e("NativeAdsUtils", "onNativeAdLoaded: notify Run");

                            } else {
                                loadNativeAd();
                                Log.e("NativeAdsUtils", "onNativeAdLoaded: load Run");

                            }
                        }

                    })
                    .build();
            adLoader.loadAd(AdRequestFactory.buildAdRequest(context));


        }
    }


    /**
     * Inner class, so it needs an enclosing manager. Every color comes from SplashActivity strings
     * via Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        public ItemBindingAd itemBinding;

        public NativeAdHolder(ItemBindingAd binding) {
            super(binding.root);
            itemBinding = binding;
            binding.badgeText.setTextColor(Color.parseColor(SplashActivity.banned));
            itemBinding.badgeText.setBackgroundColor(Color.parseColor(SplashActivity.removed));
            itemBinding.contentBackground.setBackgroundColor(Color.parseColor(SplashActivity.region));
            itemBinding.footerBackground.setBackgroundColor(Color.parseColor(SplashActivity.region));
            itemBinding.titleText.setTextColor(Color.parseColor(SplashActivity.banned));
            itemBinding.bodyText.setTextColor(Color.parseColor(SplashActivity.banned));
            itemBinding.advertiserText.setTextColor(Color.parseColor(SplashActivity.banned));
            itemBinding.actionButton.setBackgroundColor(Color.parseColor(SplashActivity.removed));


            itemBinding.ratingBar.getProgressDrawable().setTint(Color.RED);

        }
    }


    /**
     * The banner is built only for type 2 with a unit id other than "11" and a live network; the
     * label colors below are applied in every case.
     */
    public class AdBannerHolder extends RecyclerView.ViewHolder {
        public AdBannerHolder(BannerAdLayout binding) {
            super(binding.root);
            if (adType == 2 && !"11".equals(bannerAdUnitId)) {
                if (isNetworkAvailable()) {

                    adContainer = binding.root.findViewById(R.id.ad_view_container);



                    AdView mAdView = new AdView(context);

                    mAdView.setAdUnitId(bannerAdUnitId);
                    adContainer.addView(mAdView);

                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float screenWidthPixels = outMetrics.widthPixels;
                    float density = outMetrics.density;

                    // Pixel width over density gives dp, the unit the adaptive size call expects;
                    // for example, 1080 px at density 3.0 is 360 dp.
                    int adWidth = (int) (screenWidthPixels / density);


                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);

                    // The size has to be set before loadAd is called, as the Google Mobile Ads SDK
                    // requires.
                    mAdView.setAdSize(adSize);

                    // The container height is set from the banner height, so the row reserves the
                    // banner's space; this id comes from a different R class than the container id
                    // above.
                    ViewGroup.LayoutParams layoutParams = binding.root.findViewById(org.fenvevel.android.client.R.id.layADs).getLayoutParams();
                    float height = adSize.getHeight();
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

                    // deviceDpi/160f equals the display density, so a 50 dp banner at 480 dpi gets
                    // 50 × 3.0 = 150 px.
                    int deviceDpi = displayMetrics.densityDpi;

                    // banner height in dp converted to pixels
                    layoutParams.height = (int) (height * (deviceDpi / 160f));


                    mAdView.loadAd(AdRequestFactory.buildAdRequest(context));
                }
            }

            binding.labelView.setBackgroundColor(Color.parseColor(SplashActivity.removed));
            binding.labelView.setTextColor(Color.parseColor(SplashActivity.banned));

        }
    }


}
