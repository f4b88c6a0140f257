/*
 * Base screen for the shared view calls. Messages become alert dialogs with an OK button, progress
 * uses one reusable dialog, and logout clears the stored login before closing the screen. The
 * resource-id overloads resolve their strings and end in one private builder, where type 1 picks
 * the alert icon and any other value the info icon.
 */
package com.jaldatra.fitbutler.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.jaldatra.fitbutler.common.LoginManager;

public class BaseActivity extends Activity implements BaseView {

    private ProgressDialog mProgressDialog;

    @Override
    public void showMessage(int title, int message, int type) {
        showMessage(getString(title), getString(message), type);
    }

    @Override
    public void showMessage(int message, int type) {
        showMessage(getString(message), type);
    }

    @Override
    public void showMessage(String message, int type) {
        showMessage(null, message, type);
    }

    private void showMessage(String title, String message, int type) {
        new AlertDialog.Builder(this)
                .setIcon(type == 1 ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void showProgressView() {
        // Created on the first show and then reused, so hide dismisses that same dialog; a hide
        // before any show does nothing.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressView() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void logout() {
        LoginManager.logout();
        finish();
    }
}
