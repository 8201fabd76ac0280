package com.priravex.ads;

import android.content.Context;

public interface RefreshableAd {
    public void pause(Context context);
    public void resume(Context context);
}
