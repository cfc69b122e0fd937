/*
 * Sends each player info notice to AS3 as onInfoEvent "what,extra", e.g.
 * MEDIA_INFO_BUFFERING_START gives "701,0".
 */
package com.dravevel.videoPlayerSurface.media.listeners;

import android.media.MediaPlayer;

import com.dravevel.videoPlayerSurface.MyExtension;

public class InfoListenerManager implements MediaPlayer.OnInfoListener
{
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onInfoEvent", what + "," + extra);
		// True marks the notice as handled.
		return true;
	}
}
