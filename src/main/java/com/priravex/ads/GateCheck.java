package com.priravex.ads;

import android.content.Context;

public interface GateCheck {
    public boolean check(Context context);
}
