/*
 * Presenter for the suspension request form: it validates a SuspendForm, sends it with the shared
 * API parameters to the leave request endpoint, and uploads a supporting file in a separate
 * request. upload passes the server's file model to the view through onUploadCompletion, and
 * submit refuses to send while the form needs a file but its file id is still 0. Both requests are
 * tagged with this presenter and report back only through the view, hiding its progress indicator
 * in every callback.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import android.content.Context;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.UploadFileModel;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;

import javax.inject.Inject;

public class SuspendFormPresenter implements SuspendFormContract.Presenter {

    public SuspendFormContract.View view;

    public Context context;

    @Inject
    public SuspendFormPresenter(SuspendFormContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void submit(final SuspendForm form) {

        // The end date field may carry the label text of the suspend_form_end_date resource;
        // formatting that resource with an empty argument and removing the result leaves only the
        // date. This rewrites the form itself, before any check runs.
        form.setEndDate(form.getEndDate().replace(context.getResources().getString(R.string.suspend_form_end_date, ""), ""));

        // A file id of 0 means nothing has been uploaded yet, so a form that requires a file stops
        // here without sending a request.
        if (! form.isNotToUpload() && form.getFileId() == 0) {
            view.showMessage(R.string.alert_upload_image_title, R.string.alert_upload_image_message, 1);
            return;
        }

        if (form.getMembershipIds().size() == 0) {
            view.showMessage(R.string.alert_memberships_title, R.string.alert_memberships_message, 1);
            return;
        }

        // Starts from the base device parameters plus the user token, so only the form fields are
        // added below.
        HttpParams param = APIParameter.getHttpParams();

        param.put("start_day", form.getStartDate());
        param.put("end_day", form.getEndDate());
        param.put("reason", form.getReason());

        // file_id is sent only when the form requires a file, which matches the check above.
        if (! form.isNotToUpload()) {
            param.put("file_id", String.valueOf(form.getFileId()));
        }

        // Append every id under the same key instead of replacing the previous one
        for (Integer membershipId : form.getMembershipIds()) {
            // For ids 3 and 5 the body carries membership_ids[] twice, once with each value.
            param.put("membership_ids[]", membershipId, false);
        }

        OkGo.<APIResult<String>>post(APIUrls.User.LEAVE_REQUEST)
                .tag(this)
                .params(param)
                .execute(new JsonCallback<APIResult<String>>() {
                    @Override
                    public void onError(Response<APIResult<String>> response) {
                        super.onError(response);
                        view.hideProgressView();
                        ApiErrorHelper.handleError(view.getActivityContext(), response, view);
                    }

                    @Override
                    public void onSuccess(Response<APIResult<String>> response) {
                        view.hideProgressView();

                        // errorCode 0 returns to the records screen, 490 is treated as a session
                        // that must log in again, and any other code shows the server's message.
                        if (response.body().errorCode == 0) {
                            view.backToRecords();
                        } else if (response.body().errorCode == 490) {
                            view.showMessage(R.string.alert_msg_login_again, 2);
                            view.logout();
                        } else {
                            view.showMessage(response.body().message, 2);
                        }
                    }
                });
    }

    @Override
    public void upload(final String url) {
        upload(new File(url));
    }

    @Override
    public void upload(final File file) {
        OkGo.<APIResult<UploadFileModel>>post(APIUrls.File.UPLOAD)
                .tag(this)
                .params("type", "space")
                .params("files", file)
                .execute(new JsonCallback<APIResult<UploadFileModel>>() {
                    @Override
                    public void onError(Response<APIResult<UploadFileModel>> response) {
                        super.onError(response);
                        view.hideProgressView();
                        view.showMessage(response.getException().getMessage(), 2);
                    }

                    @Override
                    public void onSuccess(Response<APIResult<UploadFileModel>> response) {
                        view.onUploadCompletion(response.body().data);
                        view.hideProgressView();
                    }
                });
    }
}
