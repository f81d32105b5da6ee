/*
 * Scales layout sizes given for a 1080x1920 reference screen to the real display, and keeps one
 * interstitial ad cached in a static field. loadScreenSize fills the cached screen size that
 * scaleWidth, scaleHeight, setScaledSize and applyLayoutSize read, so it must run first. Until
 * then both values are 0 and every scaled size comes out as 0.
 */
package app.vpn;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.consent.AdRequestFactory;

public class ScreenHelper {
    public static int screenHeight;
    public static int screenWidth;

    public static void loadScreenSize(Context context){
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Integer math truncates: a 188 px reference height on a 2400 px screen gives 188*2400/1920 =
     * 235.
     */
    public static int scaleHeight(int height){
        return (height * screenHeight) / nominalHeight;
    }
    public static int scaleWidth(int width){
        return (width * screenWidth) / nominalWidth;
    }

    /**
     * Reads display metrics from the context on each call instead of the cached screen size, so it
     * works before loadScreenSize has run.
     */
    public static void setViewSize(Context context, View view, int width, int height){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        float scaledHeight = (height * screenHeight) / nominalHeight;
        float scaledWidth = (width * screenWidth) / nominalWidth;

        view.getLayoutParams().width = (int)scaledWidth;
        view.getLayoutParams().height = (int)scaledHeight;
    }
    public static void setScaledSize(View view, int width, int height){
        view.getLayoutParams().height = scaleHeight(height);
        view.getLayoutParams().width = scaleWidth(width);
    }

    /**
     * With scaleHeight false, both sides use the width ratio, which keeps the shape: 106x106 on a
     * 720 px wide screen becomes 70x70.
     */
    public static void applyLayoutSize(View view, int width, int height, boolean scaleHeight){
        view.getLayoutParams().width = scaleWidth(width);
        if(scaleHeight)
            view.getLayoutParams().height = scaleHeight(height);
        else
            view.getLayoutParams().height = scaleWidth(height);
    }

    public static InterstitialAd interstitialAd;
    /**
     * Starts a load only while no ad is cached; success stores the ad, and failure leaves the
     * field null so a later call loads again.
     */
    public static void loadInterstitialAd(Context context) {
        if (interstitialAd == null) {
            InterstitialAd.load(
                    context,
                    UsageMonitor.interstitialAdUnitId,
                    AdRequestFactory.buildAdRequest(context),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });
        }
    }

    static final int nominalWidth = 1080;
    static final int nominalHeight = 1920;

}
