// Stand-in for AIR's FREExtension (FlashRuntimeExtensions.jar), which is not available here.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
