package com.priravex.activities;

import android.app.Application;

/**
 * The Application base. getInstance returns the running app, which the utilities use as their
 * Context.
 */
public class AppBase extends Application {
    private static AppBase instance;

    public static AppBase getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
