package com.obvario.jesusonthecross.free;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * The background list; Preferences gives it the icon of the chosen background.
 */
public class ImageListPreference extends ListPreference {

	/**
	 * Android builds preferences from XML through this two-argument constructor.
	 */
	public ImageListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
