package app.listeners;

import app.vpn.UsageMonitor;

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
 * Body format: one flat JSON object of string values. Its keys are the bdcPref keys
 * (PREF_KEYS: the ones SplashActivity.onCreate reads back, plus mehisRepeat) and the names of the
 * SplashActivity statics kept for this run only (matchCountryList, checkFirstUser,
 * extraCountryList, noAdsCountryList, adFrequencyCountryList, appOpenCountryList, webadd,
 * splashSeconds, removed, banned, region, bannerLimitCount, interstitialLimitCount,
 * nativeLimitCount, nativeAdInterval, nativeAdCount, extraAdUnit, secondExtraAdUnit). A key that
 * is left out keeps its current value.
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
        } catch (IOException | JSONException | NumberFormatException e) {
            // A body that cannot be read, or is not the flat object, leaves the stored values.
        }
        response.close();
        activity.runOnUiThread(activity::applyServerConfig);
    }

    /**
     * The numbers are read first, so a malformed one stops the config before anything is stored.
     */
    public void storeConfig(JSONObject config) throws JSONException {
        long splashSeconds = Long.parseLong(config.optString("splashSeconds", String.valueOf(SplashActivity.splashSeconds)).trim());
        int bannerLimitCount = Integer.parseInt(config.optString("bannerLimitCount", String.valueOf(SplashActivity.bannerLimitCount)).trim());
        int interstitialLimitCount = Integer.parseInt(config.optString("interstitialLimitCount", String.valueOf(SplashActivity.interstitialLimitCount)).trim());
        int nativeLimitCount = Integer.parseInt(config.optString("nativeLimitCount", String.valueOf(SplashActivity.nativeLimitCount)).trim());
        int nativeAdInterval = Integer.parseInt(config.optString("nativeAdInterval", String.valueOf(SplashActivity.nativeAdInterval)).trim());
        int nativeAdCount = Integer.parseInt(config.optString("nativeAdCount", String.valueOf(SplashActivity.nativeAdCount)).trim());

        for (String key : PREF_KEYS) {
            if (config.has(key)) {
                activity.ads_Editor.putString(key, config.getString(key));
            }
        }
        activity.ads_Editor.commit();

        // onCreate has already read bdcPref on this launch, so the same statics take the new
        // values here.
        SplashActivity.adsLoadingFlag = config.optString("meh_ads_loadingflg", SplashActivity.adsLoadingFlag);
        SplashActivity.adsLoadingFlagAll = config.optString("meh_ads_loadingflg_all", SplashActivity.adsLoadingFlagAll);
        SplashActivity.appOpenShowPhotoEdit = config.optString("isappopen_show_photoedit", SplashActivity.appOpenShowPhotoEdit);
        SplashActivity.bannerGallery = config.optString("meh_banner_gallery", SplashActivity.bannerGallery);
        UsageMonitor.interstitialAdUnitId = config.optString("fullscreen_preload", UsageMonitor.interstitialAdUnitId);
        SplashActivity.fullscreenPreload = config.optString("meh_fullscreeen_preload", SplashActivity.fullscreenPreload);
        SplashActivity.fullscreenSplashApp = config.optString("fullscreen_splash_app", SplashActivity.fullscreenSplashApp);
        SplashActivity.fullscreenStart = config.optString("meh_fullscreeen_start", SplashActivity.fullscreenStart);
        SplashActivity.fullscreenGallery = config.optString("meh_fullscreeen_gallery", SplashActivity.fullscreenGallery);
        SplashActivity.fullscreenGalleryBack = config.optString("meh_fullscreeen_gallery_back", SplashActivity.fullscreenGalleryBack);
        SplashActivity.fullscreenEditPhoto = config.optString("meh_fullscreeen_editphoto", SplashActivity.fullscreenEditPhoto);
        SplashActivity.fullscreenEditPhotoBack = config.optString("meh_fullscreeen_editphoto_back", SplashActivity.fullscreenEditPhotoBack);
        SplashActivity.fullscreenVideoPlayback = config.optString("meh_fullscreeen_Video_playback", SplashActivity.fullscreenVideoPlayback);
        SplashActivity.nativeStart = config.optString("meh_native_start", SplashActivity.nativeStart);
        SplashActivity.nativeOption = config.optString("meh_native_option", SplashActivity.nativeOption);
        SplashActivity.nativePhotoEditor = config.optString("meh_native_photoEditor", SplashActivity.nativePhotoEditor);
        SplashActivity.interstitialExitNotification = config.optString("mehinterstitialexitnotifi", SplashActivity.interstitialExitNotification);
        SplashActivity.interstitialExitOnNotification = config.optString("mehinterstitialexitonnotifi", SplashActivity.interstitialExitOnNotification);
        SplashActivity.interstitialNotification = config.optString("mehinterstitialnotific", SplashActivity.interstitialNotification);
        SplashActivity.fullWebActNot = config.optString("mehfullwebactnot", SplashActivity.fullWebActNot);
        SplashActivity.nativeWebNot = config.optString("mehnatiwebnot", SplashActivity.nativeWebNot);
        UsageMonitor.serverRegionCode = config.optString("fullscreen_splash", UsageMonitor.serverRegionCode);
        UsageMonitor.serverPortCode = config.optString("fullscreen_serverlist", UsageMonitor.serverPortCode);
        UsageMonitor.serverProtocolCode = config.optString("fullscreen_connectads", UsageMonitor.serverProtocolCode);
        UsageMonitor.serverCipherCode = config.optString("banner_connection", UsageMonitor.serverCipherCode);
        UsageMonitor.serverAuthCode = config.optString("banner_severlist", UsageMonitor.serverAuthCode);
        SplashActivity.appopen = config.optString("appopen", SplashActivity.appopen);
        SplashActivity.appopen_splash = config.optString("appopen_splash", SplashActivity.appopen_splash);
        SplashActivity.publisherid = config.optString("pubid", SplashActivity.publisherid);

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
        SplashActivity.splashSeconds = splashSeconds;
        SplashActivity.bannerLimitCount = bannerLimitCount;
        SplashActivity.interstitialLimitCount = interstitialLimitCount;
        SplashActivity.nativeLimitCount = nativeLimitCount;
        SplashActivity.nativeAdInterval = nativeAdInterval;
        SplashActivity.nativeAdCount = nativeAdCount;
    }
}
