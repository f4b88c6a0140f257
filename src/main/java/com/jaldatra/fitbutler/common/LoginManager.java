package com.jaldatra.fitbutler.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldatra.fitbutler.GApp;

/**
 * Keeps the user token that a sign-in stores under "user_token" in the "login" preferences.
 */
public class LoginManager {

    private static SharedPreferences preferences() {
        return GApp.getAppContext().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static String getUserToken() {
        return preferences().getString("user_token", "");
    }

    public static boolean isLogin() {
        return ! getUserToken().isEmpty();
    }

    public static void logout() {
        preferences().edit().clear().apply();
    }
}
