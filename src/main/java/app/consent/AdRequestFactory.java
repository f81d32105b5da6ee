package app.consent;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

/**
 * Consent helper around the consent library: asks for the consent status of the publisher id,
 * keeps the user's choice in the "com.ayoubfletcher.consentsdk" preferences and builds every ad
 * request of the app from it.
 */
public class AdRequestFactory {
	/** The last helper built; the consent form callbacks ask for consent again through it. */
	public static AdRequestFactory instance;
	public Context context;
	public SharedPreferences prefs;
	public String privacyUrl;
	public String publisherId;
	public ConsentForm form;

	public AdRequestFactory(Context context, String publisherId, String privacyUrl) {
		this.context = context;
		this.publisherId = publisherId;
		this.privacyUrl = privacyUrl;
		this.prefs = context.getSharedPreferences("com.ayoubfletcher.consentsdk", Context.MODE_PRIVATE);
		instance = this;
	}

	/**
	 * An ad request for the stored choice: with ads_preference false (non-personalised ads) it
	 * carries the npa = "1" extras for the AdMob adapter; otherwise, and before any choice, it is
	 * a plain request.
	 */
	public static AdRequest buildAdRequest(Context context) {
		if (context.getSharedPreferences("com.ayoubfletcher.consentsdk", Context.MODE_PRIVATE).getBoolean("ads_preference", true)) {
			return new AdRequest.Builder().build();
		}
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
	}

	/** Stores personalised ads as the choice. */
	public static void resetConsent(AdRequestFactory helper) {
		helper.prefs.edit().putBoolean("ads_preference", true).apply();
	}

	/** Asks the consent library for the status of publisherId and hands the answer to listener. */
	public void requestConsent(InfoListener listener) {
		listener.information = ConsentInformation.getInstance(context);
		listener.information.requestConsentInfoUpdate(new String[]{publisherId}, listener);
	}

	/** Holds the progress dialog shown while consent is asked for. */
	public static class DialogHolder {
		public static ProgressDialog dialog;
	}

	/** Told once the consent step is over, with whether the user is in the EEA or unknown. */
	public interface ConsentCallback {
		void onConsentResult(boolean result);
	}

	/** Marks the form callback that forwards to a pending ConsentInfoHandler. */
	public interface FormCallback {
	}

	/** Told the EEA-or-unknown flag after consent is asked for again. */
	public interface ResultCallback {
		void onResult(boolean result);
	}

	/**
	 * Consent info listener that passes on the ConsentInformation the request went through.
	 */
	public abstract static class InfoListener implements ConsentInfoUpdateListener {
		public ConsentInformation information;

		public abstract void onConsentInfoUpdated(ConsentInformation informationObj, ConsentStatus status);

		public abstract void onConsentInfoFailed(ConsentInformation informationObj, String message);

		@Override
		public void onConsentInfoUpdated(ConsentStatus status) {
			onConsentInfoUpdated(information, status);
		}

		@Override
		public void onFailedToUpdateConsentInfo(String reason) {
			onConsentInfoFailed(information, reason);
		}
	}
}
