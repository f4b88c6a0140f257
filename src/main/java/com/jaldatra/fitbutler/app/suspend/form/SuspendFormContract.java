/*
 * Contract between the leave form screen and its presenter, which submits forms, uploads files or
 * urls, and calls the view back when done.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import com.jaldatra.fitbutler.ViewModel.UploadFileModel;
import com.jaldatra.fitbutler.app.BaseView;

import java.io.File;

public interface SuspendFormContract {

    interface View extends BaseView {
        void backToRecords();

        void onUploadCompletion(UploadFileModel file);
    }

    interface Presenter {
        void submit(SuspendForm form);

        void upload(String url);

        void upload(File file);
    }
}
