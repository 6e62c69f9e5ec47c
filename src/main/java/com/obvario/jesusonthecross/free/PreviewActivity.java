/*
 * Shows a four-button menu. The first button asks the system to preview this package's
 * AndroidLauncher as a live wallpaper. If that request cannot be handled, the generic
 * live-wallpaper chooser opens with a toast naming the app to pick, and a second failure only
 * shows an error toast. The other three buttons open store pages through a market URI, falling
 * back to the matching web URL when no app handles that scheme.
 */
package com.obvario.jesusonthecross.free;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

public class PreviewActivity extends Activity implements OnClickListener {

	Button btnSetLWP, btnRateApp, btnGetProVersion, btnGetOthersLWP;
	private String sToast;
	Intent intent;
	Uri uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The toast text is built once from two string resources, as "<select text>: <app name>",
		// and shown only on the chooser fallback path.
		sToast = this.getResources().getString(R.string.toastBackgroundSelect)
				+ ": " + this.getResources().getString(R.string.app_name);

		setContentView(R.layout.menu);

		btnSetLWP = findViewById(R.id.btnSetLWP);
		btnRateApp = findViewById(R.id.btnRareApp);
		btnGetProVersion = findViewById(R.id.btnGetProVersion);
		btnGetOthersLWP = findViewById(R.id.btnGetOthersLWP);

		btnSetLWP.setOnClickListener(this);
		btnRateApp.setOnClickListener(this);
		btnGetProVersion.setOnClickListener(this);
		btnGetOthersLWP.setOnClickListener(this);
	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnSetLWP:

			try {

				// The service class name is derived as the package name plus ".AndroidLauncher",
				// so the wallpaper service must keep that name in this package.
				ComponentName component = new ComponentName(getPackageName(),
						getPackageName() + ".AndroidLauncher");

				intent = new Intent(
						WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

				intent.putExtra(
						WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						component);

				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
				// Reached when no activity handles the direct preview action. The user must then
				// find the app in the full chooser list, which is why the toast is shown.
				try {
					intent = new Intent(
							WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivityForResult(intent, 1);
					Toast.makeText(this, sToast, Toast.LENGTH_LONG).show();
				} catch (ActivityNotFoundException e2) {
					// Neither wallpaper activity exists, so the user is only told the request
					// failed.
					Toast.makeText(this, "Could not set wallpaper",
							Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.btnRareApp:

			uri = Uri
					.parse("market://details?id=com.obvario.jesusonthecross.free");

			// The store-app URI is tried first, and the web URL in the catch is used only when no
			// activity accepts the market scheme.
			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.obvario.jesusonthecross.free")));
			}

			break;
		case R.id.btnGetProVersion:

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

			break;
		case R.id.btnGetOthersLWP:

			uri = Uri.parse("market://search?q=pub:LMW(Lorem+Media+Works)");

			intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(intent);
			} catch (android.content.ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/search?q=pub:LMW(Lorem+Media+Works)")));
			}

			break;
		}

	}

}
