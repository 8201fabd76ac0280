/*
 * Implements the ad controller so that only connectivity broadcasts do work: when the action is
 * CONNECTIVITY_ACTION and a network is available, it starts MyService with false. The show, hide
 * and init methods do nothing, getTargetClass names MainActivity, and release delegates to
 * ListenerHelper.reset.
 */
package com.priravex.wallpaper.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.priravex.activities.DownloadTask;
import com.priravex.activities.MyService;
import com.priravex.util.NetworkChecker;
import com.priravex.wallpaper.activities.MainActivity;

final class NetworkChangeListener implements
		com.priravex.ads2.AdController {
	@Override
	public void init() {
	}

	@Override
	public final void handleIntent(Context ctx, Intent intent) {
		// Other actions, or this action with no network, are ignored.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
				&& NetworkChecker.isNetworkAvailable(ctx)) {
			MyService.start(ctx, false);
		}
	}

	@Override
	public void showAd(Context ctx, DownloadTask task) {
	}

	@Override
	public void hideAd(Context ctx, DownloadTask task) {
	}

	@Override
	public Class getTargetClass() {
		return MainActivity.class;
	}

	@Override
	public void release() {
		ListenerHelper.reset();
	}

}
