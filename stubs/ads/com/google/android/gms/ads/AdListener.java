/*
 * Stand-in for the ads SDK's AdListener, which no registry here serves: the two callbacks that
 * Preferences overrides, called by the stand-in InterstitialAd.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
