/*
 * Runs MediaManager's own stop() when the player reaches the end, so AS3 hears STOPPED just as
 * after a stop command, e.g. after 11 s of play on a 10 s video.
 */
package com.dravevel.videoPlayerSurface.media.listeners;

import android.media.MediaPlayer;

import com.dravevel.videoPlayerSurface.media.MediaManager;

public class CompletionManager implements MediaPlayer.OnCompletionListener
{
	private MediaManager _mediaManager;

	public CompletionManager(MediaManager mediaManager)
	{
		_mediaManager = mediaManager;
	}

	/**
	 * at the video's end it is STOPPED, so play starts it again from 0
	 */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		_mediaManager.stop();
	}
}
