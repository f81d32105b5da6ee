/*
 * Handles the first consent-info lookup. Each outcome hides the shared progress dialog and passes
 * the EEA-or-unknown flag to the ConsentCallback, except when the status ordinal is 0 and the
 * location is in the EEA or unknown. In that case it builds and loads a consent form, and the
 * answer arrives later. The form's ConsentFormCallback looks consent info up again and reaches
 * this handler's callback through PendingForm. Every update and failure also stores the flag under
 * user_status.
 */
package app.consent;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

import app.consent.AdRequestFactory.ConsentCallback;
import app.consent.AdRequestFactory.DialogHolder;
import app.consent.AdRequestFactory.FormCallback;
import app.consent.AdRequestFactory.InfoListener;

public class ConsentInfoHandler extends InfoListener {
	public final ConsentCallback callbackObj;
	public final AdRequestFactory host;

	public ConsentInfoHandler(AdRequestFactory helper, ConsentCallback callback) {
		super();
		this.host = helper;
		this.callbackObj = callback;
	}

	@Override
	public void onConsentInfoUpdated(ConsentInformation informationObj, ConsentStatus status) {
		switch (status.ordinal()) {
			case 1:
				DialogHolder.dialog.dismiss();
				host.prefs.edit().putBoolean("ads_preference", false).apply();
				callbackObj.onConsentResult(informationObj.isRequestLocationInEeaOrUnknown());
				break;

			// Although it sits before case 0, default still matches only ordinals other than 0 and
			// 1, and every branch ends in break so none falls through.
			default:
				DialogHolder.dialog.dismiss();
				AdRequestFactory.resetConsent(host);
				callbackObj.onConsentResult(informationObj.isRequestLocationInEeaOrUnknown());
				break;

			case 0:
				if (informationObj.isRequestLocationInEeaOrUnknown()) {
					FormCallback formCallback = new PendingForm(this);
					URL url = null;
					try {
						url = new URL(host.privacyUrl);
					} catch (MalformedURLException e) {
						// a malformed address leaves the form with a null URL
					}
					// The form offers both personalized and non-personalized ads. It is stored on
					// host before load() because ConsentFormCallback shows host.form once loading
					// finishes.
					host.form = new ConsentForm.Builder(host.context, url)
							.withListener(new ConsentFormCallback(host, formCallback))
							.withPersonalizedAdsOption()
							.withNonPersonalizedAdsOption()
							.build();
					host.form.load();
				} else {
					DialogHolder.dialog.dismiss();
					AdRequestFactory.resetConsent(host);
					callbackObj.onConsentResult(informationObj.isRequestLocationInEeaOrUnknown());
				}
				break;
		}
		// Runs after every branch, including the form path, so user_status is written before the
		// user has answered the form.
		host.prefs.edit().putBoolean("user_status", informationObj.isRequestLocationInEeaOrUnknown()).apply();
	}

	@Override
	public void onConsentInfoFailed(ConsentInformation informationObj, String message) {
		DialogHolder.dialog.dismiss();
		host.prefs.edit().putBoolean("user_status", informationObj.isRequestLocationInEeaOrUnknown()).apply();
		callbackObj.onConsentResult(informationObj.isRequestLocationInEeaOrUnknown());
	}

	/** Form callback whose results are forwarded to the owning handler's callback. */
	public static final class PendingForm implements FormCallback {
		/**
		 * Read by ConsentFormCallback to reach this handler's ConsentCallback when the form's
		 * outcome arrives.
		 */
		public final ConsentInfoHandler handler;

		PendingForm(ConsentInfoHandler handler) {
			this.handler = handler;
		}
	}
}
