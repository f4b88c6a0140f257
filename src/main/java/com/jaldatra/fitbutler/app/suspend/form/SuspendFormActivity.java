/*
 * Leave request screen for the memberships whose ids come in the intent extra. Date fields open a
 * picker set to today and show the chosen day as yyyy-MM-dd. A chosen file is copied to the cache
 * directory and handed to the presenter for upload, and the upload's completion stores the
 * returned id. Submit packs the current texts, the extra's ids, that id and the opt-out box into a
 * SuspendForm for the presenter.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.UploadFileModel;
import com.jaldatra.fitbutler.app.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class SuspendFormActivity extends BaseActivity implements SuspendFormContract.View {

    /**
     * Extra holding the ticked membership ids as an integer ArrayList; the records screen puts it
     * in.
     */
    public static final String EXTRA_MEMBERSHIP_IDS = "membership_ids";

    private static final int PICK_FILE = 1;

    private SuspendFormPresenter mPresenter;

    private TextView mStartDate;
    private TextView mEndDate;
    private EditText mReason;
    private CheckBox mNotToUpload;

    private int mFileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspend_form);
        mStartDate = findViewById(R.id.start_date);
        mEndDate = findViewById(R.id.end_date);
        mReason = findViewById(R.id.reason);
        mNotToUpload = findViewById(R.id.not_to_upload);
        // The end field shows the string resource's label with the date filled in, here left
        // blank, and submit sends that whole text as the end date.
        mEndDate.setText(getString(R.string.suspend_form_end_date, ""));
        mStartDate.setOnClickListener(v -> pickDate(mStartDate));
        mEndDate.setOnClickListener(v -> pickDate(mEndDate));
        findViewById(R.id.upload).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_FILE));
        findViewById(R.id.submit).setOnClickListener(v -> mPresenter.submit(new SuspendForm(
                mStartDate.getText().toString(), mEndDate.getText().toString(), mReason.getText().toString(),
                getIntent().getIntegerArrayListExtra(EXTRA_MEMBERSHIP_IDS), mFileId, mNotToUpload.isChecked())));
        mPresenter = new SuspendFormPresenter(this, this);
    }

    private void pickDate(final TextView target) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // The picker's month is 0-based like GregorianCalendar's, so it passes through
            // unchanged: 5 March arrives as month 2 and prints as -03-05.
            String date = TimeFormat.format(new GregorianCalendar(year, month, day).getTime(), "yyyy-MM-dd");
            target.setText(target == mEndDate ? getString(R.string.suspend_form_end_date, date) : date);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FILE || resultCode != RESULT_OK) {
            return;
        }
        Uri uri = data.getData();
        // getName keeps only what follows the last slash of the Uri's last path segment, so the
        // copy goes straight into the cache directory and replaces any earlier file of that name.
        File file = new File(getCacheDir(), new File(uri.getLastPathSegment()).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            showMessage(e.getMessage(), 2);
            return;
        }
        showProgressView();
        mPresenter.upload(file);
    }

    @Override
    public void onUploadCompletion(UploadFileModel file) {
        mFileId = file.id;
    }

    @Override
    public void backToRecords() {
        finish();
    }
}
