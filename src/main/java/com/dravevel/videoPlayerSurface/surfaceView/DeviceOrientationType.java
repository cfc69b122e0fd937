/*
 * The two answers AS3 can get from getDeviceDefaultOrientationStatus, spelled as they stand.
 */
package com.dravevel.videoPlayerSurface.surfaceView;

public class DeviceOrientationType
{
	public static final String PORTRAITE = "PORTRAITE";
	public static final String LANDSCAPE = "LANDSCAPE";
}
