// Stand-in for AIR's FREInvalidObjectException (FlashRuntimeExtensions.jar), which is not available here.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception
{
}
