package com.priravex.activities;

/**
 * The task that AdController.showAd and hideAd are handed; none of its members is used yet.
 */
public class DownloadTask {
}
