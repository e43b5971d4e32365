/*
 * Names the audio player's single reported state, Paused, as an enum.
 */
package com.fennetro.OBDllEN;

/**
 * The audio player's states, as its broadcasts name them.
 */
public class AudioService {
	public enum PlaybackState {
		Paused
	}
}
