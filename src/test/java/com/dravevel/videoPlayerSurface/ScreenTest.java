/*
 * Attaches an empty file into a 200x100 box at 10,20 and clears events, then checks fullscreen,
 * the back key, default orientation, touches, surface loss and the player's buffering, info and
 * error reports. The events are raised through the views and the surface callbacks that the
 * extension registered, all reached through videoView.
 */
package com.dravevel.videoPlayerSurface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dravevel.videoPlayerSurface.surfaceView.SurfaceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest extends AirHost
{
	@Before
	public void attach() throws Exception
	{
		startExtension(10000);
		box(10, 20, 200, 100, false);
		call("attachVideo", videoFile(), "ON_SD_CARD");
		events.clear();
	}

	private void back()
	{
		// Down, then up, the pair a key press sends.
		videoView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		videoView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void fullscreenFillsTheDisplayInLandscapeAndNormalscreenReturnsToTheBox() throws Exception
	{
		call("goFullscreen");
		// Before play, goFullscreen changes nothing and sends no event.
		assertFalse(call("isFullscreen").getAsBool());
		assertEquals(List.of(), events);

		playFor(0);
		call("goFullscreen");
		assertTrue(call("isFullscreen").getAsBool());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// Landscape fullscreen fills the whole display, 470x320 here, from 0,0.
		assertBox(videoView().getLayoutParams(), 0, 0, 470, 320);

		call("goNormalscreen");
		assertFalse(call("isFullscreen").getAsBool());
		// Portrait is requested again and the stored 10,20,200,100 box comes back.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertBox(videoView().getLayoutParams(), 10, 20, 200, 100);
		assertEquals(List.of("onStatusChangedEvent STARTED", "onFullscreenStateEvent true", "onFullscreenStateEvent false"), events);
	}

	@Test
	public void backLeavesFullscreenElseIsReportedOnceAndNoLongerTaken() throws Exception
	{
		playFor(0);
		call("goFullscreen");
		// The first back leaves fullscreen (false), the second is reported once as
		// onBackClickedEvent true, and the third adds nothing.
		back();
		back();
		back();
		assertFalse(call("isFullscreen").getAsBool());
		assertEquals(List.of("onStatusChangedEvent STARTED", "onFullscreenStateEvent true", "onFullscreenStateEvent false", "onBackClickedEvent true"), events);
	}

	@Test
	public void defaultOrientationIsTheDevicesNaturalOne() throws Exception
	{
		assertEquals("PORTRAITE", call("getDeviceDefaultOrientationStatus").getAsString());
		RuntimeEnvironment.setQualifiers("+land");
		// "+land" alone still answers PORTRAITE; only landscape at ROTATION_0 answers LANDSCAPE,
		// so the answer depends on both orientation and rotation.
		assertEquals("PORTRAITE", call("getDeviceDefaultOrientationStatus").getAsString());
		shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_0);
		assertEquals("LANDSCAPE", call("getDeviceDefaultOrientationStatus").getAsString());
	}

	@Test
	public void touchesReachAs3AsMouseEvents()
	{
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL})
		{
			// Each action at 5,6 reaches AS3 with four numbers, and CANCEL is reported as a mouse
			// up.
			videoView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 6, 0));
		}
		assertEquals(List.of("onMouseDownEvent 5.0,6.0,5.0,6.0", "onMouseMoveEvent 5.0,6.0,5.0,6.0",
				"onMouseUpEvent 5.0,6.0,5.0,6.0", "onMouseUpEvent 5.0,6.0,5.0,6.0"), events);
	}

	@Test
	public void aPlayingVideoPausesWhileItsSurfaceIsGoneAndAPausedOneKeepsItsPosition() throws Exception
	{
		SurfaceHolder holder = videoView().getHolder();
		// The SurfaceManager is found among the holder's callbacks so that the test can call it
		// directly.
		SurfaceManager surface = (SurfaceManager) ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks().stream()
				.filter(callback -> callback instanceof SurfaceManager).findFirst().get();
		playFor(1000);
		// A playing video pauses when its surface is destroyed and resumes when it is recreated,
		// giving PAUSED and then STARTED.
		surface.surfaceDestroyed(holder);
		surface.surfaceCreated(holder);
		surface.surfaceChanged(holder, 0, 200, 100);
		assertTrue(call("isPlaying").getAsBool());

		call("pause");
		surface.surfaceDestroyed(holder);
		// Zeroing the position shows that recreation puts a paused video back at 1000, with no
		// event.
		shadowOf(player).setCurrentPosition(0);
		surface.surfaceCreated(holder);
		surface.surfaceChanged(holder, 0, 200, 100);
		idle();
		assertEquals(1000, call("getPos").getAsInt());
		assertEquals(List.of("STARTED", "PAUSED", "STARTED", "PAUSED"),
				events.stream().map(e -> e.replace("onStatusChangedEvent ", "")).toList());
	}

	@Test
	public void bufferingInfoAndErrorReportsReachAs3() throws Exception
	{
		// The buffering listener is read from the player's private field and called directly.
		ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(player, "mOnBufferingUpdateListener").onBufferingUpdate(player, 40);
		shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		// Each report is "what,extra" as numbers: BUFFERING_START is 701, UNKNOWN is 1 and IO is
		// -1004.
		assertEquals(List.of("onBufferingUpdateEvent 40", "onInfoEvent 701,0", "onErrorEvent 1,-1004"), events);
	}
}
