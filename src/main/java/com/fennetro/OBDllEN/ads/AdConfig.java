package com.fennetro.OBDllEN.ads;

/**
 * Names the ad a screen asks the network for.
 */
public final class AdConfig {
	/** The content ad shown under a screen. */
	public static final AdConfig DEFAULT = new AdConfig();
}
