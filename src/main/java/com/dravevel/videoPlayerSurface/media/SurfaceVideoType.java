/*
 * The tests treat ON_SD_CARD and ON_APP as local file paths and ON_LINE as an HTTP address.
 */
package com.dravevel.videoPlayerSurface.media;

/**
 * where the video is, as AS3 passes it to attachVideo
 */
public class SurfaceVideoType
{
	public static final String ON_SD_CARD = "ON_SD_CARD";
	public static final String ON_APP = "ON_APP";
	public static final String ON_LINE = "ON_LINE";
}
