package com.priravex.ads;

/**
 * An ad that is filed only while its condition is met.
 */
public interface ConditionalAd {
    public boolean isConditionMet();
}
