package com.priravex.wallpaper;

import com.priravex.activities.AppBase;
import com.priravex.ads.AdManager;
import com.priravex.ads2.AdController;
import com.priravex.ads2.AdDispatcher;
import com.priravex.wallpaper.listeners.ListenerHelper;

/**
 * The application that the manifest names. Nothing starts unless the piracy guard passes.
 */
public class WallpaperApp extends AppBase {
    @Override
    public void onCreate() {
        super.onCreate();
        if (!PiracyGuard.isOriginalInstall(this)) {
            PiracyGuard.warnAndUninstall(this);
            return;
        }
        AdController controller = ListenerHelper.create(this);
        controller.init();
        AdDispatcher.getInstance().setController(controller);
        AdManager.getInstance().requestAds();
        AdManager.getInstance().scheduleRefresh(this);
    }
}
