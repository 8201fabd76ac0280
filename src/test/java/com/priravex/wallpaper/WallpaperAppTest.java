package com.priravex.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.priravex.activities.MyService;
import com.priravex.ads.AdManager;
import com.priravex.ads2.AdDispatcher;
import com.priravex.util.PrefUtils;
import com.priravex.wallpaper.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.priravex.TestApp.app;
import static com.priravex.TestApp.atLocalTime;
import static com.priravex.TestApp.fresh;
import static com.priravex.TestApp.logs;
import static com.priravex.TestApp.withPackage;
import static com.priravex.TestApp.networkOff;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAppTest {
    @Test
    public void startSetsControllerLoadsAdsAndSchedulesRefresh() {
        // After startup, the dispatcher's controller must point at MainActivity.
        assertEquals(MainActivity.class, AdDispatcher.getInstance().getController().getTargetClass());
        // AdRoute.load logs each ad in order, so this exact list shows that load ran once and
        // added both ads.
        assertEquals(Arrays.asList("loaded now", "loaded dayLater"), logs("AdRoute"));
        assertTrue(AdManager.getInstance().hasPopOutAds());
        assertTrue(logs("StandInAd").contains("now resume"));
        // The next task on the main looper, minus the current uptime, gives the refresh delay: 12
        // hours, which is 43,200,000 ms.
        assertEquals(Duration.ofHours(12), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()
                .minusMillis(SystemClock.uptimeMillis()));
    }

    @Test
    public void piracyGuardWarnsAnotherPackageAndPassesTheOriginal() {
        // The later asserts expect this context to report the package com.copy.wallpaper.
        Context copy = withPackage("com.copy.wallpaper");
        assertTrue(PiracyGuard.isOriginalInstall(app()));
        assertFalse(PiracyGuard.isOriginalInstall(copy));
        // Map events are logged as eventId=map, where the map prints as {k=v, ...}. Only the first
        // line is checked, so the decode event must be the first one logged.
        assertTrue(logs("AnalyticsAgent").get(0).matches("decode=\\{.*np=com.copy.wallpaper.*"));

        PiracyGuard.warnAndUninstall(copy);
        ShadowApplication host = shadowOf(app());
        // the host hands back the newest start first
        assertEquals("market://details?id=com.example.livewallpaper.menhuandongman170",
                host.getNextStartedActivity().getDataString());
        // The uninstall request is the other recorded start.
        Intent uninstall = host.getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // ACTION_DELETE with a package: URI hands the removal of the copy to the system
        // uninstaller, so the user still has to confirm it.
        assertEquals("package:com.copy.wallpaper", uninstall.getDataString());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void activityAndServiceLifecycleReachTheActiveAds() throws Exception {
        fresh();
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        activity.stop();
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        service.destroy();
        // Only the "now" ad's calls appear, in call order. setup() reaches onStart(Activity),
        // stop() reaches onStop(Activity), and the service's create and destroy reach
        // onStart(Service) and onStop(Service).
        assertEquals(Arrays.asList("now activity start", "now activity stop", "now service start", "now service stop"),
                logs("StandInAd"));
    }

    @Test
    public void connectivityBroadcastStartsServiceOnlyWithNetworkUntilReleased() {
        // The same intent is sent in all three phases, so only the network state and the
        // controller state differ between them.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        app().sendBroadcast(change);
        // Broadcasts are delivered on the main looper, so the queue must run before any service
        // start is recorded.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        // The default passed here is true, so a false result means the receiver set "forced" to
        // false.
        assertFalse(started.getBooleanExtra("forced", true));

        // The earlier active NetworkInfo is kept so that it can be restored in the last phase.
        NetworkInfo active = networkOff();
        app().sendBroadcast(change);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app()).getNextStartedService());

        // With the network restored, the only change left in this phase is the release of the
        // controller, and a release alone must keep the service from starting.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
        AdDispatcher.getInstance().getController().release();
        app().sendBroadcast(change);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void serviceStartSkipsDisabledPushAndTriesPopup() throws Exception {
        fresh();
        // Local time is fixed at noon, so any time-of-day rule in the start path sees 12:00.
        atLocalTime(12, 0);
        // commit() writes the preference synchronously, so the service reads the flag when it
        // starts.
        app().getSharedPreferences("wallpaper", Context.MODE_PRIVATE).edit().putBoolean("DISABLE_PUSH_ADS", true).commit();
        // startCommand runs onStartCommand on top of create, so the log holds both the start and
        // the show.
        Robolectric.buildService(MyService.class, new Intent(app(), MyService.class)).create().startCommand(0, 1);
        assertEquals(Arrays.asList("now service start", "now show"), logs("StandInAd"));
        // A skipped push must not add to today's "psh" count.
        assertEquals(0, PrefUtils.getTodayCount(app(), "psh"));
    }
}
