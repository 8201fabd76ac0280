/*
 * Implements the ad controller, callback and tracker interfaces with empty bodies, so calls
 * through it show no ads, track nothing and change no state; each query returns a fixed null or
 * false.
 */
package com.priravex.ads2;

import android.content.Context;
import android.content.Intent;

import com.priravex.activities.DownloadTask;

import java.util.HashMap;

class NoOpAdController implements AdCallbacks, AdTracker, AdController {
    @Override
    public void init() {

    }

    @Override
    public String getConfigValue(Context context, String key) {
        // No configuration exists, so every key yields null rather than a default value.
        return null;
    }

    @Override
    public boolean isReady() {
        // Never becomes ready, since init does nothing and no ad is ever loaded.
        return false;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void handleIntent(Context context, Intent intent) {

    }

    @Override
    public void showAd(Context context, DownloadTask task) {

    }

    @Override
    public void hideAd(Context context, DownloadTask task) {

    }

    @Override
    public void loadAd(Context context, String adType) {

    }

    @Override
    public void trackEvent(Context context, String category, String event) {

    }

    @Override
    public void trackEventWithParams(Context context, String category, HashMap<String, String> map) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public Class getTargetClass() {
        // Returns null: this controller names no class.
        return null;
    }

    @Override
    public void release() {

    }
}
