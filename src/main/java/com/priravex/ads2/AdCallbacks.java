package com.priravex.ads2;

import android.content.Context;

/**
 * Callbacks and queries of an ad backend beside AdController.
 */
public interface AdCallbacks {
    public String getConfigValue(Context context, String key);
    public boolean isReady();
    public void onStart(Context context);
    public void onStop(Context context);
    public void onPause(Context context);
    public void onResume(Context context);
    public void loadAd(Context context, String adType);
    public void onError(String message);
    public void onMessage(String message);
}
