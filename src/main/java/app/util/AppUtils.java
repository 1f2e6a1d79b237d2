/*
 * Small static helpers for the app label, input checks, keyboard and focus, toasts, picking an
 * image, and permissions. Permission checks run against the context returned by AppContext.get(),
 * while intent helpers need the caller's activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import core.AppContext;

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
		// The label is turned into a plain String, dropping any styling in the CharSequence.
		return label == null ? null : label.toString();
	}

	public static boolean isValidEmail(String text)
	{
		// Null is rejected before the matcher runs, and matches() requires the whole text to be an
		// address.
		return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
	}

	/**
	 * 6 to 20 characters.
	 */
	public static boolean isValidPassword(String text)
	{
		// Length is counted in UTF-16 chars. For example, "abc12" (5) fails and "abc123" (6)
		// passes; null fails.
		return text != null && text.length() >= 6 && text.length() <= 20;
	}

	public static void clearFocus(EditText view)
	{
		view.clearFocus();
	}

	public static void hideKeyboard(View view)
	{
		// Same as hideSoftInput; both delegate to ViewUtils.hideKeyboard.
		ViewUtils.hideKeyboard(view);
	}

	public static void hideSoftInput(View view)
	{
		ViewUtils.hideKeyboard(view);
	}

	/**
	 * A null activity (one already gone) shows nothing.
	 */
	public static void showToast(Activity activity, int id)
	{
		if (activity != null)
		{
			Toast.makeText(activity, id, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens the gallery; the picked image's Uri comes back to onActivityResult under requestCode.
	 */
	public static void pickImage(Activity activity, int requestCode)
	{
		Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	public static boolean hasPermission(String permission)
	{
		// True only for PERMISSION_GRANTED; a denied permission or an unknown name gives false.
		return AppContext.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean hasStoragePermission()
	{
		// Checks the permission name held in PermissionUtils.STORAGE.
		return hasPermission(PermissionUtils.STORAGE);
	}

	/**
	 * The system settings page of this app, where its permissions are changed.
	 */
	public static void openAppSettings(Activity activity)
	{
		// The data Uri has the form package:<this app's package name>, which selects this app's
		// details page.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}
}
