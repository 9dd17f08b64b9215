/*
 * Stand-in for the ads SDK's interstitial ad. It serves no ad and shows nothing: it logs each
 * request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "interstitial requested");
	}
}
