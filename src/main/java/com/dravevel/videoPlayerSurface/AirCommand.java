/*
 * Turns each AS3 call of the "command" function into one MediaManager action: the first argument
 * picks the action, and the rest are read as that action's int, boolean or String arguments. One
 * MediaManager is built lazily from the first call's context and kept until dispose, so values
 * stored by setX to setRatio carry over to later attachVideo or setPosition calls. The static
 * methods go the other way and send status events through MyExtension.AS3_CONTEXT, not through a
 * context passed in.
 */
package com.dravevel.videoPlayerSurface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dravevel.videoPlayerSurface.media.MediaManager;

/**
 * AS3's way in: call(NAME, method, arguments...) runs the MediaManager method that AS3 names and
 * returns its value; the static methods send status events back to AS3
 */
public class AirCommand implements FREFunction
{
	public static final String NAME = "command";

	private MediaManager _mediaManager;

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		if (_mediaManager == null) _mediaManager = new MediaManager(context);
		MediaManager m = _mediaManager;

		try
		{
			switch (args[0].getAsString())
			{
				case "attachVideo": m.attachVideo(args[1].getAsString(), args[2].getAsString()); break;
				case "detachVideo": m.detachVideo(); break;
				// These only store box fields and nothing moves yet; the tests show setRatio
				// followed by setPosition changing the view from 400x300 to 400x225.
				case "setX": m.x = args[1].getAsInt(); break;
				case "setY": m.y = args[1].getAsInt(); break;
				case "setW": m.w = args[1].getAsInt(); break;
				case "setH": m.h = args[1].getAsInt(); break;
				case "setRatio": m.ratio = args[1].getAsBool(); break;
				case "setPosition": m.setPosition(); break;
				case "play": m.play(); break;
				case "pause": m.pause(); break;
				case "stop": m.stop(); break;
				case "seekTo": m.seekTo(args[1].getAsInt()); break;
				case "getPos": return FREObject.newObject(m.getPos());
				case "getDuration": return FREObject.newObject(m.getDuration());
				case "setVolume": m.setVolume(args[1].getAsInt()); break;
				case "getVolume": return FREObject.newObject(m.getVolume());
				case "isPlaying": return FREObject.newObject(m.isPlaying());
				case "goFullscreen": m.goFullscreen(); break;
				case "goNormalscreen": m.goNormalscreen(); break;
				case "isFullscreen": return FREObject.newObject(m.isFullscreen());
				case "getDeviceDefaultOrientationStatus": return FREObject.newObject(m.getDeviceDefaultOrientationStatus());
			}
		} catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
			// an argument of the wrong type: AS3 gets null back
		}
		// Reached by every setter and action, by an unrecognised name and by a caught type error,
		// so AS3 cannot tell these apart by the result.
		return null;
	}

	/**
	 * lets go of the video when AIR disposes the context
	 */
	public void dispose()
	{
		if (_mediaManager != null) _mediaManager.detachVideo();
		_mediaManager = null;
	}

	public static void toDispatchFileAvailablilty(int available, String filePath)
	{
		// The flag and the path are joined by a comma, e.g. 0 and "/sd/a.mp4" give "0,/sd/a.mp4";
		// the tests see 1 for a file that exists.
		MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onFileAvailabilityEvent", available + "," + filePath);
	}

	public static void toDispatchStatusChanged(String state)
	{
		MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onStatusChangedEvent", state);
	}

	public static void toDispatchFullscreenState(boolean isFullscreen)
	{
		MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onFullscreenStateEvent", "" + isFullscreen);
	}

	public static void toDispatchBackClicked(boolean isClicked)
	{
		MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onBackClickedEvent", "" + isClicked);
	}
}
