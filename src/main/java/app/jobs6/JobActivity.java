/*
 * An immutable record of one change on a job. It holds the portal, job and activity ids, the
 * operation and its time, the changed field with its old and new values, and who made the change:
 * author type, id and name, plus a description. All string fields are non-null after construction,
 * which lets equals and hashCode call methods on them directly. equals, hashCode and toString each
 * cover all twelve fields, so two records are equal only when every field matches. Several fields
 * have two getters that return the same value.
 */
package app.jobs6;

import app.contacts.Attachable;

import kotlin.jvm.internal.Intrinsics;

public final class JobActivity implements Attachable {
    private final String portalId;
    private final String jobId;
    private final String activityId;
    private final String operation;
    private final String operationTime;
    private final String field;
    private final String fromValue;
    private final String toValue;
    /**
     * The only primitive field. It is compared with != in equals and hashed with Integer.hashCode.
     */
    private final int authorType;
    private final String authorId;
    private final String authorName;
    private final String description;

    /**
     * Every String argument goes to Intrinsics.checkNotNullParameter with its parameter name before any field is assigned;
     * authorType, an int, is the only one that does not.
     */
    public JobActivity(String portalId, String jobId, String activityId, String operation, String operationTime, String field, String fromValue, String toValue, int authorType, String authorId, String authorName, String description) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(activityId, "activityId");
        Intrinsics.checkNotNullParameter(operation, "operation");
        Intrinsics.checkNotNullParameter(operationTime, "operationTime");
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(fromValue, "fromValue");
        Intrinsics.checkNotNullParameter(toValue, "toValue");
        Intrinsics.checkNotNullParameter(authorId, "authorId");
        Intrinsics.checkNotNullParameter(authorName, "authorName");
        Intrinsics.checkNotNullParameter(description, "description");
        this.portalId = portalId;
        this.jobId = jobId;
        this.activityId = activityId;
        this.operation = operation;
        this.operationTime = operationTime;
        this.field = field;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.authorType = authorType;
        this.authorId = authorId;
        this.authorName = authorName;
        this.description = description;
    }

    public final String getPortalId() {
        return this.portalId;
    }

    public final String getAuthorId() {
        return this.authorId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getJobId() {
        return this.jobId;
    }

    public final String getActivityId() {
        return this.activityId;
    }

    @Override
    public boolean equals(Object other) {
        // Same instance returns true at once. The field checks below stop at the first field that
        // differs.
        if (this == other) {
            return true;
        }
        if (!(other instanceof JobActivity)) {
            return false;
        }
        // The cast is safe because of the instanceof check above. A subclass cannot exist because
        // the class is final.
        JobActivity that = (JobActivity) other;
        if (!Intrinsics.areEqual(this.portalId, that.portalId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jobId, that.jobId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activityId, that.activityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operation, that.operation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operationTime, that.operationTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.field, that.field)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fromValue, that.fromValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.toValue, that.toValue)) {
            return false;
        }
        // An int field, so it is compared by value rather than through Intrinsics.areEqual.
        if (this.authorType != that.authorType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authorId, that.authorId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authorName, that.authorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, that.description)) {
            return false;
        }
        return true;
    }

    public final String getOperation() {
        return this.operation;
    }

    public final String getOperationTime() {
        return this.operationTime;
    }

    public final String getField() {
        return this.field;
    }

    public final String getFromValue() {
        return this.fromValue;
    }

    public final String getToValue() {
        return this.toValue;
    }

    public final int getAuthorType() {
        return this.authorType;
    }

    public final String getAuthorName() {
        return this.authorName;
    }

    /**
     * Returns the same authorType value as getAuthorType.
     */
    public final int getAuthorKind() {
        return this.authorType;
    }

    @Override
    public int hashCode() {
        // Builds the hash by repeated 31*h + next over the fields in declaration order, matching
        // the fields equals compares. With just two fields a and b this is 31*a.hashCode() +
        // b.hashCode(). Overflow wraps silently in int arithmetic, which is fine for hashing.
        return (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * (31 * this.portalId.hashCode()) + this.jobId.hashCode()) + this.activityId.hashCode()) + this.operation.hashCode()) + this.operationTime.hashCode()) + this.field.hashCode()) + this.fromValue.hashCode()) + this.toValue.hashCode()) + Integer.hashCode(this.authorType)) + this.authorId.hashCode()) + this.authorName.hashCode()) + this.description.hashCode();
    }

    /**
     * Same field as getDescription. The other alias getters below also mirror earlier getters:
     * field, fromValue, operation, operationTime, portalId and toValue.
     */
    public final String getDescriptionText() {
        return this.description;
    }

    public final String getFieldName() {
        return this.field;
    }

    public final String getPreviousValue() {
        return this.fromValue;
    }

    public final String getOperationName() {
        return this.operation;
    }

    public final String getTimestamp() {
        return this.operationTime;
    }

    public final String getPortalIdentifier() {
        return this.portalId;
    }

    public final String getNewValue() {
        return this.toValue;
    }

    /**
     * Lists every field, the author name and description included, in the form
     * JobActivity(portalId=..., jobId=..., ...).
     */
    @Override
    public String toString() {
        String str = this.portalId;
        String str2 = this.jobId;
        String str3 = this.activityId;
        String str4 = this.operation;
        String str5 = this.operationTime;
        String str6 = this.field;
        String str7 = this.fromValue;
        String str8 = this.toValue;
        int i = this.authorType;
        String str9 = this.authorId;
        String str10 = this.authorName;
        String str11 = this.description;
        return "JobActivity(portalId=" + str + ", jobId=" + str2 + ", activityId=" + str3 + ", operation=" + str4 + ", operationTime=" + str5 + ", field=" + str6 + ", fromValue=" + str7 + ", toValue=" + str8 + ", authorType=" + i + ", authorId=" + str9 + ", authorName=" + str10 + ", description=" + str11 + ")";
    }
}
