/*
 * Reports each buffering update to AS3 as onBufferingUpdateEvent, with the percent as text for the
 * level, e.g. 40 gives "40".
 */
package com.dravevel.videoPlayerSurface.media.listeners;

import android.media.MediaPlayer;

import com.dravevel.videoPlayerSurface.MyExtension;

public class BufferManager implements MediaPlayer.OnBufferingUpdateListener
{
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onBufferingUpdateEvent", "" + percent);
	}
}
