package com.priravex.ads;

import android.content.Context;

public interface PopInAd {
    public void show(Context context);
    public void close(Context context);
}
