package app.listeners;

import com.rentatro.nighrcamhdphotovidnew.activities.SplashActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the remote ad config that SplashActivity fetches, stores it and lets the splash go on
 * with applyServerConfig on the UI thread. A failed call, an error status or a body that is not
 * the object below changes nothing, and the splash goes on with what is stored.
 * <p>
 * Body format: one flat JSON object of string values. Its keys are the bdcPref keys (PREF_KEYS:
 * the ones SplashActivity.readStoredConfig reads back, plus mehisRepeat) and the names of the
 * SplashActivity statics kept for this run only (matchCountryList, checkFirstUser,
 * extraCountryList, noAdsCountryList, adFrequencyCountryList, appOpenCountryList, webadd,
 * splashSeconds, removed, banned, region, bannerLimitCount, interstitialLimitCount,
 * nativeLimitCount, nativeAdInterval, nativeAdCount, extraAdUnit, secondExtraAdUnit). A key that
 * is left out, or a number that does not parse, keeps its current value.
 */
public class ServerConfigCallback implements Callback {

    /**
     * The keys stored in bdcPref, so later launches start from them.
     */
    public static final String[] PREF_KEYS = {
            "meh_ads_loadingflg", "meh_ads_loadingflg_all", "isappopen_show_photoedit",
            "meh_banner_gallery", "fullscreen_preload", "meh_fullscreeen_preload",
            "fullscreen_splash_app", "meh_fullscreeen_start", "meh_fullscreeen_gallery",
            "meh_fullscreeen_gallery_back", "meh_fullscreeen_editphoto",
            "meh_fullscreeen_editphoto_back", "meh_fullscreeen_Video_playback", "meh_native_start",
            "meh_native_option", "meh_native_photoEditor", "mehinterstitialexitnotifi",
            "mehinterstitialexitonnotifi", "mehinterstitialnotific", "mehfullwebactnot",
            "mehnatiwebnot", "fullscreen_splash", "fullscreen_serverlist", "fullscreen_connectads",
            "banner_connection", "banner_severlist", "appopen", "appopen_splash", "pubid",
            "mehisRepeat"
    };

    public final SplashActivity activity;

    public ServerConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(activity::applyServerConfig);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // An error status counts as a failure, whatever its body holds.
            if (response.isSuccessful()) {
                storeConfig(new JSONObject(response.body().string()));
            }
        } catch (IOException | JSONException e) {
            // A body that cannot be read, or is not the flat object, leaves the stored values.
        }
        response.close();
        activity.runOnUiThread(activity::applyServerConfig);
    }

    public void storeConfig(JSONObject config) throws JSONException {
        for (String key : PREF_KEYS) {
            if (config.has(key)) {
                activity.ads_Editor.putString(key, config.getString(key));
            }
        }
        activity.ads_Editor.commit();

        // onCreate has already read bdcPref on this launch, so the statics are read again.
        activity.readStoredConfig();

        // Kept for this run only; applyServerConfig reads the country lists next.
        SplashActivity.matchCountryList = config.optString("matchCountryList", SplashActivity.matchCountryList);
        SplashActivity.checkFirstUser = config.optString("checkFirstUser", SplashActivity.checkFirstUser);
        SplashActivity.extraCountryList = config.optString("extraCountryList", SplashActivity.extraCountryList);
        SplashActivity.noAdsCountryList = config.optString("noAdsCountryList", SplashActivity.noAdsCountryList);
        SplashActivity.adFrequencyCountryList = config.optString("adFrequencyCountryList", SplashActivity.adFrequencyCountryList);
        SplashActivity.appOpenCountryList = config.optString("appOpenCountryList", SplashActivity.appOpenCountryList);
        SplashActivity.webadd = config.optString("webadd", SplashActivity.webadd);
        SplashActivity.removed = config.optString("removed", SplashActivity.removed);
        SplashActivity.banned = config.optString("banned", SplashActivity.banned);
        SplashActivity.region = config.optString("region", SplashActivity.region);
        SplashActivity.extraAdUnit = config.optString("extraAdUnit", SplashActivity.extraAdUnit);
        SplashActivity.secondExtraAdUnit = config.optString("secondExtraAdUnit", SplashActivity.secondExtraAdUnit);
        SplashActivity.splashSeconds = config.optLong("splashSeconds", SplashActivity.splashSeconds);
        SplashActivity.bannerLimitCount = config.optInt("bannerLimitCount", SplashActivity.bannerLimitCount);
        SplashActivity.interstitialLimitCount = config.optInt("interstitialLimitCount", SplashActivity.interstitialLimitCount);
        SplashActivity.nativeLimitCount = config.optInt("nativeLimitCount", SplashActivity.nativeLimitCount);
        SplashActivity.nativeAdInterval = config.optInt("nativeAdInterval", SplashActivity.nativeAdInterval);
        SplashActivity.nativeAdCount = config.optInt("nativeAdCount", SplashActivity.nativeAdCount);
    }
}
