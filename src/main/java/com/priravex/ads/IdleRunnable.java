package com.priravex.ads;

/**
 * A task that does nothing.
 */
public class IdleRunnable implements Runnable {
    @Override
    public void run() {
    }
}
