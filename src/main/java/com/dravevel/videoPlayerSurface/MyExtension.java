/*
 * Hands AIR a context whose only function, "command", is one shared AirCommand; disposing that
 * context detaches its video.
 */
package com.dravevel.videoPlayerSurface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * the extension's initializer, which AIR loads
 */
public class MyExtension implements FREExtension
{
	/**
	 * the context through which status events reach AS3
	 */
	public static FREContext AS3_CONTEXT;

	@Override
	public void initialize()
	{
	}

	@Override
	public FREContext createContext(String contextType)
	{
		// Each createContext replaces AS3_CONTEXT, so status events always go to the newest
		// context.
		AS3_CONTEXT = new FREContext()
		{
			private AirCommand _command = new AirCommand();

			@Override
			public Map<String, FREFunction> getFunctions()
			{
				// A new map on each call but always the same _command, so its MediaManager
				// survives repeated lookups.
				Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
				functions.put(AirCommand.NAME, _command);
				return functions;
			}

			@Override
			public void dispose()
			{
				_command.dispose();
			}
		};
		return AS3_CONTEXT;
	}

	@Override
	public void dispose()
	{
	}
}
