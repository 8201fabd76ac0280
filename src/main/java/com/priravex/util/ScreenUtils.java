/*
 * Supplies screen sizes through the application context from AppBase. getScreenWidth and
 * getScreenHeight compute a portrait-oriented size once, on first use, and cache it in static
 * fields. getDisplayWidth and getDisplayHeight query the default display on every call, so they
 * follow the current orientation.
 */
package com.priravex.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.priravex.activities.AppBase;

public class ScreenUtils {

    /**
     * Zero marks not computed; once set, these are never refreshed for the life of the process.
     */
    private static int screenWidth;
    private static int screenHeight;

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            initScreenSize();
        }
        return screenWidth;
    }

    private static boolean isLandscapeDisplay(Display display) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            // On API 7 and older getRotation is unavailable, so the deprecated getOrientation is
            // compared instead.
            return display.getOrientation() == 2;
        }
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return false;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
            // Any unexpected rotation value falls through to landscape.
            default:
                return true;
        }
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            initScreenSize();
        }
        return screenHeight;
    }

    public static int getDisplayWidth() {
        WindowManager mWindowManager = (WindowManager) AppBase.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Uncached and orientation dependent, e.g. on a 1080x1920 screen this gives 1080 in
        // portrait and 1920 when rotated.
        return metrics.widthPixels;
    }

    public static int getDisplayHeight() {
        WindowManager mWindowManager = (WindowManager) AppBase.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static boolean isLandscape() {
        Context context = AppBase.getInstance();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return isLandscapeDisplay(display);
    }

    @SuppressWarnings("deprecation")
    private static void initScreenSize() {
        WindowManager mWindowManager = (WindowManager) AppBase.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // In landscape the axes are swapped so the stored size is the portrait one.
        int width, height;
        // E.g. metrics of 1920x1080 while rotated 90 degrees store width 1080 and height 1920.
        if (isLandscapeDisplay(display)) {
            width = metrics.heightPixels;
            height = metrics.widthPixels;
        } else {
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }

        screenWidth = width;
        screenHeight = height;
        Log2.verbose("ScreenUtils", "save screen size=======mScreenWidth " + screenWidth + " mScreenHeight " + screenHeight);
    }
}
