package com.priravex.ads.config;

import android.content.Context;

import com.priravex.d.config.ConfigHelper;

/**
 * Push and popup settings. The push limit matches the three daily slots of
 * PushAdsUtils.nextPushTime.
 */
public class AdConfig {
    private static final int PUSH_LIMIT = 3;
    private static final long PUSH_GAP = 2 * 3600 * 1000L;
    private static final long POPUP_GAP = 2 * 60 * 1000L;
    private static final int POPUP_LIMIT = 1;

    public static int getPushLimit() {
        return PUSH_LIMIT;
    }

    public static long getPushGap() {
        return PUSH_GAP;
    }

    public static long getPopupGap() {
        return POPUP_GAP;
    }

    /**
     * The online value PopupOutAdd raises the daily popup limit.
     */
    public static int getPopupLimit(Context context) {
        return POPUP_LIMIT + ConfigHelper.getPopupOutAddCount(context);
    }
}
