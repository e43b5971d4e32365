/*
 * Looks up android:colorBackground in the context's current theme.
 */
package com.fennetro.OBDllEN;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads colours from the theme a screen runs with.
 */
public final class ThemeResolver {
	/** The theme's window background colour. */
	public static int getWindowColor(Context context) {
		TypedValue value = new TypedValue();
		// With resolveRefs set to true, theme references are followed, so data holds the final
		// colour value rather than a reference id.
		context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
		return value.data;
	}
}
