package com.priravex.ads;

import java.util.HashMap;

/**
 * An ad that becomes active once isDue holds for the app's usage time.
 */
public interface TimedAd {
    public boolean isDue(long usageTime, HashMap<String, String> extras);
}
