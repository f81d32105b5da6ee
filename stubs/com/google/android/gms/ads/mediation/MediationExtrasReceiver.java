// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): MediationExtrasReceiver, the type of the adapter classes that take network extras.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
