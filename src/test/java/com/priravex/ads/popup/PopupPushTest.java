package com.priravex.ads.popup;

import android.content.Context;

import com.priravex.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import static com.priravex.TestApp.app;
import static com.priravex.TestApp.atLocalTime;
import static com.priravex.TestApp.fresh;
import static com.priravex.TestApp.logs;
import static com.priravex.TestApp.networkOff;
import static com.priravex.TestApp.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PopupPushTest {
    private static final String PACKAGE = "com.example.livewallpaper.menhuandongman170";

    @Before
    public void setUp() throws Exception {
        fresh();
        atLocalTime(12, 0);
    }

    /** Stores that the event happened count times today, the last agoMillis ago. */
    private void happened(String event, int count, long agoMillis) {
        app().getSharedPreferences("wallpaper", Context.MODE_PRIVATE).edit().putInt(event + "Count", count)
                .putLong(event + "LastTime", System.currentTimeMillis() - agoMillis).commit();
    }

    private boolean popupShown() {
        ShadowLog.clear();
        PopupAdsUtils.tryPopup(app(), false);
        return logs("StandInAd").contains("now show");
    }

    private boolean pushShown() {
        ShadowLog.clear();
        PushAdsUtils.tryPush(app(), false);
        return !logs("StandInAd").isEmpty();
    }

    @Test
    public void popupShowsSendsEventsAndCountsToday() {
        PopupAdsUtils.tryPopup(app(), false);
        assertEquals(Arrays.asList("now show"), logs("StandInAd"));
        assertEquals(Arrays.asList("popFrom=" + PACKAGE, "popFromT=dream"), logs("AnalyticsAgent"));
        assertEquals(1, PrefUtils.getTodayCount(app(), "poEvent"));
        assertTrue(PopupAdsUtils.hasPopupEnoughToday(app()));
    }

    @Test
    public void popupKeepsLimitGapNetworkAndReadiness() {
        happened("poEvent", 1, 3 * 60000);
        assertFalse(popupShown());
        online("PopupOutAdd", "1");
        assertTrue(popupShown());

        happened("poEvent", 1, 60000);
        assertFalse(popupShown());

        PrefUtils.putIntPref(app(), "PopupState", 1);
        happened("poEvent", 0, 3 * 60000);
        assertFalse(popupShown());
        assertEquals(0, PrefUtils.getTodayCount(app(), "poEvent"));

        PrefUtils.putIntPref(app(), "PopupState", 0);
        networkOff();
        assertFalse(popupShown());
    }

    @Test
    public void pushShowsPreloadWithFirstOfDayEventsAndCounts() {
        PushAdsUtils.tryPush(app(), false);
        assertEquals(Arrays.asList("now show preload 0"), logs("StandInAd"));
        assertEquals(Arrays.asList("pushFrom=" + PACKAGE, "pushFromT=dream"), logs("AnalyticsAgent"));
        assertEquals(1, PrefUtils.getTodayCount(app(), "psh"));
    }

    @Test
    public void pushKeepsHoursLimitStrictGapAndNetwork() {
        happened("psh", 2, 3 * 3600000);
        assertTrue(pushShown());
        assertEquals(Arrays.asList("now show preload 2"), logs("StandInAd"));
        assertEquals(Collections.emptyList(), logs("AnalyticsAgent"));

        happened("psh", 3, 3 * 3600000);
        assertFalse(pushShown());
        happened("psh", 1, 2 * 3600000 - 5000);
        assertFalse(pushShown());

        happened("psh", 1, 3 * 3600000);
        atLocalTime(6, 30);
        assertFalse(pushShown());
        atLocalTime(23, 30);
        assertTrue(pushShown());

        happened("psh", 1, 3 * 3600000);
        networkOff();
        assertFalse(pushShown());
    }

    private String slot(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.MARCH, 10, hour, minute);
        Calendar next = PushAdsUtils.nextPushTime(time);
        return String.format("%d %02d:%02d", next.get(Calendar.DAY_OF_MONTH), next.get(Calendar.HOUR_OF_DAY),
                next.get(Calendar.MINUTE));
    }

    @Test
    public void nextPushTimeSlots() {
        assertEquals("10 09:08", slot(8, 50));
        assertEquals("10 12:05", slot(9, 15));
        assertEquals("10 21:05", slot(12, 20));
        assertEquals("11 09:08", slot(20, 30));
    }

    @Test
    public void shiftPopupTimeOnlineAndOffline() {
        Calendar first = Calendar.getInstance();
        long start = first.getTimeInMillis();
        assertEquals(start + 2 * 60000, PopupAdsUtils.shiftPopupTime(first).getTimeInMillis());
        networkOff();
        assertEquals(start + 8 * 3600000, PopupAdsUtils.shiftPopupTime(first).getTimeInMillis());
        assertEquals(start, first.getTimeInMillis());
    }
}
