/*
 * Keeps the application context statically for helpers that have none, then sets up the API
 * parameters; getAppContext returns null until onCreate runs.
 */
package com.jaldatra.fitbutler;

import android.app.Application;
import android.content.Context;

import com.jaldatra.fitbutler.network.APIParameter;

public class GApp extends Application {

    private static Context sContext;

    public static Context getAppContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        APIParameter.init();
    }
}
