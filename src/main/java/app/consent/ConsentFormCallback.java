/*
 * Reacts to the consent form's lifecycle. When the form opens it hides the shared progress dialog,
 * and when the form closes it shows the dialog again. On close, a status with ordinal 1 clears
 * ads_preference and any other status goes to AdRequestFactory.resetConsent. After a close or a
 * form error with a non-null callback, it looks consent info up again and forwards the
 * EEA-or-unknown answer to the ConsentCallback of the ConsentInfoHandler that built the form.
 */
package app.consent;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import app.consent.AdRequestFactory.DialogHolder;
import app.consent.AdRequestFactory.FormCallback;
import app.consent.AdRequestFactory.ResultCallback;

public class ConsentFormCallback extends ConsentFormListener {
	/**
	 * When non-null this must be a ConsentInfoHandler.PendingForm, since both result paths cast it
	 * to reach the handler's callback.
	 */
	public final FormCallback callbackObj;
	public final AdRequestFactory host;

	public ConsentFormCallback(AdRequestFactory helper, FormCallback callback) {
		super();
		this.host = helper;
		this.callbackObj = callback;
	}

	@Override
	public void onConsentFormLoaded() {
		// Relies on host.form being assigned before load() was called, which ConsentInfoHandler
		// does.
		host.form.show();
	}

	@Override
	public void onConsentFormOpened() {
		DialogHolder.dialog.dismiss();
	}

	@Override
	public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
		DialogHolder.dialog.show();
		boolean hasConsentOrAdFree = true;
		if (consentStatus.ordinal() != 1) {
			AdRequestFactory.resetConsent(host);
		} else {
			host.prefs.edit().putBoolean("ads_preference", false).apply();
			hasConsentOrAdFree = false;
		}
		if (callbackObj != null) {
			AdRequestFactory helperObj = AdRequestFactory.instance;
			ResultCallback resultCallback = new ResultCallback() {
				@Override
				public void onResult(boolean consent) {
					((ConsentInfoHandler.PendingForm) ConsentFormCallback.this.callbackObj).handler.callbackObj.onConsentResult(consent);
				}
			};
			helperObj.requestConsent(new ConsentInfoCallback(helperObj, resultCallback));
		}
	}

	@Override
	public void onConsentFormError(String errorDescription) {
		if (callbackObj != null) {
			AdRequestFactory helperObj = AdRequestFactory.instance;
			ResultCallback resultCallback = new ResultCallback() {
				@Override
				public void onResult(boolean consent) {
					((ConsentInfoHandler.PendingForm) ConsentFormCallback.this.callbackObj).handler.callbackObj.onConsentResult(consent);
				}
			};
			helperObj.requestConsent(new ConsentInfoCallback(helperObj, resultCallback));
		}
	}
}
