/*
 * Keeps playback in step with the display surface's lifecycle. When the surface is destroyed, it
 * pauses playing media, saves the position and a resume flag, and detaches the display. When the
 * surface is recreated it reattaches the display, and on the next size change it either resumes
 * playback or seeks back.
 */
package com.dravevel.videoPlayerSurface.surfaceView;

import android.view.SurfaceHolder;

import com.dravevel.videoPlayerSurface.media.MediaManager;
import com.dravevel.videoPlayerSurface.media.MediaState;

public class SurfaceManager implements SurfaceHolder.Callback
{
	private MediaManager _mediaManager;
	
	private boolean _toResume;
	private int _position;
	
	public SurfaceManager(MediaManager mediaManager)
	{
		_mediaManager = mediaManager;
	}
	
	/**
	 * Clears the saved state so the next surface change neither resumes nor seeks.
	 */
	public void reset()
	{
		_toResume = false;
		_position = 0;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		_mediaManager.setDisplay();
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		if (_mediaManager.getMediaState() == MediaState.PAUSED)
		{
			if (_toResume)
			{
				_toResume = false;
				_mediaManager.play();
			}
			else if (_position > 0)
			{
				_mediaManager.seekTo(_position);
			}
		}
		// The saved position serves only the first change after the surface returns.
		_position = 0;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Pausing first means the position read below is where playback stopped.
		if (_mediaManager.getMediaState() == MediaState.STARTED)
		{
			_toResume = true;
			_mediaManager.pause();
		}
		
		if (_mediaManager.getMediaState() != MediaState.UNKNOWN)
		{
			_position = _mediaManager.getPos();
			_mediaManager.setDisplay(null);
		}
	}
}
