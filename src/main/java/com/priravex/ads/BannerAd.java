package com.priravex.ads;

import android.content.Context;

public interface BannerAd {
    public void show(Context context);
    public void hide(Context context);
}
