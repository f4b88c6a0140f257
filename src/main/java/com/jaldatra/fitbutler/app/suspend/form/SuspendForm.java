/*
 * Carries what the leave form collects to the presenter: date texts, reason, chosen membership
 * ids, uploaded file id and the upload opt-out. Everything is set through the constructor, and
 * only the end date can be replaced afterwards.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import java.util.List;

public class SuspendForm {

    private String startDate;
    private String endDate;
    private String reason;
    private List<Integer> membershipIds;
    /**
     * 0 when nothing was uploaded, because the activity's id field starts at 0.
     */
    private int fileId;
    private boolean notToUpload;

    public SuspendForm(String startDate, String endDate, String reason, List<Integer> membershipIds, int fileId, boolean notToUpload) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.reason = reason;
        this.membershipIds = membershipIds;
        this.fileId = fileId;
        this.notToUpload = notToUpload;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReason() {
        return reason;
    }

    public List<Integer> getMembershipIds() {
        return membershipIds;
    }

    public int getFileId() {
        return fileId;
    }

    public boolean isNotToUpload() {
        return notToUpload;
    }
}
