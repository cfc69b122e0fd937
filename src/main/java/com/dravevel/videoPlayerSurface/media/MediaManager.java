package com.dravevel.videoPlayerSurface.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.adobe.fre.FREContext;
import com.dravevel.videoPlayerSurface.AirCommand;
import com.dravevel.videoPlayerSurface.MyExtension;
import com.dravevel.videoPlayerSurface.media.listeners.BufferManager;
import com.dravevel.videoPlayerSurface.media.listeners.CompletionManager;
import com.dravevel.videoPlayerSurface.media.listeners.ErrorListenerManager;
import com.dravevel.videoPlayerSurface.media.listeners.InfoListenerManager;
import com.dravevel.videoPlayerSurface.media.listeners.OnMonitorListener;
import com.dravevel.videoPlayerSurface.surfaceView.BuildLayout;
import com.dravevel.videoPlayerSurface.surfaceView.DeviceOrientationType;
import com.dravevel.videoPlayerSurface.surfaceView.OnSwipeTouchListener;
import com.dravevel.videoPlayerSurface.surfaceView.SurfaceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaManager
{
	private Activity _activity;
	private String _currOrientation;
	private String _defaultOrientation;
	private View _bg;

	private MediaPlayer _mediaPlayer;
	private VideoView _videoView;
	private FrameLayout _frameLayout;
	private SurfaceManager _surfaceManager;

	private int _mediaState = MediaState.UNKNOWN;
	public String _videoPath;
	public String _videoType;
	public int _videoWidth = 0;
	public int _videoHeight = 0;

	public int x;
	public int y;
	public int h;
	public int w;
	public Boolean ratio;
	
	private boolean _isFullscreen;
	
	private int _leftVolume = 100;
	private int _rightVolume = 100;
	
	public FREContext context;
	public SurfaceHolder _holder;

	// ________________________________________

	/**
	 * constructor function
	 */
	public MediaManager(FREContext context)
	{
		this.context = context;
		_activity = this.context.getActivity();
	}

	// ________________________________________

	/**
	 * @return MediaPlayer instance
	 */
	public MediaPlayer getMediaPlayer()
	{
		return _mediaPlayer;
	}

	// ________________________________________

	/**
	 * @return current media state
	 */
	public int getMediaState()
	{
		return _mediaState;
	}

	// ________________________________________

	/**
	 * set new holder for media player
	 */
	public void setDisplay()
	{
		// Uses the holder captured from the VideoView in initMediaPlayer.
		_mediaPlayer.setDisplay(_holder);
	}

	/**
	 * set new holder for media player
	 * @param holder = new holder
	 */
	public void setDisplay(SurfaceHolder holder)
	{
		_mediaPlayer.setDisplay(holder);
	}

	// ________________________________________

	/**
	 * @param videoPath = path of the video, inside or outside of the apk
	 * @param videoType = sd card, app resource, online video
	 */
	public void attachVideo(String videoPath, String videoType)
	{
		// detach old video
		detachVideo();
		
		_videoPath = videoPath;
		_videoType = videoType;
		
		// Types other than the three known ones leave nothing attached. File types are checked for
		// existence first, and availability is reported as 1 or 0.
		if (_videoType.equals(SurfaceVideoType.ON_SD_CARD) || _videoType.equals(SurfaceVideoType.ON_APP))
		{
			if (new File(_videoPath).exists() == true)
			{
				AirCommand.toDispatchFileAvailablilty(1, _videoPath);
				initMediaPlayer();
			} else {
				AirCommand.toDispatchFileAvailablilty(0, _videoPath);
			}
		} else if (_videoType.equals(SurfaceVideoType.ON_LINE)) {
			// set online video listeners
			// to monitor file availability
			OnMonitorListener myListener = new OnMonitorListener()
			{
				@Override
				public void fileIsAvailable(String filePath)
				{
					AirCommand.toDispatchFileAvailablilty(1, filePath);
					// For online videos the player is only built once MonitorURL reports the file
					// as available.
					initMediaPlayer();
				}
				
				@Override
				public void fileIsNotAvailable(String filePath)
				{
					AirCommand.toDispatchFileAvailablilty(0, filePath);
				}
			};
			
			// call online file monitoring
			MonitorURL monitorUrl = new MonitorURL(context, _videoPath, myListener);
			monitorUrl.execute();
		}
	}

	// ________________________________________

	/**
	 * detach current video also this function destroys all listeners
	 */
	public void detachVideo()
	{
		// Every member is null-checked below, so this is callable when nothing is attached. State
		// returns to UNKNOWN and volume to 100.
		_videoPath = null;
		_videoType = null;
		
		_leftVolume = 100;
		_rightVolume = 100;
		_mediaState = MediaState.UNKNOWN;

		if (_mediaPlayer != null)
		{
			_mediaPlayer.stop();
			_mediaPlayer.reset();
			_mediaPlayer.release();

			_mediaPlayer.setOnBufferingUpdateListener(null);
			_mediaPlayer.setOnInfoListener(null);
			_mediaPlayer.setOnErrorListener(null);
			_mediaPlayer.setOnCompletionListener(null);

			_mediaPlayer = null;
		}

		if (_frameLayout != null)
		{
			_frameLayout.removeAllViews();
			((ViewGroup) _activity.findViewById(android.R.id.content)).removeView(_frameLayout);
			_frameLayout = null;
		}

		if (_surfaceManager != null)
		{
			// The surface manager is kept across videos and only reset. initMediaPlayer reuses it.
			_surfaceManager.reset();
		}
		
		if (_videoView != null)
		{
			// Exceptions from the view are ignored so the rest of the teardown still runs.
			try
			{
				_videoView.suspend();
				_videoView.stopPlayback();
			} catch(Exception ex)
			{
			}
			
			_videoView.setOnFocusChangeListener(null);
            _videoView.setOnTouchListener(null);
            _videoView.setOnKeyListener(null);
            
            _videoView = null;
		}
	}

	// ________________________________________
	
	/**
	 * set layer position and layer size
	 */
	public void setPosition()
	{
		setLayout(x, y, w, h);
	}

	// ________________________________________

	/**
	 * play the current video
	 * if current state is pause then video will resume playing
	 * if current state is stop then video will start from first
	 */
	public void play()
	{
		// Requires an attached video, because _videoType is null after detachVideo. Calling play
		// while STARTED does nothing.
		if (_videoType.equals(SurfaceVideoType.ON_SD_CARD) || _videoType.equals(SurfaceVideoType.ON_APP) || _videoType.equals(SurfaceVideoType.ON_LINE))
		{
			try
			{
				// In UNKNOWN the player has a data source but is not prepared. prepare() blocks, or
				// prepareAsync() for a stream, then the listener starts playback and reports
				// STARTED. If prepare throws IOException, the state stays UNKNOWN and the failure is
				// reported as the player's own errors are.
				if (_mediaState == MediaState.UNKNOWN)
				{
					_mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
					{
						public void onPrepared(MediaPlayer mp)
						{
							_mediaPlayer.start();
							_mediaState = MediaState.STARTED;
							AirCommand.toDispatchStatusChanged(MediaState.stateArr[MediaState.STARTED]);
						}
					});

					try
					{
						if (_videoType.equals(SurfaceVideoType.ON_LINE)) _mediaPlayer.prepareAsync();
						else _mediaPlayer.prepare();
					} catch (IOException e) {
						new ErrorListenerManager().onError(_mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
					}
				} else if (_mediaState == MediaState.PAUSED || _mediaState == MediaState.STOPPED)
				{
					_mediaPlayer.start();
					_mediaState = MediaState.STARTED;
					AirCommand.toDispatchStatusChanged(MediaState.stateArr[MediaState.STARTED]);
				}
			} catch(IllegalStateException e) {
			}
		}
	}

	// ________________________________________

	/**
	 * pause current video
	 */
	public void pause()
	{
		if (_mediaState == MediaState.STARTED)
		{
			_mediaPlayer.pause();
			_mediaState = MediaState.PAUSED;
			AirCommand.toDispatchStatusChanged(MediaState.stateArr[MediaState.PAUSED]);
		}
	}

	// ________________________________________

	/**
	 * stop current video
	 */
	public void stop()
	{
		// Stopping is done as pause plus seek to 0 rather than MediaPlayer.stop(), so the player
		// stays prepared and play() can resume from STOPPED with start() alone, without calling
		// prepare() again.
		if (_mediaState != MediaState.UNKNOWN && _mediaState != MediaState.STOPPED)
		{
			_mediaPlayer.pause();
			_mediaPlayer.seekTo(0);
			_mediaState = MediaState.STOPPED;
			AirCommand.toDispatchStatusChanged(MediaState.stateArr[MediaState.STOPPED]);
		}
	}

	// ________________________________________

	/**
	 * seek video to a position
	 * @param position = seek video to this position
	 */
	public void seekTo(int position)
	{
		if (_mediaState == MediaState.UNKNOWN) return;

		int pos = position;
		// Only the upper bound is clamped. With a duration of 60000 ms, a request for 90000 seeks
		// to 60000.
		if (getDuration() < pos) pos = getDuration();

		_mediaPlayer.seekTo(pos);
	}

	// ________________________________________

	/**
	 * @return current position of video
	 */
	public int getPos()
	{
		// Before preparation the player may be null or unprepared, so 0 is returned instead.
		if (_mediaState == MediaState.UNKNOWN) return 0;

		return _mediaPlayer.getCurrentPosition();
	}

	// ________________________________________

	/**
	 * @return current duration of video
	 */
	public int getDuration()
	{
		if (_mediaState == MediaState.UNKNOWN) return 0;

		return _mediaPlayer.getDuration();
	}
	
	// ________________________________________

	/**
	 * run fullscreen mode of video
	 * alot of things actually but the result is full screen mode
	 */
	public void goFullscreen()
	{
		if (_mediaState != MediaState.UNKNOWN)
		{
			Display display = _activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int deviceWidth = size.x;
			int deviceHeight = size.y;
			// Records the orientation before landscape is forced, so goNormalscreen can tell
			// whether portrait needs restoring.
			_currOrientation = DeviceOrientationType.PORTRAITE;
			if (deviceWidth > deviceHeight) _currOrientation = DeviceOrientationType.LANDSCAPE;
			
			_isFullscreen = true;
			AirCommand.toDispatchFullscreenState(true);
			
			// The full-screen layout always uses origin 0,0 and the display's landscape size. The
			// requested orientation takes effect later, so the metrics may still be portrait here.
			_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			DisplayMetrics metrics = new DisplayMetrics();
			_activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			setLayout(0, 0, Math.max(metrics.widthPixels, metrics.heightPixels), Math.min(metrics.widthPixels, metrics.heightPixels));
		}
	}

	/**
	 * back from fullscreen mode to normal mode
	 * alot of things actually but the result is going back normal mode
	 */
	public void goNormalscreen()
	{
		// Requires goFullscreen to have run first, because _currOrientation is only set there. A
		// landscape start needs no orientation change.
		if (_currOrientation.equals(DeviceOrientationType.PORTRAITE))
		{
			_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (_currOrientation.equals(DeviceOrientationType.LANDSCAPE)) {
		}
		
		setLayout(x, y, w, h);
		
		_isFullscreen = false;
		AirCommand.toDispatchFullscreenState(false);
	}
	
	// ________________________________________

	/**
	 * check device orientation and return with the orientation its orientation (PORTRAITE/LANDSCAPE)
	 */
	public String getDeviceDefaultOrientationStatus()
	{
		int rotation = _activity.getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		_activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width  = dm.widthPixels;
		int height = dm.heightPixels;
		
		// Finds the natural orientation from the current rotation and the current size. For
		// example, 1080x1920 at ROTATION_0 gives PORTRAITE, and 1920x1080 at ROTATION_90 also
		// gives PORTRAITE.
		if((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || 
			 (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)
		{
			_defaultOrientation = DeviceOrientationType.PORTRAITE;
		} else {		
			_defaultOrientation = DeviceOrientationType.LANDSCAPE;
		}
		
		return _defaultOrientation;
	}
	
	public Boolean isPlaying()
	{
		return _mediaPlayer.isPlaying();
	}
	
	public Boolean isFullscreen()
	{
		return _isFullscreen;
	}
	
	/**
	 * setting video volume
	 * 0 is mute, 100 is full volume
	 * @param volume = 0-100
	 */
	public  void setVolume(int volume)
	{
		_leftVolume = volume;
		_rightVolume = volume;
		// Maps 0-100 to MediaPlayer's 0.0-1.0 gain, so 50 becomes 0.5. Input is not clamped, and
		// both channels always hold the same value.
		_mediaPlayer.setVolume((float)(volume/100.0), (float)(volume/100.0));
	}
	
	/**
	 * @return current volume
	 */
	public int getVolume()
	{
		return _leftVolume;
	}

	// ________________________________________

	/**
	 * initialize media player function
	 */
	private void initMediaPlayer()
	{
		// Expects _videoPath, _videoType, x, y, w, h and ratio to be set beforehand, because
		// setPosition and setFixedSize read them.
		_mediaPlayer = new MediaPlayer();
		_mediaPlayer.setOnBufferingUpdateListener(new BufferManager());
		_mediaPlayer.setOnInfoListener(new InfoListenerManager());
		_mediaPlayer.setOnErrorListener(new ErrorListenerManager());
		_mediaPlayer.setOnCompletionListener(new CompletionManager(this));

		_frameLayout = new FrameLayout(_activity);
		_frameLayout.setClickable(false);
		
		_bg = new View(_activity);

		_frameLayout.addView(_bg);

		_videoView = new VideoView(_activity);
		_videoView.requestFocus();
		_videoView.setZOrderOnTop(true);
		_videoView.setEnabled(true);
		_videoView.bringToFront();
		
		// add listeners
		_videoView.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
			}
		});
		
		_videoView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// The back key is consumed on both down and up, but only the release acts. Outside
				// fullscreen the listener removes itself, so later back presses reach the
				// activity.
				if(keyCode == KeyEvent.KEYCODE_BACK)
				{
					// react on key release only
					if (event.getAction() != KeyEvent.ACTION_DOWN)
				    {
						if (_isFullscreen)
						{
							goNormalscreen();
						} else {
							AirCommand.toDispatchBackClicked(true);
							_videoView.setOnKeyListener(null);
						}
				    }			
					
					return true;
				}
				
				return false;
			}
		});
		
		_videoView.setOnTouchListener(new OnSwipeTouchListener(_activity)
		{
			@Override
			public void onMouseMove(float stageX, float stageY, float localX, float localY)
			{
				// Coordinates are sent to AS3 as one comma-separated string, "stageX,stageY,localX,localY".
				MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onMouseMoveEvent", stageX+","+stageY+","+localX+","+localY);
			}
			
			@Override
			public void onMouseDown(float stageX, float stageY, float localX, float localY)
			{
				MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onMouseDownEvent", stageX+","+stageY+","+localX+","+localY);
			}
			
			@Override
			public void onMouseUp(float stageX, float stageY, float localX, float localY)
			{
				MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onMouseUpEvent", stageX+","+stageY+","+localX+","+localY);
			}
		});
		
		try
		{
			if (_videoType.equals(SurfaceVideoType.ON_SD_CARD) || _videoType.equals(SurfaceVideoType.ON_LINE))
			{
				_mediaPlayer.setDataSource(_videoPath);
			} else if (_videoType.equals(SurfaceVideoType.ON_APP))
			{
				File appFile = new File(_videoPath);
			    // MediaPlayer keeps its own reference to the descriptor, so the stream can be
			    // closed right after setDataSource, whether it succeeds or throws.
			    try (FileInputStream fis = new FileInputStream(appFile))
			    {
			    	_mediaPlayer.setDataSource(fis.getFD());
			    }
			}

			// get video dimentions
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			// Video size comes from the first retrievable frame. If no frame is returned, the
			// width and height keep their previous values, which are 0 on first use.
			Bitmap bmp;
			try
			{
				retriever.setDataSource(_videoPath);
				bmp = retriever.getFrameAtTime();
			} finally {
				retriever.release();
			}

			if (bmp != null)
			{
				_videoWidth = bmp.getWidth();
				_videoHeight = bmp.getHeight();
			}
		} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
			new ErrorListenerManager().onError(_mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		}

		if (_surfaceManager == null)
		{
			_surfaceManager = new SurfaceManager(this);
		}

		_holder = _videoView.getHolder();
		_holder.setFixedSize(w, h);
		_holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		_holder.setKeepScreenOn(true);

		_holder.addCallback(_surfaceManager);

		setPosition();

		_frameLayout.addView(_videoView);

		// The container spans the whole content area. Position comes only from the margins set in
		// setLayout.
		_activity.addContentView(_frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	}

	// ________________________________________

	/**
	 * set layout position and size
	 * @param newX = x position
	 * @param newY = y position
	 * @param newW = width
	 * @param newH = height
	 */
	private void setLayout(int newX, int newY, int newW, int newH)
	{
		// The black background always fills the full requested box. The video view's bounds come
		// from BuildLayout, and the ratio-keeping variant also receives the video's own size.
		_bg.setBackgroundColor(Color.parseColor("#000000"));

		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(newW, newH);
		flp.gravity = Gravity.LEFT | Gravity.TOP;  
		flp.setMargins(newX, newY, 0, 0); 

		_bg.setLayoutParams(flp);

		// ratio is a Boolean and is unboxed here, so it must be set before any layout call.
		if (!ratio)
		{
			FrameLayout.LayoutParams vlp = BuildLayout.ratioNo(newX, newY, newW, newH);
			_videoView.setLayoutParams(vlp);
		} else {
			FrameLayout.LayoutParams slp = BuildLayout.ratioYes(this, newX, newY, newW, newH, _videoWidth, _videoHeight);
			_videoView.setLayoutParams(slp);
		}

	}
}
