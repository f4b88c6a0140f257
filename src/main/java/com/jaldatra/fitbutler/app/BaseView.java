package com.jaldatra.fitbutler.app;

import android.content.Context;

/** The message type is 1 for the app's own checks, 2 for a server or network outcome. */
public interface BaseView {

    void showMessage(int title, int message, int type);

    void showMessage(int message, int type);

    void showMessage(String message, int type);

    void showProgressView();

    void hideProgressView();

    Context getActivityContext();

    void logout();
}
