/*
 * Holds one leave: start and end days as text, plus its reason.
 */
package com.jaldatra.fitbutler.app.suspend;

public class SuspendRecord {
    public String start_day;
    public String end_day;
    public String reason;
}
