/*
 * Switches one component of this app on or off through the package manager; the component class is
 * the one the current ad controller reports as its target. DONT_KILL_APP keeps the running process
 * alive across the change.
 */
package com.priravex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.priravex.ads2.AdDispatcher;

public class SystemUtils {
    public static void disableComponent(Context context) {
        context.getPackageManager()
                .setComponentEnabledSetting(
                        getComponentName(context),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
    }

    public static void enableComponent(Context context) {
        context.getPackageManager()
                .setComponentEnabledSetting(
                        getComponentName(context),
                        PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                        PackageManager.DONT_KILL_APP);
    }

    public static boolean isComponentDisabled(Context context) {
        int state = context.getPackageManager()
                .getComponentEnabledSetting(getComponentName(context));
        switch (state) {
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                return true;
            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return false;
            // Any other state, such as one set by the user, is logged and reported as not
            // disabled.
            default:
                Log2.error("SystemUtils", "error state: " + state);
                return false;
        }
    }

    private static ComponentName getComponentName(Context context) {
        // Needs AdDispatcher's current controller to return a non-null class.
        return new ComponentName(context.getPackageName(), AdDispatcher.getInstance().getController().getTargetClass().getName());
    }
}
