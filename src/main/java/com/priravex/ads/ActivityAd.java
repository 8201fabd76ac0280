package com.priravex.ads;

import android.app.Activity;

public interface ActivityAd {
    public void onStart(Activity activity);
    public void onStop(Activity activity);
}
