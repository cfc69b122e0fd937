// Stand-in for AIR's FRETypeMismatchException (FlashRuntimeExtensions.jar), which is not available here.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception
{
}
