package com.priravex;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priravex.ads.AdManager;
import com.priravex.util.AppUsageTime;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers. Static state of the app's singletons outlives each Robolectric test, so fresh()
 * clears it and loads the route's ads again, as the app's start does.
 */
public class TestApp {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app as seen under another package name. */
    public static Context withPackage(final String packageName) {
        return new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static void fresh() throws Exception {
        setStatic(AdManager.class, "instance", null);
        restartUsage();
        AdManager.getInstance().requestAds();
        ShadowLog.clear();
    }

    /** Drops AppUsageTime's cached times, so that they are read from the prefs again. */
    public static void restartUsage() throws Exception {
        setStatic(AppUsageTime.class, "installTime", 0L);
        setStatic(AppUsageTime.class, "latestTime", 0L);
    }

    /** Makes the app's usage time about ms long. */
    public static void usedFor(long ms) throws Exception {
        app().getSharedPreferences("wallpaper", Context.MODE_PRIVATE).edit()
                .putLong("instl", System.currentTimeMillis() - ms).commit();
        restartUsage();
    }

    /** Takes the active network away and returns it. */
    public static NetworkInfo networkOff() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkInfo active = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return active;
    }

    public static void online(String key, String value) {
        app().getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Sets the default time zone so that the local time now is hour:minute. */
    public static void atLocalTime(int hour, int minute) {
        long dayMillis = 24 * 3600 * 1000L;
        long offset = Math.floorMod(hour * 3600 * 1000L + minute * 60 * 1000L
                - System.currentTimeMillis() % dayMillis, dayMillis);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > dayMillis / 2 ? offset - dayMillis : offset), "T"));
    }
}
