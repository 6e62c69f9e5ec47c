/*
 * Stores an int chosen on a SeekBar as a preference. The constructor reads the bar's limit once.
 * onSetInitialValue fills iValue from storage, or from the XML default that onGetDefaultValue
 * reads. Each opening of the dialog builds a new SeekBar at iValue, and closing it reads that bar
 * back.
 */
package com.obvario.jesusonthecross.free;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * An int setting picked on a SeekBar in a dialog, from 0 to android:max; OK stores it, Cancel keeps
 * the old value.
 */
public class SeekBarPreference extends DialogPreference {

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads android:max from the XML attributes; when it is absent the limit is 100.
		iMax = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		iValue = restorePersistedValue ? getPersistedInt(iValue) : (Integer) defaultValue;
	}

	@Override
	protected View onCreateDialogView() {
		seekBar = new SeekBar(getContext());
		seekBar.setMax(iMax);
		seekBar.setProgress(iValue);
		return seekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		int iNewValue = seekBar.getProgress();
		// A change listener that returns false vetoes the value, so iValue and the stored int stay
		// as they were.
		if (positiveResult && callChangeListener(iNewValue)) {
			iValue = iNewValue;
			persistInt(iValue);
		}
	}

	private final int iMax;
	private int iValue;
	private SeekBar seekBar;
}
