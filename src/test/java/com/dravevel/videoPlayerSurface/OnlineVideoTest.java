/*
 * A local HTTP server answers only /video.mp4 with 200, so a missing address reports 0 and builds
 * no view, while the served one reports 1, plays and reaches position 1000.
 */
package com.dravevel.videoPlayerSurface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineVideoTest extends AirHost
{
	private HttpServer server;

	@After
	public void stopServer()
	{
		server.stop(0);
	}

	@Test
	public void anAddressThatAnswersIsAvailableAndPlaysAndAMissingOneBuildsNothing() throws Exception
	{
		// Port 0 picks a free port, which is read back to build the address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A length of -1 sends headers with no body, which is enough for the HEAD check; other
		// paths get the server's 404.
		server.createContext("/video.mp4", exchange -> { exchange.sendResponseHeaders(200, -1); exchange.close(); });
		server.start();
		String address = "http://127.0.0.1:" + server.getAddress().getPort();
		startExtension(10000);
		box(0, 0, 320, 240, false);

		call("attachVideo", address + "/missing.mp4", "ON_LINE");
		// The check runs on a background thread, so the test waits for its event.
		awaitEvent("onFileAvailabilityEvent");
		assertEquals(List.of("onFileAvailabilityEvent 0," + address + "/missing.mp4"), events);
		assertNull(videoView());

		events.clear();
		call("attachVideo", address + "/video.mp4", "ON_LINE");
		awaitEvent("onFileAvailabilityEvent");
		playFor(1000);
		assertEquals(List.of("onFileAvailabilityEvent 1," + address + "/video.mp4", "onStatusChangedEvent STARTED"), events);
		assertEquals(1000, call("getPos").getAsInt());
	}
}
