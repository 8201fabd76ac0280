package com.priravex.ads;

import android.content.Context;

public interface ResumeAd {
    public void show(Context context);
}
