/*
 * Holds app-wide interstitial ad state in static fields, plus helpers around it: a country lookup
 * from telephony, two loaders that fill the shared interstitialAd slot, and a string splitter. The
 * load callbacks store a loaded ad in interstitialAd or set it to null on failure, so a new load
 * starts only while the slot is null. The ad callbacks in this package increment adDismissCount on
 * each dismissal.
 */
package app.listeners;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.consent.AdRequestFactory;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdUtils {

    public static long adFrequency = 4L;
    // 60 s, in ms: it is compared with elapsedRealtime() differences.
    public static long adTimeoutMillis = 60L * 1000L;
    public static long adDismissCount;
    public static long lastAdTime;
    public static InterstitialAd interstitialAd;

    /**
     * Tries the SIM country first, then the network country. Only a two-letter code is accepted,
     * lowercased with Locale.US so the result does not depend on the device locale. Returns null
     * when neither qualifies or when anything throws, for example when getSystemService gives no
     * TelephonyManager.
     */
    public static String getCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String sim = tm.getSimCountryIso();
            if (sim != null && sim.length() == 2) {
                return sim.toLowerCase(Locale.US);
            }

            // Network country is unreliable on CDMA phones
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String net = tm.getNetworkCountryIso();
                if (net != null && net.length() == 2) {
                    return net.toLowerCase(Locale.US);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static void loadInterstitialAd(Context context) {
        // A load starts only while the shared slot is null, and the slot stays null until
        // onAdLoaded runs.
        if (interstitialAd == null) {
            // The ad unit id comes from SplashActivity.fullscreenPreload.
            InterstitialAd.load(context,
                    SplashActivity.fullscreenPreload,
                    AdRequestFactory.buildAdRequest(context),
                    new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            interstitialAd = null;
                        }
                    }
            );
        }
    }

    /**
     * Works like loadInterstitialAd but takes the ad unit id from the caller. Both write the same
     * interstitialAd slot, so whichever callback runs last decides its value.
     */
    public static void loadInterstitialAdWithId(Context context, String adId) {
        if (interstitialAd == null) {
            InterstitialAd.load(context,
                    adId,
                    AdRequestFactory.buildAdRequest(context),
                    new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            interstitialAd = null;
                        }
                    }
            );
        }
    }

    /**
     * Cuts text into consecutive UTF-16 pieces of chunkSize chars, and the last piece may be
     * shorter. For example, length 10 with chunkSize 4 gives ranges 0-4, 4-8 and 8-10. Empty text
     * gives an empty list. chunkSize must be positive, since zero throws ArithmeticException in
     * the capacity division.
     */
    public static List<String> splitIntoChunks(String text, int chunkSize) {
        // Ceiling division, used only as the initial capacity: (10 + 4 - 1) / 4 = 3.
        int total = (text.length() + chunkSize - 1) / chunkSize;
        List<String> result = new ArrayList<>(total);

        int start = 0;
        while (start < text.length()) {
            int end = Math.min(text.length(), start + chunkSize);
            result.add(text.substring(start, end));
            start = end;
        }
        return result;
    }
}
