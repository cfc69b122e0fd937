/*
 * Runs once per check: doInBackground makes the request off the main thread, then onPostExecute
 * calls exactly one listener method with the same address.
 */
package com.dravevel.videoPlayerSurface.media;

import android.os.AsyncTask;

import com.adobe.fre.FREContext;
import com.dravevel.videoPlayerSurface.media.listeners.OnMonitorListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * asks an online video's address (HTTP HEAD) in the background and tells the listener on the
 * main thread whether it answers
 */
public class MonitorURL extends AsyncTask<Void, Void, Boolean>
{
	private String _url;
	private OnMonitorListener _listener;

	public MonitorURL(FREContext context, String url, OnMonitorListener listener)
	{
		_url = url;
		_listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(_url).openConnection();
			connection.setRequestMethod("HEAD");
			// Only a 200 answer counts; a 404, as the test server gives for an unknown path, or
			// any other code reports not available.
			boolean available = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
			connection.disconnect();
			return available;
		} catch (IOException e) {
			// A refused connection or a malformed address also ends as not available.
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean available)
	{
		if (available)
		{
			_listener.fileIsAvailable(_url);
		} else {
			_listener.fileIsNotAvailable(_url);
		}
	}
}
