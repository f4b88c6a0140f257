/*
 * Screen that lists the member's past leaves and memberships and opens the leave form for the
 * ticked memberships. Each resume asks the presenter to reload. The two fetch callbacks only store
 * lists, and refresh rebuilds both list views from whatever they last stored. Apply turns the
 * ticked rows into membership ids and passes them to the form in an intent extra.
 */
package com.jaldatra.fitbutler.app.suspend.record;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.BaseActivity;
import com.jaldatra.fitbutler.app.membership.Membership;
import com.jaldatra.fitbutler.app.suspend.SuspendRecord;
import com.jaldatra.fitbutler.app.suspend.form.SuspendFormActivity;

import java.util.ArrayList;
import java.util.List;

public class SuspendRecordsActivity extends BaseActivity implements SuspendRecordsContract.View {

    private SuspendRecordsPresenter mPresenter;

    /**
     * Start empty, so a refresh before any fetch draws empty lists instead of failing.
     */
    private List<SuspendRecord> mRecords = new ArrayList<>();
    private List<Membership> mMemberships = new ArrayList<>();

    private ListView mRecordsView;
    private ListView mMembershipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspend_records);
        mRecordsView = findViewById(R.id.records);
        mMembershipsView = findViewById(R.id.memberships);
        findViewById(R.id.apply).setOnClickListener(v -> apply());
        mPresenter = new SuspendRecordsPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.reload();
    }

    @Override
    public void onFetchRecords(List<SuspendRecord> records) {
        mRecords = records;
    }

    @Override
    public void onFetchMemberships(List<Membership> memberships) {
        mMemberships = memberships;
    }

    @Override
    public void refresh() {
        List<String> records = new ArrayList<>();
        for (SuspendRecord record : mRecords) {
            // Each row reads start day, space, tilde, space, end day, two spaces, then the reason.
            records.add(record.start_day + " ~ " + record.end_day + "  " + record.reason);
        }
        mRecordsView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, records));

        List<String> memberships = new ArrayList<>();
        for (Membership membership : mMemberships) {
            memberships.add(membership.name);
        }
        mMembershipsView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, memberships));
    }

    private void apply() {
        ArrayList<Integer> ids = new ArrayList<>();
        // Row positions equal indexes in mMemberships because refresh adds the names in list
        // order; rows that were never ticked read false.
        SparseBooleanArray checked = mMembershipsView.getCheckedItemPositions();
        for (int i = 0; i < mMemberships.size(); i++) {
            if (checked.get(i)) {
                ids.add(mMemberships.get(i).id);
            }
        }
        // An empty id list still opens the form; refusing it is left to the form's submit.
        startActivity(new Intent(this, SuspendFormActivity.class)
                .putIntegerArrayListExtra(SuspendFormActivity.EXTRA_MEMBERSHIP_IDS, ids));
    }
}
