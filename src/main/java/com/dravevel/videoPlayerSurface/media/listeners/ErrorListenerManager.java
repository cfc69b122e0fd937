/*
 * Sends each player error to AS3 as onErrorEvent with level "what,extra", e.g. MEDIA_ERROR_UNKNOWN
 * with MEDIA_ERROR_IO gives "1,-1004".
 */
package com.dravevel.videoPlayerSurface.media.listeners;

import android.media.MediaPlayer;

import com.dravevel.videoPlayerSurface.MyExtension;

public class ErrorListenerManager implements MediaPlayer.OnErrorListener
{
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// reported to AS3 and taken as handled, so the player does not go on to its completion
		MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onErrorEvent", what + "," + extra);
		return true;
	}
}
