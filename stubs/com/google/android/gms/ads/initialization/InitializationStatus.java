// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): InitializationStatus, what MobileAds.initialize reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
