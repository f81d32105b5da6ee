// Stand-in for the Consent SDK (com.google.android.ads.consent:consent-library, not served; an ad consent service): ConsentForm and its Builder. The form needs the ad providers from the consent server, so here it never loads.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;

    ConsentForm(Builder builder) {
        listener = builder.listener;
    }

    /** Reports onConsentFormError on the main looper after the call returns. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormError("Could not reach the consent server.");
            }
        });
    }

    /** The form never loads here, so it is never ready to show. */
    public void show() {
        listener.onConsentFormError("Consent form is not ready to be displayed.");
    }

    /** The context, privacy URL and ad options would fill the form, which never loads here. */
    public static class Builder {
        ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
