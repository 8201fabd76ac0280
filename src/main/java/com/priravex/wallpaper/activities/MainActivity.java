package com.priravex.wallpaper.activities;

import android.app.Activity;

import com.priravex.ads.AdManager;

/**
 * The launcher screen; its start and stop reach the activity ads.
 */
public class MainActivity extends Activity {
    @Override
    protected void onStart() {
        super.onStart();
        AdManager.getInstance().notifyActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.getInstance().notifyActivityStop(this);
    }
}
