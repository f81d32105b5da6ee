/*
 * Reduces a consent-info lookup to one boolean for a ResultCallback. A successful update reports
 * whether the request location is in the EEA or unknown, and a failed update reports false.
 */
package app.consent;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.consent.AdRequestFactory.InfoListener;
import app.consent.AdRequestFactory.ResultCallback;

public class ConsentInfoCallback extends InfoListener {
	public final ResultCallback callbackObj;

	public ConsentInfoCallback(AdRequestFactory helper, ResultCallback callback) {
		super();
		this.callbackObj = callback;
	}

	@Override
	public void onConsentInfoUpdated(ConsentInformation informationObj, ConsentStatus status) {
		callbackObj.onResult(informationObj.isRequestLocationInEeaOrUnknown());
	}

	@Override
	public void onConsentInfoFailed(ConsentInformation informationObj, String message) {
		callbackObj.onResult(false);
	}
}
