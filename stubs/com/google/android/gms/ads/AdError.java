// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served; an ad service): AdError, the error an ad load or show reports.
package com.google.android.gms.ads;

/** The app reads nothing from an error; the callback that gets it is the answer. */
public class AdError {
}
