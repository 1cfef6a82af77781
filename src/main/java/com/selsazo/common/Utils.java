/*
 * Two static checks on the running device, each asked fresh of a system service on every call:
 * whether any network is up, and which installer package put the app on the device.
 */
package com.selsazo.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils
{
	/**
	 * True while a network is connected or connecting.
	 */
	public static boolean isNetworkConnected(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, and the first test turns that
		// into false instead of a NullPointerException.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * True when the app was installed from Amazon's store.
	 */
	public static boolean isAmazonMarket(Context context)
	{
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		// A null installer name yields false rather than failing.
		return installer != null && installer.startsWith("com.amazon");
	}
}
