package com.priravex.wallpaper;

import android.os.Looper;
import android.os.SystemClock;

import com.priravex.ads.AdManager;
import com.priravex.ads2.AdDispatcher;
import com.priravex.wallpaper.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import static com.priravex.TestApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperAppTest {
    @Test
    public void startSetsControllerLoadsAdsAndSchedulesRefresh() {
        assertEquals(MainActivity.class, AdDispatcher.getInstance().getController().getTargetClass());
        assertEquals(Arrays.asList("loaded now", "loaded dayLater"), logs("AdRoute"));
        assertTrue(AdManager.getInstance().hasPopOutAds());
        assertTrue(logs("StandInAd").contains("now resume"));
        assertEquals(Duration.ofHours(12), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()
                .minusMillis(SystemClock.uptimeMillis()));
    }
}
