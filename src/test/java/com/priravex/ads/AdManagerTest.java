package com.priravex.ads;

import android.content.Context;

import com.priravex.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import stub.adnetwork.StandInAd;

import static com.priravex.TestApp.app;
import static com.priravex.TestApp.fresh;
import static com.priravex.TestApp.logs;
import static com.priravex.TestApp.networkOff;
import static com.priravex.TestApp.usedFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private AdManager manager;

    @Before
    public void setUp() throws Exception {
        fresh();
        manager = AdManager.getInstance();
    }

    @Test
    public void addAdFilesDueAdIntoEachListAndParksTheOther() {
        assertEquals("[now]", manager.activeAds.toString());
        TimedAd now = manager.activeAds.get(0);
        assertEquals("[dayLater]", manager.pendingAds.toString());
        for (List<?> list : Arrays.asList(manager.preloadAds, manager.bannerAds, manager.refreshableAds,
                manager.nativeAds, manager.resumeAds, manager.popInAds, manager.popOutAds, manager.serviceAds,
                manager.activityAds)) {
            assertEquals(Arrays.asList(now), list);
        }
    }

    @Test
    public void timedAdsMoveByDueStateAndRefreshTaskRunsAfterTwelveHours() throws Exception {
        usedFor(DAY + 3600000);
        manager.checkRefresh(app());
        assertEquals("[now, dayLater]", manager.activeAds.toString());
        assertEquals(2, manager.popOutAds.size());
        assertTrue(logs("StandInAd").contains("dayLater resume"));

        usedFor(0);
        manager.refreshTimedAds();
        assertEquals("[dayLater]", manager.pendingAds.toString());
        assertEquals(1, manager.popOutAds.size());
        assertTrue(logs("StandInAd").contains("dayLater pause"));

        manager.scheduleRefresh(app());
        usedFor(DAY + 3600000);
        ShadowLooper.idleMainLooper(12, TimeUnit.HOURS);
        assertEquals("[now, dayLater]", manager.activeAds.toString());
    }

    @Test
    public void failingConditionKeepsAdsOutOfTheLists() throws Exception {
        usedFor(DAY + 3600000);
        manager.refreshTimedAds();
        networkOff();
        manager.addAd(new StandInAd("offline", 3, 0));
        usedFor(0);
        manager.refreshTimedAds();
        assertEquals("[now, offline]", manager.activeAds.toString());
        assertEquals("[dayLater]", manager.pendingAds.toString());
        assertEquals("[now]", manager.popOutAds.toString());
    }

    @Test
    public void popInShowsAndClosesTheLastPicked() {
        assertTrue(manager.tryPopInDefault(app()));
        manager.closePopIn(app());
        assertEquals(Arrays.asList("now show", "now close"), logs("StandInAd"));
        assertEquals(Arrays.asList("popInFrom=com.example.livewallpaper.menhuandongman170", "popInFromT=dream"),
                logs("AnalyticsAgent"));
        networkOff();
        assertFalse(manager.tryPopIn(app(), 0));
    }

    @Test
    public void bannerNativeResumeAndPreloadQueries() {
        long loaded = manager.getFirstPreloadTime();
        manager.showBanner(app());
        manager.hideBanner(app());
        manager.showNative(app());
        manager.showResumeAd(app());
        assertEquals(Arrays.asList("now show", "now hide", "now show", "now show"), logs("StandInAd"));
        assertSame(manager.nativeAds.get(0), manager.getNativeInterstitial());
        assertTrue(manager.hasNativeInterstitial() && manager.hasResumeAds(app()) && manager.hasSinglePreloadAd());
        assertEquals(1, manager.getFirstPreloadType());
        assertTrue(loaded > 0 && loaded <= System.currentTimeMillis());
    }

    @Test
    public void gatesPassWhenEmptyAndStopAtTheFirstFailure() {
        assertTrue(manager.allGatesPassed(app()));
        final List<String> checked = new ArrayList<String>();
        manager.gates.add(context -> checked.add("first") && false);
        manager.gates.add(context -> checked.add("second"));
        assertFalse(manager.allGatesPassed(app()));
        assertEquals(Arrays.asList("first"), checked);
    }

    @Test
    public void roundRobinStartsAtZeroWrapsAtTheLastAndAfterAShrink() throws Exception {
        usedFor(DAY + 3600000);
        manager.refreshTimedAds();
        Context app = app();
        List<Supplier<Object>> pickers = Arrays.asList(() -> manager.pickPopOutAd(app, 0),
                () -> manager.pickPopInAd(app, 0), () -> manager.pickPreloadAd(app));
        String[] keys = {"popOutAdsType", "popInAdsType", "pAdsType"};
        for (int i = 0; i < keys.length; i++) {
            Supplier<Object> pick = pickers.get(i);
            assertEquals(keys[i], "now dayLater now", pick.get() + " " + pick.get() + " " + pick.get());
            PrefUtils.putIntPref(app, keys[i], 5);
            assertEquals(keys[i], "now", pick.get().toString());
        }
    }

    @Test
    public void emptyResumeListAndUnpickedPopInDoNotThrow() throws Exception {
        manager.closePopIn(app());
        com.priravex.TestApp.setStatic(AdManager.class, "instance", null);
        AdManager.getInstance().showResumeAd(app());
        assertEquals(0, logs("StandInAd").size());
    }
}
