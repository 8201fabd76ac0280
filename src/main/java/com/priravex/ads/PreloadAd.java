package com.priravex.ads;

import android.content.Context;

public interface PreloadAd {
    public void show(Context context, int count);
    public int getType();
    public long getTime();
}
