/*
 * Holds one stored user record: the caller-given user id and app version id, a current-user flag,
 * a row id, and server-side user and org ids that start blank. Identity for equals and hashCode
 * rests only on userId, appVersionId and isCurrent, so the other fields can change without
 * affecting equality.
 */
package com.zoho.apptics.core.user;

import kotlin.jvm.internal.Intrinsics;

public final class AppticsUserInfo {

    private final String userId;

    private final String appVersionId;

    private boolean isCurrent;

    /**
     * Stays 0 until set. The insert statement in UserDao_Impl writes a 0 here as NULL.
     */
    private int rowId;

    private String appticsUserId;

    private String orgId;

    private String appticsOrgId;

    private boolean fromOldSdk;

    /**
     * The three server-side ids start as empty strings, not null, until a setter or a database
     * read replaces them.
     */
    public AppticsUserInfo(String userId, String appVersionId, boolean isCurrent) {
        this.userId = userId;
        this.appVersionId = appVersionId;
        this.isCurrent = isCurrent;
        appticsUserId = "";
        orgId = "";
        appticsOrgId = "";
    }

    public boolean isFromOldSdk() {
        return fromOldSdk;
    }

    public void setFromOldSdk(boolean fromOldSdk) {
        this.fromOldSdk = fromOldSdk;
    }

    public String getAppticsOrgId() {
        return appticsOrgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public int getRowId() {
        return rowId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppVersionId() {
        return appVersionId;
    }

    public String getAppticsUserId() {
        return appticsUserId;
    }

    public void setAppticsUserId(String appticsUserId) {
        this.appticsUserId = appticsUserId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setAppticsOrgId(String appticsOrgId) {
        this.appticsOrgId = appticsOrgId;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    @Override
    public String toString() {
        // Prints only the three identity fields; the row id, server ids and old-SDK flag are left
        // out.
        return "AppticsUserInfo(" +
                "userId=" + userId +
                ", appVersionId=" + appVersionId +
                ", isCurrent=" + isCurrent +
                ")";
    }

    /**
     * Row id, server ids, org ids and fromOldSdk are ignored, so two records with the same user,
     * version and flag are equal even when their row ids differ.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AppticsUserInfo)) return false;

        AppticsUserInfo otherItem = (AppticsUserInfo) other;
        if (!Intrinsics.areEqual(userId, otherItem.userId)) return false;
        if (!Intrinsics.areEqual(appVersionId, otherItem.appVersionId)) return false;
        return isCurrent == otherItem.isCurrent;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. Example: with userId hash a and version hash b, a
        // current user gives (31*a + b)*31 + 1.
        int result = userId.hashCode();
        result = 31 * result + appVersionId.hashCode();
        result = 31 * result + (isCurrent ? 1 : 0);
        return result;
    }
}
