/*
 * Holds one work-log record as public final fields copied once from a Builder. The Builder's
 * constructor takes the two ids, and its setters fill the rest and return the Builder for
 * chaining. build passes the Builder to the constructor, which repeats the id and hours checks.
 */
package data.worklog;

import app.util2.Preconditions;

/**
 * Work log entry built only through Builder; workId, garroRaId and logHours are checked non-null
 * at build time, the rest may stay null.
 */
public class WorkLogEntry {
    public final String garroRaId;
    public final String workId;
    public final String logHours;
    public final String createdDate;
    public final String notes;
    public final boolean billable;
    public final boolean locked;
    public final String userName;
    public final String userId;
    public final String localId;

    public WorkLogEntry(WorkLogEntry.Builder builder){
        // logHours has no Builder default, so setLogHours must run before build() for this check
        // to pass; the Builder constructor has already checked the ids.
        workId = (String) Preconditions.requireNonNullWithMessage(builder.workId,"work id is null");
        garroRaId = (String) Preconditions.requireNonNullWithMessage(builder.garroRaId,"Log hour id is null");
        logHours = (String) Preconditions.requireNonNullWithMessage(builder.logHours,"Log hours is null");
        // Optional fields that were never set arrive as their Builder defaults: createdDate "",
        // notes, userId, userName and localId null, billable and locked false.
        this.createdDate = builder.createdDate;
        this.notes = builder.notes;
        this.billable = builder.billable;
        this.locked = builder.locked;
        this.userId = builder.userId;
        this.userName = builder.userName;
        this.localId = builder.localId;

    }

    public static class Builder {
        private String workId;
        private String garroRaId;
        private String logHours;
        /**
         * Starts empty rather than null, so an entry built without setCreatedDate still has a
         * non-null createdDate.
         */
        private String createdDate = "";
        private String notes;
        private boolean billable;
        private boolean locked;
        private String userId;
        private String userName;
        private String localId;

        public Builder(String garroRaId, String workId) {
            this.garroRaId = (String) Preconditions.requireNonNullWithMessage(garroRaId,"Log hour id is null");
            this.workId = (String) Preconditions.requireNonNullWithMessage(workId,"work id is null");
        }

        /**
         * Example: new Builder("g1", "w1").setLogHours("2").build() gives an entry with
         * createdDate "", billable false and null notes.
         */
        public WorkLogEntry build() {
            return new WorkLogEntry(this);
        }

        public WorkLogEntry.Builder setBillable(boolean billable) {
            this.billable = billable;
            return this;
        }

        public WorkLogEntry.Builder setLogHours(String logHours) {
            this.logHours = (String) Preconditions.requireNonNullWithMessage(logHours,"Log hours is null");
            return this;
        }

        /**
         * Each setter rejects null, so a field can stay null only by never being set.
         */
        public WorkLogEntry.Builder setCreatedDate(String createdDate) {
            this.createdDate = (String) Preconditions.requireNonNullWithMessage(createdDate,"Created Date is null");
            return this;
        }

        public WorkLogEntry.Builder setLocalId(String localId) {
            this.localId = (String) Preconditions.requireNonNullWithMessage(localId,"Local id is null");
            return this;
        }

        public WorkLogEntry.Builder setNotes(String notes) {
            this.notes = (String)Preconditions.requireNonNullWithMessage(notes,"Log hour notes is null");
            return this;
        }

        public WorkLogEntry.Builder setUserId(String userId) {
            this.userId = (String)Preconditions.requireNonNullWithMessage(userId,"User id is null");
            return this;
        }

        public WorkLogEntry.Builder setUserName(String userName) {
            this.userName = (String)Preconditions.requireNonNullWithMessage(userName,"User name is null");
            return this;
        }
    }
}
