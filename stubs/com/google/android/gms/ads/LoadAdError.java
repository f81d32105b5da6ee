// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): LoadAdError, the error a failed ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
