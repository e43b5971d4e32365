package com.fennetro.OBDllEN;

/**
 * The audio item that a paused AudioService reports.
 */
public class AudioItem {
}
