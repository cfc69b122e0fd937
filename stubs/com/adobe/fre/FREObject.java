// Stand-in for AIR's FREObject (FlashRuntimeExtensions.jar), which is not available here: it
// holds the plain Java value of an AS3 int, Boolean or String.
package com.adobe.fre;

public class FREObject
{
	private final Object _value;

	private FREObject(Object value)
	{
		_value = value;
	}

	/**
	 * Never throws here, unlike AIR, which throws FREWrongThreadException when an FREObject is
	 * used off the thread of the function call.
	 */
	public static FREObject newObject(int value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	public static FREObject newObject(boolean value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	public static FREObject newObject(String value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	/**
	 * Only the held value's Java type is checked, with no thread check, unlike AIR.
	 */
	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException
	{
		return (Integer) as(Integer.class);
	}

	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException
	{
		return (Boolean) as(Boolean.class);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException
	{
		return (String) as(String.class);
	}

	private Object as(Class<?> type) throws FRETypeMismatchException
	{
		if (!type.isInstance(_value)) throw new FRETypeMismatchException();
		return _value;
	}
}
