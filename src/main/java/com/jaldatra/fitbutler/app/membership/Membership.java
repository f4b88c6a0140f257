/*
 * Membership read by Gson. The SerializedName tags map the lower-case type strings to the enum,
 * and each int flag counts as true only when it is exactly 1, so 0 or a missing key reads false.
 */
package com.jaldatra.fitbutler.app.membership;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Membership {

    public enum Type {
        @SerializedName("membership") MEMBERSHIP,
        @SerializedName("classes") CLASSES
    }

    public int id;
    public String name;
    public Type type;
    public int can_suspend;
    public int is_expired;
    public Date effective_date;

    public Type getType() {
        return type;
    }

    public boolean canSuspend() {
        return can_suspend == 1;
    }

    public boolean isExpired() {
        return is_expired == 1;
    }

    public Date getEffectiveDate() {
        return effective_date;
    }
}
