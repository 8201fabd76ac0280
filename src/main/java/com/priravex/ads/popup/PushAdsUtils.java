package com.priravex.ads.popup;

import android.content.Context;
import android.content.SharedPreferences;

import com.priravex.ads.config.AdConfig;
import com.priravex.ads.AdManager;
import com.priravex.util.Log2;
import com.priravex.util.NetworkChecker;
import com.priravex.util.PrefUtils;

import java.util.Calendar;

public class PushAdsUtils {
    private static final String PUSH_CHECK_EVENT = "psh";

    /**
     * Picks the next slot by the current time. For example, 08:50 becomes today 09:08, 09:15
     * becomes 12:05, 12:20 becomes 21:05, and 20:30 becomes tomorrow 09:08. Inputs from 09:08 to
     * 09:14 and from 12:05 to 12:14 map to a slot that is not later than the input.
     */
    public static Calendar nextPushTime(Calendar firstTime) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(firstTime.getTimeInMillis());
        int h = next.get(Calendar.HOUR_OF_DAY);
        int m = next.get(Calendar.MINUTE);
        // up to 9:15 -> morning, up to 12:15 -> noon, up to 20:30 -> evening
        if (h <= 9 && (h != 9 || m < 15)) {
            return setMorningTime(next);
        }
        if (h <= 12 && (h != 12 || m < 15)) {
            return setNoonTime(next);
        }
        if (h <= 20 && (h != 20 || m < 30)) {
            return setEveningTime(next);
        }
        // go to next morning 9:08
        next.add(Calendar.DAY_OF_MONTH, 1);
        return setMorningTime(next);
    }

    /**
     * Checks run in this order: network, hour, daily limit, gap. The event is recorded after
     * showPreload even when no preload ad exists, because showPreload gives no result back.
     */
    public static void tryPush(Context context, boolean forced) {
        if (!NetworkChecker.isNetworkAvailable(context)) {
            Log2.verbose("PushAdsUtils", "net is not on, not push");
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (!isValidPushHour(calendar)) {
            Log2.verbose("PushAdsUtils", "not valid time, skip");
            return;
        }
        int count = PrefUtils.getTodayCount(context, PUSH_CHECK_EVENT);
        // check push limit with today count
        if (count >= AdConfig.getPushLimit()) {
            Log2.verbose("PushAdsUtils", "today is count " + count + " > " + AdConfig.getPushLimit() + " times, skip");
            return;
        }

        // check gap since last push
        if (!isPushGapPassed(context)) {
            Log2.verbose("PushAdsUtils", "last push in 2 hours, skip");
            return;
        }

        // good, let's try push
        AdManager.getInstance().showPreload(context, count);
        PrefUtils.recordEvent(context, PUSH_CHECK_EVENT);
    }

    /**
     * Reads the "wallpaper" preferences file. Pushes are enabled unless the flag is set.
     */
    public static boolean isPushDisabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
        return prefs.getBoolean("DISABLE_PUSH_ADS", false);
    }

    /**
     * set(year, month, day, hour, minute) keeps the seconds and milliseconds of the input.
     */
    public static Calendar setMorningTime(Calendar pushTime) {
        pushTime.set(pushTime.get(Calendar.YEAR), pushTime.get(Calendar.MONTH), pushTime.get(Calendar.DAY_OF_MONTH), 9, 8);
        return pushTime;
    }

    /**
     * The check is strict: a push exactly one gap after the last one is still refused.
     */
    private static boolean isPushGapPassed(Context context) {
        long now = System.currentTimeMillis();
        long last = PrefUtils.getLastTime(context, PUSH_CHECK_EVENT);
        return now - last > AdConfig.getPushGap();
    }

    private static Calendar setNoonTime(Calendar pushTime) {
        pushTime.set(pushTime.get(Calendar.YEAR), pushTime.get(Calendar.MONTH), pushTime.get(Calendar.DAY_OF_MONTH), 12, 5);
        return pushTime;
    }

    private static Calendar setEveningTime(Calendar pushTime) {
        pushTime.set(pushTime.get(Calendar.YEAR), pushTime.get(Calendar.MONTH), pushTime.get(Calendar.DAY_OF_MONTH), 21, 5);
        return pushTime;
    }

    /**
     * Pushes are allowed only from 07:00 to 23:59 local time.
     */
    private static boolean isValidPushHour(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 7 || hour > 24) return false;
        return true;
    }
}
