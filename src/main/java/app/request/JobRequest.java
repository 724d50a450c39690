/*
 * Carries the data for a job request. Portal id, work id, detail and comment are fixed at
 * construction, while user, date, items, enabled flag and sort key are filled in through setters
 * that each return this, so calls can be chained. Portal id, work id and comment go through a
 * non-null check with a message, and detail is taken as given, null included.
 */
package app.request;

import java.util.ArrayList;
import java.util.List;

import app.contacts.Attachable;

import app.util2.Preconditions;

public class JobRequest implements Attachable {

    public final String portalId;
    public final String workId;
    public final String detail;
    public final String comment;

    /**
     * userId, userName and date stay null until their setters run.
     */
    private String userId;
    private String userName;

    private String date;
    /**
     * Defaults are an empty list, a disabled flag and sort key "-1" until they are set.
     */
    private List items = new ArrayList();
    private Boolean enabled = Boolean.FALSE;
    private String sortKey = "-1";

    public JobRequest(String portalId, String workId, String detail, String comment) {
        this.portalId = Preconditions.requireNonNullWithMessage(portalId, " Portal id cannot be null");
        this.workId = Preconditions.requireNonNullWithMessage(workId, "Work id is null");
        this.detail = detail;
        this.comment = Preconditions.requireNonNullWithMessage(comment, "Comment is null");
    }

    public List getItems() {
        return items;
    }

    public String getSortKey() {
        return sortKey;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getDate() {
        return date;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Stores the given list itself. Unlike setDate, setUserId and setUserName, this setter and
     * setEnabled accept null without any check.
     */
    public JobRequest setItems(List items) {
        this.items = items;
        return this;
    }

    public JobRequest setEnabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public JobRequest setDate(String date) {
        this.date = Preconditions.requireNonNullWithMessage(date, "Date is null");
        return this;
    }

    public JobRequest setUserId(String userId) {
        this.userId = Preconditions.requireNonNullWithMessage(userId, "userId is null");
        return this;
    }

    public   JobRequest setUserName(String userName) {
        this.userName = Preconditions.requireNonNullWithMessage(userName, "UserName is null");
        return this;
    }
}
