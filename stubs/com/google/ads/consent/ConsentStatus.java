// Stand-in for the Consent SDK (com.google.android.ads.consent:consent-library, not served; an ad consent service): ConsentStatus, the user's consent to personalised ads.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
