package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

/**
 * App and device helpers.
 */
public class AppUtils
{
	/**
	 * The app's label from its manifest; null when it has none.
	 */
	public static String getAppName(Context context)
	{
		ApplicationInfo info = context.getApplicationInfo();
		CharSequence label = info.loadLabel(context.getPackageManager());
		return label == null ? null : label.toString();
	}

	public static void hideKeyboard(View view)
	{
		ViewUtils.hideKeyboard(view);
	}

	public static void hideSoftInput(View view)
	{
		ViewUtils.hideKeyboard(view);
	}
}
