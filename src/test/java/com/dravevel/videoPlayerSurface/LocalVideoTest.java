/*
 * Attaches an empty local file with a 1920x1080 first frame into the box at 10,20, sized 400x300
 * with ratio off, and clears events so that each test sees only its own. Layout, availability,
 * play states, seeking, volume and detach are then checked through AS3's commands against the 10 s
 * duration.
 */
package com.dravevel.videoPlayerSurface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.dravevel.videoPlayerSurface.surfaceView.BuildLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoTest extends AirHost
{
	private String video;

	@Before
	public void attach() throws Exception
	{
		startExtension(10000);
		video = videoFile();
		firstFrame(video, 1920, 1080);
		box(10, 20, 400, 300, false);
		call("attachVideo", video, "ON_SD_CARD");
		events.clear();
	}

	@Test
	public void layOutFillsTheBoxOrFitsTheVideosAspect() throws Exception
	{
		View background = ((ViewGroup) videoView().getParent()).getChildAt(0);
		assertBox(background.getLayoutParams(), 10, 20, 400, 300);
		// With ratio off the video fills the box exactly, and so does the background.
		assertBox(videoView().getLayoutParams(), 10, 20, 400, 300);

		call("setRatio", true);
		call("setPosition");
		assertBox(background.getLayoutParams(), 10, 20, 400, 300);
		// Ratio on fits the width: 400*1080/1920 = 225 tall, centred at 20+(300-225)/2 = 57.5 and
		// placed at 58, while the background keeps the whole box.
		assertBox(videoView().getLayoutParams(), 10, 58, 400, 225);
	}

	@Test
	public void ratioFitsToTheHeightWhenTheWidthFitIsTooTallAndFillsWithoutAVideoSize()
	{
		// Fitting the width would need 225 > 200 rows, so it fits the height: 200*1920/1080 =
		// 355.6, laid out as 355, at x 10+(400-355)/2 = 32.5, laid out as 33. A 0x0 video size
		// just fills the box.
		assertBox(BuildLayout.ratioYes(null, 10, 20, 400, 200, 1920, 1080), 33, 20, 355, 200);
		assertBox(BuildLayout.ratioYes(null, 10, 20, 400, 200, 0, 0), 10, 20, 400, 200);
	}

	@Test
	public void attachReportsAvailabilityAndBuildsOnlyForAnExistingFile() throws Exception
	{
		call("detachVideo");
		// A missing file reports 0 and builds no view; ON_APP then takes the same local path.
		call("attachVideo", video + ".missing", "ON_SD_CARD");
		assertEquals(List.of("onFileAvailabilityEvent 0," + video + ".missing"), events);
		assertNull(videoView());

		call("attachVideo", video, "ON_APP");
		assertEquals("onFileAvailabilityEvent 1," + video, events.get(1));
		// INITIALIZED means the data source is set but the player is not yet prepared.
		assertEquals(ShadowMediaPlayer.State.INITIALIZED, shadowOf(player).getState());
		assertTrue(videoView().isAttachedToWindow());
	}

	@Test
	public void playPauseStopAndTheEndReportTheirStates() throws Exception
	{
		// Trace: 1000 ms of play, then a pause; playFor resumes for 500 ms more, giving 1500; stop
		// resets to 0; 11000 ms then runs past the 10000 end, whose completion adds the last
		// STOPPED.
		playFor(1000);
		call("pause");
		playFor(500);
		assertEquals(1500, call("getPos").getAsInt());
		call("stop");
		idle();
		assertEquals(0, call("getPos").getAsInt());
		playFor(11000);

		assertEquals(List.of("STARTED", "PAUSED", "STARTED", "STOPPED", "STARTED", "STOPPED"),
				events.stream().map(e -> e.replace("onStatusChangedEvent ", "")).toList());
	}

	@Test
	public void pauseWhenNotPlayingAndStopWhenNotStartedReportNothing() throws Exception
	{
		call("pause");
		call("stop");
		assertEquals(List.of(), events);

		playFor(0);
		call("pause");
		// Repeating pause or stop adds no event, and neither does either one before the first
		// start.
		call("pause");
		call("stop");
		call("stop");
		assertEquals(List.of("onStatusChangedEvent STARTED", "onStatusChangedEvent PAUSED", "onStatusChangedEvent STOPPED"), events);
	}

	@Test
	public void seekIsClampedToTheDurationAndTimesAreZeroBeforePreparation() throws Exception
	{
		// Before preparation a seek changes nothing and both times read 0.
		call("seekTo", 3000);
		assertEquals(0, call("getPos").getAsInt());
		assertEquals(0, call("getDuration").getAsInt());

		playFor(0);
		call("pause");
		assertEquals(10000, call("getDuration").getAsInt());
		call("seekTo", 3000);
		idle();
		assertEquals(3000, call("getPos").getAsInt());
		// 90000 ends at the 10000 duration.
		call("seekTo", 90000);
		idle();
		assertEquals(10000, call("getPos").getAsInt());
	}

	@Test
	public void volumeSetsThePlayersGainAndIsPlayingFollowsPlayback() throws Exception
	{
		call("setVolume", 50);
		assertEquals(50, call("getVolume").getAsInt());
		// Volume 50 out of 100 gives a gain of 0.5 on each channel.
		assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0);
		assertEquals(0.5f, shadowOf(player).getRightVolume(), 0);

		assertFalse(call("isPlaying").getAsBool());
		playFor(0);
		assertTrue(call("isPlaying").getAsBool());
	}

	@Test
	public void detachRemovesTheViewAndReleasesThePlayerAndAttachWorksAgain() throws Exception
	{
		View view = videoView();
		ShadowMediaPlayer shadow = shadowOf(player);
		playFor(1000);
		call("setVolume", 30);

		call("detachVideo");
		assertNull(view.getParent());
		// END means released; with no player, getPos reads 0 and getVolume is back at its default
		// of 100.
		assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
		assertEquals(0, call("getPos").getAsInt());
		assertEquals(100, call("getVolume").getAsInt());

		call("attachVideo", video, "ON_SD_CARD");
		playFor(0);
		assertEquals("onStatusChangedEvent STARTED", events.get(events.size() - 1));
	}
}
