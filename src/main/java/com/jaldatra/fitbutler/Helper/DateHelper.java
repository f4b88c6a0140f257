/*
 * Gives now, or now shifted by whole months or years; negative amounts go back.
 */
package com.jaldatra.fitbutler.Helper;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    public static Date getNow() {
        return new Date();
    }

    public static Date getDateFromMonths(int months) {
        return add(Calendar.MONTH, months);
    }

    public static Date getDateFromYears(int years) {
        return add(Calendar.YEAR, years);
    }

    /**
     * Calendar.add clamps to the month's end, so one month after 31 January gives the last day of
     * February.
     */
    private static Date add(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
