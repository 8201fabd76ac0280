package com.priravex.ads.popup;

import android.content.Context;

import com.priravex.ads.config.AdConfig;
import com.priravex.ads.AdManager;
import com.priravex.activities.AppBase;
import com.priravex.util.Log2;
import com.priravex.util.NetworkChecker;
import com.priravex.util.PrefUtils;

import java.util.Calendar;

public class PopupAdsUtils {

    /**
     * Returns a new Calendar 8 hours after the input when offline, or 2 minutes after it when
     * online. The input is left unchanged.
     */
    public static Calendar shiftPopupTime(Calendar firstTime) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(firstTime.getTimeInMillis());
        if (!NetworkChecker.isNetworkAvailable(AppBase.getInstance())) {
            next.add(Calendar.HOUR, 8);
        } else {
            next.add(Calendar.MINUTE, 2);
        }
        return next;
    }

    /**
     * The daily limit is checked before the gap. The event is recorded only when a popup was
     * shown, so failed attempts neither use up today's quota nor restart the gap.
     */
    public static void tryPopup(Context context, boolean forced) {
        if (AdManager.getInstance().hasPopOutAds()) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int count = PrefUtils.getTodayCount(context, "poEvent");
            // check popup limit with today count
            if (count >= AdConfig.getPopupLimit(context)) {
                Log2.debug("POP", "today has count " + count + " >= " + AdConfig.getPopupLimit(context) + " times, skip");
                return;
            }

            // check gap since last popup
            if (!hasGapSinceLast(context, calendar)) {
                Log2.debug("POP", "not enough gap, skip");
                return;
            }
            if (AdManager.getInstance().tryPopOut(context, count)) {
                PrefUtils.recordEvent(context, "poEvent");
            }
        }
    }

    public static boolean hasPopupEnoughToday(Context context) {
        int count = PrefUtils.getTodayCount(context, "poEvent");
        boolean hasEnough = count >= AdConfig.getPopupLimit(context);
        Log2.debug("POP", "hasPopupEnoughToday: " + hasEnough);
        return hasEnough;
    }

    /**
     * The comparison is inclusive: exactly one gap after the last popup already passes.
     */
    private static boolean hasGapSinceLast(Context context, Calendar calendar) {
        long last = PrefUtils.getLastTime(context, "poEvent");
        return calendar.getTimeInMillis() >= (last + AdConfig.getPopupGap());
    }

    /**
     * Ready only while the stored PopupState value is 0, which is also the default.
     */
    public static boolean isPopupReady(Context context) {
        return PopupState.get(context, 0) == 0;
    }
}
