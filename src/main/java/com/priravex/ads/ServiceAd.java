package com.priravex.ads;

import android.app.Service;

public interface ServiceAd {
    public void onStart(Service service);
    public void onStop(Service service);
}
