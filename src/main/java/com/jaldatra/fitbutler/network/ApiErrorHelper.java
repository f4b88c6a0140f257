package com.jaldatra.fitbutler.network;

import android.content.Context;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.BaseView;
import com.lzy.okgo.model.Response;

public class ApiErrorHelper {

    /**
     * The server answers HTTP 490 when the user token was replaced by a login on another device.
     */
    public static boolean isLoggedInByAnotherDevice(Response<?> response) {
        return response.code() == 490;
    }

    public static void handleError(Context context, Response<?> response, BaseView view) {
        if (isLoggedInByAnotherDevice(response)) {
            view.showMessage(context.getString(R.string.alert_msg_login_again), 2);
            view.logout();
        } else {
            view.showMessage(response.getException().getMessage(), 2);
        }
    }
}
