// Stand-in for AIR's FREWrongThreadException (FlashRuntimeExtensions.jar), which is not available here.
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
}
