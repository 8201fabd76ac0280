/*
 * Reports build identity: fixed channel and app id strings, the installed version name and code
 * from the package manager, and a version saved per key in the "com.add.u" preferences for change
 * checks.
 */
package com.priravex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ExtraInfo {
    public static String getChannel() {
        return "anzhuo";
    }
    public static String getVersionName(Context context) {
		String version;
		try {
			PackageManager pm=context.getPackageManager();
			PackageInfo packageInfo=pm.getPackageInfo(context.getPackageName(), 0);
			version=packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback when the package lookup fails: 182 formats as "1.8.2".
			version=formatVersion(1 * 100 + 8 * 10 + 2);
		}
		return version;
	}

 
    private static String formatVersion(int myVersionCode) {
		// Splits a three-digit code into digits, e.g. 182 gives 182/100=1, 182%100/10=8 and
		// 182%10=2, so "1.8.2".
		return "" + myVersionCode / 100 + "." + myVersionCode % 100 / 10 + "." + myVersionCode % 10;
	}

	public static boolean isVersionSame(Context context,String key) {
		String local=getVersionName(context);
		SharedPreferences sp=context.getSharedPreferences("com.add.u", Context.MODE_PRIVATE);
		String savedVersion=sp.getString(key, null);
		// A key never saved counts as unchanged, so a first run reports no version change.
		if(savedVersion==null){
			return true;
		}
		return local.equals(savedVersion);
	}

	public static int getVersionCode(Context context)
	{
		// Same 182 fallback as the version name, kept when the lookup throws.
		int version=1 * 100 + 8 * 10 + 2;
		try {
			PackageManager pm=context.getPackageManager();
			PackageInfo packageInfo=pm.getPackageInfo(context.getPackageName(), 0);
			version=packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * Extra information for reports; this build bundles none, so it is null.
	 */
	public static String getExtra() {
		return null;
	}

	public static String getAppId() {
		return "cn.bighead.livewallpaper.menhuandongman170";
	}

	/**
	 * Writes the value that isVersionSame compares against for this key.
	 */
	public static void saveVersion(Context context,String key)
	{
		SharedPreferences sp=context.getSharedPreferences("com.add.u", Context.MODE_PRIVATE);
		Editor edit=sp.edit();
		edit.putString(key, getVersionName(context));
		edit.commit();
	}
}
