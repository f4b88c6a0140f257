/*
 * Lazily created singleton that gives device identifiers through the application context, so GApp
 * must have started. getUUID makes a random UUID on the first call and stores it in the private
 * device preferences, returning the same value until the app's data is cleared. getMacAddress
 * gives the Wi-Fi MAC, or an empty string when none is reported.
 */
package com.jaldatra.fitbutler.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jaldatra.fitbutler.GApp;

import java.util.UUID;

public class DeviceManager {

    private static DeviceManager sInstance;

    public static DeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceManager();
        }
        return sInstance;
    }

    public String getUUID() {
        SharedPreferences preferences = GApp.getAppContext().getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public String getMacAddress() {
        WifiInfo info = ((WifiManager) GApp.getAppContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
