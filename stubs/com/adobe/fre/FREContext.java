// Stand-in for AIR's FREContext (FlashRuntimeExtensions.jar), which is not available here.
// The host's part (AIR's and AS3's side: the example and the tests) gives it the Activity and
// hears its status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext
{
	/** host's part: the Activity that AIR runs in */
	public Activity hostActivity;
	/** host's part: AS3's side, which hears each status event as (code, level) */
	public BiConsumer<String, String> hostEvents;

	public Activity getActivity()
	{
		return hostActivity;
	}

	/**
	 * Calls hostEvents at once on the caller's thread, so tests see each event the moment it is
	 * sent; AIR instead queues the event for AS3 to receive asynchronously.
	 */
	public void dispatchStatusEventAsync(String code, String level)
	{
		hostEvents.accept(code, level);
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
