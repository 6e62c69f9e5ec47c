/*
 * Stand-in for the ads SDK's InterstitialAd, which no registry here serves: no network and no UI.
 * loadAd makes it loaded at once and reports onAdLoaded; show, when loaded, uses the ad up and
 * reports onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener adListener;
	private boolean bLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		bLoaded = true;
		adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return bLoaded;
	}

	public void show() {
		if (bLoaded) {
			bLoaded = false;
			adListener.onAdClosed();
		}
	}
}
