/*
 * Builds the parameters that every API request carries. A singleton keeps the device's display
 * name, and getParameters combines fixed app and device fields with the current user token into a
 * new map on each call. getParameters reads sInstance directly, so init or getInstance must run
 * before the first request. The constructor fills in the device name asynchronously, so requests
 * built before that callback arrives send an empty device_name.
 */
package com.jaldatra.fitbutler.network;

import android.os.Build;

import com.jaldatra.fitbutler.GApp;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.common.DeviceManager;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaredrummler.android.device.DeviceName;
import com.lzy.okgo.model.HttpParams;

import java.util.HashMap;
import java.util.Map;

public class APIParameter {

    public static final String CMS_TYPE_NEWS = "news";

    public static final String CMS_TYPE_RESTAURANT = "restaurant";

    public static final String CLASS_TYPE_TRAIN = "train";
    public static final String CLASS_TYPE_PRIVATE = "private";

    public static final String CLASS_TYPE_CLASSES = "classes";

    public static final String MEMBERSHIP_EQUIPMENT = "equipment";

    public static final String BOOKING_STATUS_RESERVED = "reserved";
    public static final String BOOKING_STATUS_CANCEL = "cancel";
    public static final String BOOKING_STATUS_WAITING = "waiting";

    public String mDeviceName = "";

    public APIParameter() {
        //obtain name. Returns the consumer friendly device name
        DeviceName.with(GApp.getAppContext()).request((info, error) -> {
            mDeviceName = info.getName();
        });
    }

    public static APIParameter sInstance;

    public static void init() {
        getInstance();
    }

    public static HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put(getParameters());
        return params;
    }

    public static Map<String, String> getParameters() {
        // A fresh map is built on each call, so callers can add their own entries without leaking
        // them into later requests.
        Map<String, String> parameters = sInstance.getBaseParameters();

        String userToken = LoginManager.getUserToken();

        // An empty token leaves the user_token key out entirely rather than sending it blank.
        if (! userToken.isEmpty()) {
            parameters.put("user_token", userToken);
        }

        if (isDebugOrBeta()) {
            parameters.put("test_code", "8378");
        }

        return parameters;
    }

    public static String getUserAgent() {
        // The version and build here are written separately from app_version and build_number in
        // getBaseParameters, so both places must be changed together.
        return "activeliving/2.9.0(com.jaldatra.fitbutler.active_living; build:1277; Android:" + Build.VERSION.SDK_INT + ")";
    }

    public static APIParameter getInstance() {
        if (sInstance == null) {
            sInstance = new APIParameter();
        }

        return sInstance;
    }

    public String getAPILang() {

        // Read from a string resource, so the value follows Android's resource selection for the
        // current locale.
        return GApp.getAppContext().getString(R.string.api_lang);
    }

    public static boolean isDebugOrBeta() {
        return false;
    }

    public Map<String, String> getBaseParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("device_uuid", DeviceManager.getInstance().getUUID());
        params.put("device_mac", DeviceManager.getInstance().getMacAddress());
        params.put("device_name", mDeviceName);

        params.put("system_name", "android");
        params.put("system_version", Build.VERSION.RELEASE);
        params.put("lang", getAPILang());

        params.put("app_id", "com.jaldatra.fitbutler.active_living");
        params.put("app_version", "2.9.0");
        params.put("build_number", "1277");

        return params;
    }
}
