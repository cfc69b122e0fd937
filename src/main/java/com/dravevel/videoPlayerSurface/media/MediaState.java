/*
 * Playback state codes 0 to 3, each the index of its own name in stateArr, e.g. PAUSED is 2 and
 * stateArr[2] is "PAUSED".
 */
package com.dravevel.videoPlayerSurface.media;

public class MediaState
{
	public static final int UNKNOWN = 0;
	public static final int STARTED = 1;
	public static final int PAUSED = 2;
	public static final int STOPPED = 3;

	/**
	 * each state's name at its index, as AS3 hears it
	 */
	public static final String[] stateArr = {"UNKNOWN", "STARTED", "PAUSED", "STOPPED"};
}
