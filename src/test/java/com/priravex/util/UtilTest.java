package com.priravex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.priravex.ads.AdManager;
import com.priravex.wallpaper.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.priravex.TestApp.app;
import static com.priravex.TestApp.atLocalTime;
import static com.priravex.TestApp.logs;
import static com.priravex.TestApp.withPackage;
import static com.priravex.TestApp.restartUsage;
import static com.priravex.TestApp.setStatic;
import static com.priravex.TestApp.usedFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private static final long HOUR = 3600 * 1000L;

    private SharedPreferences prefs() {
        return app().getSharedPreferences("wallpaper", Context.MODE_PRIVATE);
    }

    @Test
    public void usageTimeStartsWithInstallEventsAndRecordUsageMovesInstallForward() throws Exception {
        prefs().edit().clear().commit();
        restartUsage();
        ShadowLog.clear();
        assertTrue(AppUsageTime.isWithinFirstDay(app()));
        assertEquals(Arrays.asList("install=com.example.livewallpaper.menhuandongman170", "type=dream"),
                logs("AnalyticsAgent"));

        usedFor(25 * HOUR);
        assertFalse(AppUsageTime.isWithinFirstDay(app()));
        prefs().edit().putLong("instl.latest", System.currentTimeMillis() - 2 * HOUR).commit();
        restartUsage();
        AppUsageTime.recordUsage(app(), null);
        assertTrue(AppUsageTime.isWithinFirstDay(app()));
    }

    /** App time runs on Robolectric's clock here. Calls 40 s apart still save the latest time. */
    @Test
    @Config(instrumentedPackages = "com.priravex.util")
    public void continuousUseIsNotTakenAsIdleTime() throws Exception {
        prefs().edit().clear().commit();
        restartUsage();
        AppUsageTime.getUsageTime(app());
        long install = prefs().getLong("instl", 0);
        prefs().edit().putLong("instl", install - 10 * HOUR).putLong("instl.latest", install - 2 * HOUR).commit();
        restartUsage();
        for (int i = 0; i < 4; i++) {
            AppUsageTime.getUsageTime(app());
            ShadowSystemClock.advanceBy(40, TimeUnit.SECONDS);
        }
        AppUsageTime.recordUsage(app(), null);
        assertTrue(AppUsageTime.getUsageTime(app()) > 10 * HOUR);
    }

    @Test
    public void newVersionRestartsUsage() throws Exception {
        prefs().edit().putLong("instl", System.currentTimeMillis() - 25 * HOUR).putString("instl.v", "1.0.0").commit();
        restartUsage();
        assertTrue(AppUsageTime.getUsageTime(app()) < 60000);
        assertEquals("1.8.2", prefs().getString("instl.v", null));
    }

    @Test
    public void versionAndAppInfo() {
        assertEquals("1.8.2", ExtraInfo.getVersionName(app()));
        assertEquals(182, ExtraInfo.getVersionCode(app()));
        assertTrue(ExtraInfo.isVersionSame(app(), "ad"));
        app().getSharedPreferences("com.add.u", Context.MODE_PRIVATE).edit().putString("ad", "1.7.0").commit();
        assertFalse(ExtraInfo.isVersionSame(app(), "ad"));
        ExtraInfo.saveVersion(app(), "ad");
        assertTrue(ExtraInfo.isVersionSame(app(), "ad"));

        Context unknown = withPackage("not.installed");
        assertEquals("1.8.2", ExtraInfo.getVersionName(unknown));
        assertEquals(182, ExtraInfo.getVersionCode(unknown));

        assertNull(AdManager.getAppInfo(app()));
        PackageInfo info = new PackageInfo();
        info.packageName = ExtraInfo.getAppId();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
        assertEquals(ExtraInfo.getAppId(), AdManager.getAppInfo(app()).packageName);
    }

    @Test
    public void dailyCountResetsOnAnotherDayAndAfterTheClockWentBack() {
        atLocalTime(12, 0);
        long before = System.currentTimeMillis();
        PrefUtils.recordEvent(app(), "tap");
        PrefUtils.recordEvent(app(), "tap");
        assertEquals(2, PrefUtils.getTodayCount(app(), "tap"));
        assertTrue(PrefUtils.getLastTime(app(), "tap") >= before);

        prefs().edit().putLong("tapLastTime", System.currentTimeMillis() - 48 * HOUR).commit();
        assertEquals(0, PrefUtils.getTodayCount(app(), "tap"));
        assertEquals(0, PrefUtils.getIntPref(app(), "tapCount", -1));

        prefs().edit().putInt("tapCount", 5).putLong("tapLastTime", System.currentTimeMillis() + HOUR).commit();
        assertEquals(0, PrefUtils.getTodayCount(app(), "tap"));
        assertEquals(0, PrefUtils.getIntPref(app(), "tapCount", -1));
        assertFalse(PrefUtils.getBoolPref(app(), "tap", false));
    }

    @Test
    public void screenSizeIsCachedAsPortraitAndDisplaySizeFollowsRotation() throws Exception {
        setStatic(ScreenUtils.class, "screenWidth", 0);
        setStatic(ScreenUtils.class, "screenHeight", 0);
        ShadowDisplay display = shadowOf(app().getSystemService(WindowManager.class).getDefaultDisplay());
        display.setWidth(800);
        display.setHeight(480);
        display.setRotation(Surface.ROTATION_90);
        assertTrue(ScreenUtils.isLandscape());
        assertEquals(800, ScreenUtils.getDisplayWidth());
        assertEquals("480x800", ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());

        display.setWidth(480);
        display.setHeight(800);
        display.setRotation(Surface.ROTATION_180);
        assertFalse(ScreenUtils.isLandscape());
        assertEquals(800, ScreenUtils.getDisplayHeight());
        assertEquals("480x800", ScreenUtils.getScreenWidth() + "x" + ScreenUtils.getScreenHeight());
    }

    @Test
    public void launcherToggleActsOnTheControllerTarget() {
        assertFalse(SystemUtils.isComponentDisabled(app()));
        SystemUtils.disableComponent(app());
        assertTrue(SystemUtils.isComponentDisabled(app()));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app(), MainActivity.class)));
        SystemUtils.enableComponent(app());
        assertFalse(SystemUtils.isComponentDisabled(app()));
    }

    @Test
    public void log2PrefixesTagsAtEachLevel() {
        Log2.error("T", "e");
        Log2.verbose("T", "v");
        Log2.info("T", "i");
        Log2.debug("T", "d");
        int[] levels = new int[4];
        for (int i = 0; i < 4; i++) levels[i] = ShadowLog.getLogsForTag("examplesoft-T").get(i).type;
        assertEquals(Arrays.toString(new int[] {Log.ERROR, Log.VERBOSE, Log.INFO, Log.DEBUG}), Arrays.toString(levels));
        assertEquals(Arrays.asList("e", "v", "i", "d"), logs("examplesoft-T"));
    }
}
