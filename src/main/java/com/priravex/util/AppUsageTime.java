/*
 * Measures how long the app has been in use as the gap between a stored start time and the current
 * time, both kept in the "wallpaper" preferences and cached in static fields. getUsageTime and
 * isWithinFirstDay read that gap, and recordUsage moves the start time forward. A first run or a
 * new version name resets the start time to now.
 */
package com.priravex.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.priravex.d.config.ConfigHelper;

public class AppUsageTime {
	/**
	 * Zero means not yet loaded in this process; once set, the cache lasts for the life of the
	 * process.
	 */
	private static long installTime = 0;
	private static long latestTime = 0;
	
	public static long getUsageTime(Context context){
		SharedPreferences sp=context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
		long installTime = ensureInstallTime(context, sp);
		long latestTime = updateLatestTime(sp);
		// updateLatestTime returns the current time, so this is now minus the start time.
		return latestTime - installTime;
	}
	
	private static long ensureInstallTime(Context context,SharedPreferences sp) {
		// Preferences are read only once per process; later calls return the cached value.
		if (installTime==0){
			installTime=sp.getLong("instl", 0);
			if(installTime==0)
			{
				saveVersionMarker(sp,context);
				saveInstallTime(sp,System.currentTimeMillis());
				ConfigHelper.sendEventWithValue(context, "install", ConfigHelper.getBasePackageName(context));
				ConfigHelper.sendEventWithValue(context, "type", "dream");
			}
			String v=sp.getString("instl.v", "unknown");
			// A changed version name restarts the count, so usage is measured from the update.
			if(!v.equals(ExtraInfo.getVersionName(context)))
			{
				saveVersionMarker(sp,context);
				saveInstallTime(sp,System.currentTimeMillis());
			}

		}
		return installTime;
	}
    private static long loadLatestTime(SharedPreferences sp) {
		latestTime=sp.getLong("instl.latest", System.currentTimeMillis());
		return latestTime;
	}
    public static void recordUsage(Context context, Intent intent)
   	{
    	SharedPreferences sp=context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
   		try {
			// With no stored mark the default is now, so the shift below is zero.
			long latestUsage=loadLatestTime(sp);
			long currentUsage=System.currentTimeMillis()-latestUsage;
			// Shifts the start forward by the time since the last stored mark, e.g. start 1000,
			// mark 5000 and now 8000 give a new start of 4000.
			long used=ensureInstallTime(context,sp)+currentUsage;
			saveInstallTime(sp,used);
		} catch (Exception e) {
			e.printStackTrace();
		}
   	}
	private static void saveInstallTime(SharedPreferences sp,long install) {
		installTime=install;
		Editor edit=sp.edit();
		edit.putLong("instl", install);
		edit.commit();
	}
	private static void saveVersionMarker(SharedPreferences sp,Context context) {
		Editor edit=sp.edit();
		edit.putString("instl.v", ExtraInfo.getVersionName(context));
		edit.commit();
	}
	/**
	 * Writes "instl.latest" only when more than one minute has passed since the cached value, the
	 * time last written or loaded, e.g. cached at t and called at t+90s. The first call in a process
	 * only caches its time.
	 */
	private static long updateLatestTime(SharedPreferences sp) {
		long now=System.currentTimeMillis();
		if(latestTime==0)
		{
			latestTime=now;
		}
		if(now-latestTime>1*60*1000)//每一分钟更新一次
		{
			latestTime=now;
			Editor edit=sp.edit();
			edit.putLong("instl.latest", latestTime);
			edit.commit();
		}
		return now;
	}
	public static boolean isWithinFirstDay(Context context) {
		long usageTime=getUsageTime(context);//获取使用时间
		// 24 hours in milliseconds: 86,400,000.
		if(usageTime<24*60*60*1000){
			return true;
		}else {
			return false;
		}
	}


}
