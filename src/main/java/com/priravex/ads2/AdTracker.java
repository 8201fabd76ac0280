package com.priravex.ads2;

import android.content.Context;

import java.util.HashMap;

/**
 * Event tracking of an ad backend.
 */
public interface AdTracker {
    public void trackEvent(Context context, String category, String event);
    public void trackEventWithParams(Context context, String category, HashMap<String, String> map);
}
