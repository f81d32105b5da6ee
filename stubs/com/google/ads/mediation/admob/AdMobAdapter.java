// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): AdMobAdapter, the AdMob network's adapter class, named as the key of its request extras.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
