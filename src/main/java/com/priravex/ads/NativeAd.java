package com.priravex.ads;

import android.content.Context;

public interface NativeAd {
    public void show(Context context);
}
