/*
 * Stores small values in the "wallpaper" preferences, the same file AppUsageTime uses, and keeps
 * per-event counters under two derived keys, key+"LastTime" and key+"Count". recordEvent stamps
 * the time and increments the count; getTodayCount returns the count only while the last stamp
 * falls on today, and otherwise writes the count back to zero.
 */
package com.priravex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Calendar;

public class PrefUtils {
    public static int getIntPref(Context context, String key, int def) {
        SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sp.getInt(key, def);
    }

    public static boolean getBoolPref(Context context, String key, boolean def) {
        SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        Editor e = sp.edit();
        e.putInt(key, value);
        e.commit();
    }

    public static void recordEvent(Context context, String key) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        int c = sp.getInt(key + "Count", 0);

        Editor e = sp.edit();
        // Every event overwrites the stamp, so getTodayCount judges the day by the latest event
        // only.
        e.putLong(key + "LastTime", cal.getTimeInMillis());
        // Pre-increment, so the stored value and the logged count are both the new total, e.g. 2
        // becomes 3.
        e.putInt(key + "Count", ++c);
        e.commit();

        Log2.verbose("PreferenceUtils", key + " at " + cal.get(Calendar.DAY_OF_MONTH) + "D"
                + cal.get(Calendar.HOUR_OF_DAY)
                + ":" + cal.get(Calendar.MINUTE) + " at count of " + c);
    }

    /**
     * Clears only the count; the last-time stamp stays, so getLastTime still reports the old
     * event.
     */
    private static void resetCount(SharedPreferences sp, String key) {
        Editor e = sp.edit();
        e.putInt(key + "Count", 0);
        e.commit();
    }

    public static int getTodayCount(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        // An event never recorded reads as 0, the epoch, which falls on another day and so counts
        // as 0.
        long lastTime = sp.getLong(key + "LastTime", 0);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastTime);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        // A stamp in the future, e.g. after the clock moved back, is treated as no events today.
        if (last.after(now)) {
            resetCount(sp, key);
            Log2.verbose("PreferenceUtils", "last " + key + " after now, we think count as 0");
            return 0;
        }
        // Year and day of year must both match for the count to survive.
        if (last.get(Calendar.YEAR) != now.get(Calendar.YEAR) || last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            resetCount(sp, key);
            Log2.verbose("PreferenceUtils", "anther day " + key + " count as 0");
        } else {
            int count = sp.getInt(key + "Count", 0);
            Log2.verbose("PreferenceUtils", "today " + key + " count is " + count);
            return count;
        }
        // Reached only from the other-day branch, after the reset.
        return 0;
    }

    public static long getLastTime(Context context, String event) {
        SharedPreferences sp = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return sp.getLong(event + "LastTime", 0);
    }
}
