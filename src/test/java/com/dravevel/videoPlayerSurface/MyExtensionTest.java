/*
 * Takes the shortest path through the real context: the created context becomes AS3_CONTEXT, and
 * an attach followed by play and idle yields availability 1 and then STARTED, in that order.
 */
package com.dravevel.videoPlayerSurface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyExtensionTest extends AirHost
{
	@Test
	public void as3AttachesAndPlaysAFileThroughTheContext() throws Exception
	{
		startExtension(10000);
		assertSame(context, MyExtension.AS3_CONTEXT);
		String video = videoFile();
		box(0, 0, 320, 240, false);

		call("attachVideo", video, "ON_SD_CARD");
		call("play");
		idle();

		assertEquals(List.of("onFileAvailabilityEvent 1," + video, "onStatusChangedEvent STARTED"), events);
		assertTrue(call("isPlaying").getAsBool());
	}
}
