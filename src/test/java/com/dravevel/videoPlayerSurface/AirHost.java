/*
 * Each test builds a fresh extension with startExtension, sets the box, then drives it only
 * through call, and reads the results from events, player and videoView. Time runs on
 * Robolectric's main looper clock: idle runs what is due now, and playFor advances the clock, so a
 * playing video's position moves only as far as the clock does.
 */
package com.dravevel.videoPlayerSurface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, shared by the example and the tests: AIR loads the extension and gives its
 * context an Activity, AS3 calls the context's function and hears its status events, and
 * Robolectric's media shadows stand in for the device's decoder.
 */
public class AirHost
{
	protected Activity activity;
	protected FREContext context;
	/**
	 * The last MediaPlayer created anywhere, so after a detach and a new attach it is the new one.
	 */
	protected MediaPlayer player;
	/**
	 * Each status event as "code level", e.g. "onStatusChangedEvent STARTED", in arrival order.
	 */
	protected final List<String> events = new ArrayList<String>();

	/**
	 * AIR's part, with a decoder that reports every video as durationMs long
	 */
	protected void startExtension(int durationMs)
	{
		// MediaInfo(duration, preparation delay): every source lasts durationMs, e.g. 10000, and
		// prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyExtension extension = new MyExtension();
		extension.initialize();
		context = extension.createContext("");
		// Both must be set before the first call, because FREContext's getActivity and
		// dispatchStatusEventAsync read these fields.
		context.hostActivity = activity;
		context.hostEvents = (code, level) -> events.add(code + " " + level);
	}

	/**
	 * a video file made on the spot
	 */
	protected static String videoFile() throws IOException
	{
		// An empty file, so a local attach finds it present and reports availability 1.
		File file = File.createTempFile("video", ".mp4");
		file.deleteOnExit();
		return file.getPath();
	}

	/**
	 * the decoder's first frame of the video at path
	 */
	protected void firstFrame(String path, int width, int height)
	{
		// Gives path a frame of width by height, the video size that ratio layouts fit to, e.g.
		// 1920x1080 gives 400x225 in a 400-wide box.
		ShadowMediaMetadataRetriever.addFrame(path, 1L, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	/**
	 * AS3's call: the method's name, then its arguments (int, boolean or String)
	 */
	protected FREObject call(Object... args) throws Exception
	{
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
		{
			if (args[i] instanceof Integer) objects[i] = FREObject.newObject((Integer) args[i]);
			else if (args[i] instanceof Boolean) objects[i] = FREObject.newObject((Boolean) args[i]);
			else objects[i] = FREObject.newObject((String) args[i]);
		}
		// Looked up through getFunctions by NAME, so the context's wiring is exercised too.
		return context.getFunctions().get(AirCommand.NAME).call(context, objects);
	}

	protected void box(int x, int y, int w, int h, boolean ratio) throws Exception
	{
		call("setX", x);
		call("setY", y);
		call("setW", w);
		call("setH", h);
		call("setRatio", ratio);
	}

	/**
	 * AS3 plays the video, and it runs for ms
	 */
	protected void playFor(int ms) throws Exception
	{
		call("play");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * runs the main thread until an event that starts with code arrives (an online check), 10 s at most
	 */
	protected void awaitEvent(String code) throws InterruptedException
	{
		// The sleeps are real time, because the HEAD check runs on a background thread and its
		// result arrives only when the main looper idles; after 1000 rounds it returns quietly and
		// the caller's assertion fails.
		for (int i = 0; i < 1000 && events.stream().noneMatch(e -> e.startsWith(code)); i++)
		{
			Thread.sleep(10);
			idle();
		}
	}

	protected static void assertBox(ViewGroup.LayoutParams params, int x, int y, int w, int h)
	{
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
		assertEquals(List.of(x, y, w, h), List.of(lp.leftMargin, lp.topMargin, lp.width, lp.height));
	}

	/**
	 * the video view that the extension laid over the activity, or null
	 */
	protected VideoView videoView()
	{
		// The extension's layer is content's last child, with the background view at index 0 and
		// the VideoView at index 1.
		ViewGroup content = activity.findViewById(android.R.id.content);
		if (content.getChildCount() == 0) return null;
		FrameLayout layer = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
		return layer.getChildCount() > 1 ? (VideoView) layer.getChildAt(1) : null;
	}
}
