/*
 * Defines the ad component contract: set up with init, handle incoming intents, show or hide ads
 * for a download task, name a target class, and release resources.
 */
package com.priravex.ads2;

import android.content.Context;
import android.content.Intent;

import com.priravex.activities.DownloadTask;

public interface AdController {
    public void init();
    public void handleIntent(Context context, Intent intent);
    public void showAd(Context context, DownloadTask task);
    public void hideAd(Context context, DownloadTask task);
    public Class getTargetClass();
    public void release();
}
