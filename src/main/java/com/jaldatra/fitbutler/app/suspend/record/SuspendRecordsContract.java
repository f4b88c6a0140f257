/*
 * Contract between the leave records screen and its presenter. The fetch callbacks store records
 * and memberships, refresh draws them, and reload asks for fresh data.
 */
package com.jaldatra.fitbutler.app.suspend.record;

import com.jaldatra.fitbutler.app.BaseView;
import com.jaldatra.fitbutler.app.membership.Membership;
import com.jaldatra.fitbutler.app.suspend.SuspendRecord;

import java.util.List;

public interface SuspendRecordsContract {

    interface View extends BaseView {
        void onFetchRecords(List<SuspendRecord> records);

        void onFetchMemberships(List<Membership> memberships);

        void refresh();
    }

    interface Presenter {
        void reload();
    }
}
