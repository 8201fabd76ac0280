package com.priravex.ads.popup;

import android.content.Context;

import com.priravex.util.PrefUtils;

/**
 * The stored popup state; 0 means a popup may show.
 */
public class PopupState {
    public static int get(Context context, int def) {
        return PrefUtils.getIntPref(context, "PopupState", def);
    }
}
