package com.priravex.activities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.priravex.ads.AdManager;
import com.priravex.ads.popup.PopupAdsUtils;
import com.priravex.ads.popup.PushAdsUtils;

/**
 * Each start tries a push (unless pushes are disabled) and a pop-out, passing the forced flag.
 */
public class MyService extends Service {
    private static final String EXTRA_FORCED = "forced";

    public static void start(Context context, boolean forced) {
        Intent intent = new Intent(context, MyService.class);
        intent.putExtra(EXTRA_FORCED, forced);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.getInstance().notifyServiceStart(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean forced = intent.getBooleanExtra(EXTRA_FORCED, false);
        if (!PushAdsUtils.isPushDisabled(this)) {
            PushAdsUtils.tryPush(this, forced);
        }
        PopupAdsUtils.tryPopup(this, forced);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        AdManager.getInstance().notifyServiceStop(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
