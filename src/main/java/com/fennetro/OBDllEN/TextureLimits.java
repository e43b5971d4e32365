/*
 * Static fields shared across the whole process; a reader must treat 0 as not yet known.
 */
package com.fennetro.OBDllEN;

/**
 * The largest bitmap the hardware canvas draws, as MaxTextureSizeLinearLayout records it; 0 until
 * then.
 */
public final class TextureLimits {
	public static int maxBitmapWidth;
	public static int maxBitmapHeight;
}
