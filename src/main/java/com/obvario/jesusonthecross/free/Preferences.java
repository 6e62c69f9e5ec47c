/*
 * Shows the wallpaper settings screen, backed by a private shared-preferences file named
 * "preferences" and seeded from Config after Config.load(). Only changes to cloud speed and the
 * clouds checkbox are written back to Config, saved, and signalled through
 * Main.bPreferencesChanged; several other items are shown but disabled. The three link items open
 * store pages and set bIsUrl, so the pause that follows skips the interstitial ad. Any other pause
 * shows the ad if it has loaded, or else requests a new one.
 */
package com.obvario.jesusonthecross.free;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.obvario.preferences.Config;
import com.obvario.template.Main;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Preferences extends PreferenceActivity implements
		OnPreferenceChangeListener, OnPreferenceClickListener {

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);

		/* Loading preferences. */
		getPreferenceManager().setSharedPreferencesName("preferences");
		// Name and mode must be set before addPreferencesFromResource, so that the XML-backed
		// items read and write this file rather than the default one.
		getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);

		addPreferencesFromResource(R.xml.preferences);

		// Config must be loaded before the image list is given its selected index from
		// Config.imageList.
		Config.load();

		/* Grab all preferences from XML. */
		imageList = (ImageListPreference) findPreference("imageList");
		imageList.setValueIndex(Integer.valueOf(Config.imageList));
		imageList.setSummary(imageList.getEntry());
		// The drawable name is the prefix plus the current value, so a value of "2" gives
		// "ic_background_2".
		selectIcon(imageList, "ic_background_");
		imageList.setOnPreferenceChangeListener(this);
		imageList.setEnabled(false);

		RateApp = findPreference("keyRateApp");
		RateApp.setOnPreferenceClickListener(this);

		GetPro = findPreference("keyGetPro");
		GetPro.setOnPreferenceClickListener(this);

		NewApp = findPreference("keyGetNew");
		NewApp.setOnPreferenceClickListener(this);

		sbCloudsSpeed = (SeekBarPreference) findPreference("sbCloudsSpeed");
		sbCloudsSpeed.setOnPreferenceChangeListener(this);

		sbCameraSpeed = (SeekBarPreference) findPreference("sbCameraSpeed");
		sbCameraSpeed.setOnPreferenceChangeListener(this);
		sbCameraSpeed.setEnabled(false);

		sbCrucifixSize = (SeekBarPreference) findPreference("sbCrucifixSize");
		sbCrucifixSize.setOnPreferenceChangeListener(this);
		sbCrucifixSize.setEnabled(false);

		cbHolySpirit = (CheckBoxPreference) findPreference("cbHolySpirit");
		cbHolySpirit.setOnPreferenceChangeListener(this);
		cbHolySpirit.setEnabled(false);

		cbClouds = (CheckBoxPreference) findPreference("cbClouds");
		cbClouds.setOnPreferenceChangeListener(this);

		/* Interstitial Ad. */
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
		// Both callbacks are empty, so ad state is only checked when the ad is needed in onPause.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
			}
		});
		AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		// Requesting the first ad here gives it time to load before the screen is first paused.
		interstitialAd.loadAd(adRequestInterstitial);
	}

	private void toastAvailableInPro() {
		Toast.makeText(this, R.string.toastAvailableInPro,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Returning false tells the framework to reject the change. Any registered preference without
	 * a branch here, such as the image list or the disabled items, therefore keeps its old value.
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		boolean result = false;

		if (preference == sbCloudsSpeed) {

			Config.sbCloudsSpeed = (Integer) newValue;

			Config.save();

			// Raised only after the save, so whoever reads the flag finds the new values already
			// stored in Config.
			Main.bPreferencesChanged = true;

			result = true;

		} else if (preference == cbClouds) {

			Config.cbClouds = (Boolean) newValue;

			cbClouds.setChecked(Config.cbClouds);

			Config.save();

			Main.bPreferencesChanged = true;

			result = true;
		}

		return result;
	}

	/**
	 * bIsUrl is set before the branches. The only items registered with this listener are the
	 * three link items, and each of them leaves the screen.
	 */
	public boolean onPreferenceClick(Preference preference) {

		bIsUrl = true;
		boolean result = false;

		if (preference == RateApp) {

			uri = Uri
					.parse("market://details?id=com.obvario.jesusonthecross.free");

			intent = new Intent(Intent.ACTION_VIEW, uri);
			// The market URI opens the store app. When no activity handles it, the same page is
			// opened as a web URL instead.
			try {
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.jesusonthecross.free")));
			}

			result = true;

		} else if (preference == GetPro) {

			uri = Uri
					.parse("market://details?id=com.obvario.jesusonthecross.pro");

			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.jesusonthecross.pro")));
			}

			result = true;

		} else if (preference == NewApp) {

			uri = Uri.parse("market://search?q=pub:Lorem");

			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/search?q=pub:Lorem")));
			}

			result = true;
		}

		return result;
	}

	public void selectIcon(ImageListPreference preference, String name) {

		String identifierName = name + preference.getValue();

		// getIdentifier returns 0 when no drawable has that name.
		Integer resourceId = getResources().getIdentifier(identifierName,
				"drawable", getPackageName());

		preference.setIcon(resourceId);
	}

	protected void onPause() {

		// A pause caused by a store link only clears the flag, so returning from the store does
		// not trigger an ad.
		if (bIsUrl) {
			bIsUrl = false;
		} else {

			try {
				// onPause runs on the UI thread, so runOnUiThread executes this Runnable
				// immediately instead of queuing it.
				runOnUiThread(new Runnable() {
					public void run() {
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
						} else {
							// If no ad is ready, this pause shows nothing and only starts a load
							// for the next pause.
							AdRequest adRequestInterstitial = new AdRequest.Builder()
									.build();
							interstitialAd.loadAd(adRequestInterstitial);
						}
					}
				});

			} catch (Exception e) {
			}

		}

		super.onPause();
	}

	private CheckBoxPreference cbHolySpirit, cbClouds;

	private SeekBarPreference sbCrucifixSize, sbCameraSpeed, sbCloudsSpeed,
			sbStarsSpeed;

	private ImageListPreference imageList;

	private Preference RateApp, GetPro, NewApp;
	private Intent intent;
	private static final String AD_UNIT_ID_BANNER = "";
	private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	private InterstitialAd interstitialAd;

	private String sValue;
	/**
	 * Set by a link click and cleared by the next onPause. It is a one-shot marker telling onPause
	 * to skip the ad.
	 */
	private boolean bIsUrl = false;

	private Uri uri;
}
