/*
 * Thin wrappers that write a message to Android's Log at debug, error or warning level, all under
 * one fixed tag.
 */
package app.util;

import android.util.Log;

import java.util.Date;

public class LogUtils
{
	public static final void log(String text)
	{
		CommonUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss SSS");
		Log.d("HOMEMATH", text);
	}

	public static void debug(String text)
	{
		Log.d("HOMEMATH", text);
	}

	public static void error(String text)
	{
		Log.e("HOMEMATH", text);
	}

	public static void logWarn(String text)
	{
		Log.w("HOMEMATH", text);
	}
}
