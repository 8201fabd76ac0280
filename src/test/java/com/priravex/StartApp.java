package com.priravex;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.priravex.activities.MyService;
import com.priravex.wallpaper.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, and prints the app's log: the host creates the
 * Application from the manifest, starts MainActivity as the home screen would, sends one
 * connectivity broadcast as the system would and runs the service that the app starts.
 */
public class StartApp {
    public static void main(String[] args) {
        System.setProperty("robolectric.logging", "stdout");
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void run() {
            Robolectric.buildActivity(MainActivity.class).setup();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
            }
        }
    }
}
