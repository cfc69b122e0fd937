/*
 * Every setting comes from a system property with a default: video path, first-frame size as WxH,
 * duration in ms, box x, y, w and h, ratio and type. Each printed line shows a call's arguments
 * and, for getters, the value after "->".
 */
package com.dravevel.videoPlayerSurface;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * The example: AIR's and AS3's part and no more. Run by the README's start command, it attaches the
 * video given with -Dvideo and -Dtype, plays it through AS3's commands, and prints every value
 * returned and every status event.
 */
@RunWith(RobolectricTestRunner.class)
public class Example extends AirHost
{
	@Test
	public void run() throws Exception
	{
		String video = System.getProperty("video", "video.mp4");
		String[] frame = System.getProperty("frame", "1920x1080").split("x");
		startExtension(Integer.getInteger("duration", 10000));
		firstFrame(video, Integer.parseInt(frame[0]), Integer.parseInt(frame[1]));
		// Replaces startExtension's recorder, so events are still kept for the check below and are
		// also printed.
		context.hostEvents = (code, level) -> { events.add(code + " " + level); System.out.println("event " + code + " " + level); };

		print("getDeviceDefaultOrientationStatus");
		box(Integer.getInteger("x", 0), Integer.getInteger("y", 0), Integer.getInteger("w", 320), Integer.getInteger("h", 240),
				Boolean.parseBoolean(System.getProperty("ratio", "true")));
		print("attachVideo", video, System.getProperty("type", "ON_SD_CARD"));
		awaitEvent("onFileAvailabilityEvent");
		// A missing file or an unanswered address ends the run after its "0,path" event.
		if (!events.contains("onFileAvailabilityEvent 1," + video)) return;

		print("play");
		// Idle lets playback start; after 1 s of clock getPos prints 1000, and after seekTo 2000
		// and an idle it prints 2000.
		idle();
		print("getDuration");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		print("getPos");
		print("seekTo", 2000);
		idle();
		print("getPos");
		print("setVolume", 50);
		print("getVolume");
		print("isPlaying");
		print("pause");
		print("isPlaying");
		print("play");
		print("goFullscreen");
		print("isFullscreen");
		print("goNormalscreen");
		print("stop");
		idle();
		print("getPos");
		print("detachVideo");
	}

	private void print(Object... args) throws Exception
	{
		FREObject value = call(args);
		System.out.println(Arrays.toString(args) + (value == null ? "" : " -> " + read(value)));
	}

	/**
	 * Tries int, then boolean, then String, so a string such as "PORTRAITE" fails the first two
	 * reads and prints as text.
	 */
	private static Object read(FREObject value) throws Exception
	{
		try
		{
			return value.getAsInt();
		} catch (FRETypeMismatchException notInt) {
		}
		try
		{
			return value.getAsBool();
		} catch (FRETypeMismatchException notBool) {
		}
		return value.getAsString();
	}
}
