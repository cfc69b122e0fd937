/*
 * MonitorURL calls exactly one of these per check, with the address it checked.
 */
package com.dravevel.videoPlayerSurface.media.listeners;

/**
 * told on the main thread whether an online video answers
 */
public interface OnMonitorListener
{
	void fileIsAvailable(String filePath);

	void fileIsNotAvailable(String filePath);
}
