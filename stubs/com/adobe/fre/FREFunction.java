// Stand-in for AIR's FREFunction (FlashRuntimeExtensions.jar), which is not available here.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
