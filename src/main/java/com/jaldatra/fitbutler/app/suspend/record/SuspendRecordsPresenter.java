/*
 * Loads the suspension history for the records screen and, when the suspend_online boolean
 * resource is true, also loads the memberships that may be suspended now. reload checks the login
 * first. fetchLeaveRecords then requests records for a window from six months back to one year
 * ahead, and fetchMemberships runs only after that response arrives, whether it succeeded or
 * failed. The progress view is shown before each request and hidden on every exit path, and every
 * path that does not log out ends in view.refresh.
 */
package com.jaldatra.fitbutler.app.suspend.record;

import android.content.Context;

import com.jaldatra.fitbutler.Helper.DateHelper;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.app.membership.Membership;
import com.jaldatra.fitbutler.app.suspend.SuspendRecord;
import com.jaldatra.fitbutler.callback.JsonCallback;
import com.jaldatra.fitbutler.common.LoginManager;
import com.jaldatra.fitbutler.network.APIParameter;
import com.jaldatra.fitbutler.network.APIUrls;
import com.jaldatra.fitbutler.network.ApiErrorHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SuspendRecordsPresenter implements SuspendRecordsContract.Presenter {

    public SuspendRecordsContract.View mView;

    public Context mContext;

    @Inject
    public SuspendRecordsPresenter(SuspendRecordsContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void reload() {
        // Without a login no request is sent, and the view only shows the re-login message.
        if (! LoginManager.isLogin()) {
            mView.showMessage(R.string.alert_msg_login_again, 1);
            return;
        }

        fetchLeaveRecords();
    }

    /**
     * A membership qualifies only if it is of type MEMBERSHIP or CLASSES, reports canSuspend, is
     * not expired, and has an effective date strictly before now. An effective date equal to the
     * current instant does not pass, because before is strict.
     */
    private boolean canSuspend(Membership membership) {
        if (membership.getType() != Membership.Type.MEMBERSHIP && membership.getType() != Membership.Type.CLASSES) {
            return false;
        }

        if (! membership.canSuspend()) {
            return false;
        }

        // 還沒開始就還不能暫停
        // 已經到期了就不能暫停
        Date today = DateHelper.getNow();

        Date start = membership.getEffectiveDate();
        if (! membership.isExpired() && start.before(today)) {
            return true;
        }
        return false;
    }

    private void fetchLeaveRecords() {
        // Both ends are formatted as yyyy-MM-dd, the date format the server receives for start_day
        // and end_day.
        String startDay = TimeFormat.format(DateHelper.getDateFromMonths(-6), "yyyy-MM-dd");
        String endDay = TimeFormat.format(DateHelper.getDateFromYears(1), "yyyy-MM-dd");
        Map<String, String> params = APIParameter.getParameters();
        mView.showProgressView();
        OkGo.<APIResult<List<SuspendRecord>>>post(APIUrls.User.LEAVE_RECORDS)
                .tag(this)
                .params(params)
                .params("start_day", startDay)
                .params("end_day", endDay)
                .execute(new JsonCallback<APIResult<List<SuspendRecord>>>() {
                    @Override
                    public void onError(Response<APIResult<List<SuspendRecord>>> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        // Except for a login from another device, a failed records load is
                        // reported but does not stop the memberships load.
                        if (ApiErrorHelper.isLoggedInByAnotherDevice(response)) {
                            mView.showMessage(R.string.alert_msg_login_again, 2);
                            mView.logout();
                        } else {
                            mView.showMessage(response.getException().getMessage(), 2);
                            if (mContext.getResources().getBoolean(R.bool.suspend_online)) {
                                fetchMemberships();
                            } else {
                                mView.refresh();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<APIResult<List<SuspendRecord>>> response) {
                        // An errorCode of 490 inside a successful response is handled the same way
                        // as the other-device error above: no records are passed on and the user
                        // is logged out.
                        if (response.body().errorCode == 490) {
                            mView.hideProgressView();
                            mView.showMessage(R.string.alert_msg_login_again, 2);
                            mView.logout();
                            return;
                        }
                        mView.onFetchRecords(response.body().data);

                        // When memberships follow, the progress view stays up here, and
                        // fetchMemberships hides it once its own request ends.
                        if (mContext.getResources().getBoolean(R.bool.suspend_online)) {
                            fetchMemberships();
                        } else {
                            mView.hideProgressView();
                            mView.refresh();
                        }
                    }
                });
    }

    private void fetchMemberships() {
        mView.showProgressView();
        OkGo.<APIResult<List<Membership>>>post(APIUrls.User.MEMBERSHIPS)
                .tag(this)
                .params(APIParameter.getParameters())
                .params("is_expired", 0)
                .execute(new JsonCallback<APIResult<List<Membership>>>() {
                    @Override
                    public void onError(Response<APIResult<List<Membership>>> response) {
                        super.onError(response);
                        mView.hideProgressView();
                        mView.refresh();
                        mView.showMessage(response.getException().getMessage(), 2);
                    }

                    @Override
                    public void onSuccess(Response<APIResult<List<Membership>>> response) {
                        List<Membership> memberships = response.body().data;
                        List<Membership> filterMemberships = new ArrayList<>();
                        for (Membership membership : memberships) {
                            if (canSuspend(membership)) {
                                filterMemberships.add(membership);
                            }
                        }
                        // Only the filtered list reaches the view; memberships that are not yet
                        // effective or cannot be suspended are dropped.
                        mView.onFetchMemberships(filterMemberships);
                        mView.hideProgressView();
                        mView.refresh();
                    }
                });
    }
}
