package com.priravex.ads;

import android.content.Context;

public interface PopOutAd {
    public void show(Context context);
}
