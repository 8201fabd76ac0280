package com.priravex.ads;

/**
 * Posted by AdManager.scheduleRefresh; moves the timed ads between active and pending.
 */
public class RefreshTask implements Runnable {
    private final AdManager manager;

    public RefreshTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.refreshTimedAds();
    }
}
