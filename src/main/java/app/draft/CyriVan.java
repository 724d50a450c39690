/*
 * Holds one immutable record of nineteen values and gives it value semantics: ids, names, text,
 * dates kept as strings, three raw lists, an active flag and a status string. The full constructor
 * rejects null for every reference argument, and the equality, hash and text methods rely on that
 * without null checks of their own. A second constructor lets callers leave the trailing nine
 * values unset and fills them with empty lists, empty strings, true or "IDLE". It then delegates
 * to the full constructor, so the null checks still run. Equality, hashing and text output all
 * walk the fields in declaration order.
 */
package app.draft;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CyriVan {
    private final String portalId;
    private final String welraVioId;
    private final String layoutId;
    private final String layoutName;
    private final String title;
    private final String description;
    private final String dueDate;
    private final String priorityId;
    private final String assigneeId;
    private final String teamId;
    /**
     * Raw list that becomes an empty list when left unset through the defaults constructor.
     * Equality compares it with equals, which for lists means element by element.
     */
    private final List jobFields;
    private final List subFormLayouts;
    private final List jobFieldsSections;
    private final String createdOn;
    private final String priorityName;
    private final String assigneeName;
    private final String teamName;
    /**
     * Becomes true, not false, whenever the defaults constructor's bit 17 (131072) is set,
     * whatever value was passed.
     */
    private final boolean isActive;
    /**
     * Becomes "IDLE" when bit 18 (262144) is set; otherwise any non-null string is kept as given.
     */
    private final String dataStatus;

    /**
     * Every reference argument must be non-null, and each check fails fast with an exception
     * naming the parameter before any field is assigned. The boolean isActive needs no check.
     * Lists are stored as the same references that were passed in, and the getters hand those
     * references back.
     */
    public CyriVan(String portalId, String welraVioId, String layoutId, String layoutName, String title, String description, String dueDate, String priorityId, String assigneeId, String teamId, List jobFields, List subFormLayouts, List jobFieldsSections, String createdOn, String priorityName, String assigneeName, String teamName, boolean isActive, String dataStatus) {
        super();
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(welraVioId, "welraVioId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        Intrinsics.checkNotNullParameter(layoutName, "layoutName");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(dueDate, "dueDate");
        Intrinsics.checkNotNullParameter(priorityId, "priorityId");
        Intrinsics.checkNotNullParameter(assigneeId, "assigneeId");
        Intrinsics.checkNotNullParameter(teamId, "teamId");
        Intrinsics.checkNotNullParameter(jobFields, "jobFields");
        Intrinsics.checkNotNullParameter(subFormLayouts, "subFormLayouts");
        Intrinsics.checkNotNullParameter(jobFieldsSections, "jobFieldsSections");
        Intrinsics.checkNotNullParameter(createdOn, "createdOn");
        Intrinsics.checkNotNullParameter(priorityName, "priorityName");
        Intrinsics.checkNotNullParameter(assigneeName, "assigneeName");
        Intrinsics.checkNotNullParameter(teamName, "teamName");
        Intrinsics.checkNotNullParameter(dataStatus, "dataStatus");
        this.portalId = portalId;
        this.welraVioId = welraVioId;
        this.layoutId = layoutId;
        this.layoutName = layoutName;
        this.title = title;
        this.description = description;
        this.dueDate = dueDate;
        this.priorityId = priorityId;
        this.assigneeId = assigneeId;
        this.teamId = teamId;
        this.jobFields = jobFields;
        this.subFormLayouts = subFormLayouts;
        this.jobFieldsSections = jobFieldsSections;
        this.createdOn = createdOn;
        this.priorityName = priorityName;
        this.assigneeName = assigneeName;
        this.teamName = teamName;
        this.isActive = isActive;
        this.dataStatus = dataStatus;
    }

    // Substitutes default values for the arguments whose bit is set in defaultsMask.
    public CyriVan(String portalId, String welraVioId, String layoutId, String layoutName, String title, String description, String dueDate, String priorityId, String assigneeId, String teamId, List jobFields, List subFormLayouts, List jobFieldsSections, String createdOn, String priorityName, String assigneeName, String teamName, boolean isActive, String dataStatus, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit n of defaultsMask stands for zero-based argument n, but only bits 10 to 18 are
        // tested, so the first ten arguments always pass through as given. For example, a mask of
        // 1024 | 262144 replaces jobFields with an empty list and dataStatus with "IDLE", and
        // keeps every other argument. The marker argument is never read.
        this(portalId, welraVioId, layoutId, layoutName, title, description, dueDate, priorityId, assigneeId, teamId, (defaultsMask & 1024) != 0 ? CollectionsKt.emptyList() : jobFields, (defaultsMask & 2048) != 0 ? CollectionsKt.emptyList() : subFormLayouts, (defaultsMask & 4096) != 0 ? CollectionsKt.emptyList() : jobFieldsSections, (defaultsMask & 8192) != 0 ? "" : createdOn, (defaultsMask & 16384) != 0 ? "" : priorityName, (32768 & defaultsMask) != 0 ? "" : assigneeName, (65536 & defaultsMask) != 0 ? "" : teamName, (131072 & defaultsMask) != 0 ? true : isActive, (defaultsMask & 262144) != 0 ? "IDLE" : dataStatus);
    }

    public final String getAssigneeId() {
        return this.assigneeId;
    }

    public final String getPriorityName() {
        return this.priorityName;
    }

    public final String getCreatedOn() {
        return this.createdOn;
    }

    public final String getDataStatus() {
        return this.dataStatus;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getWelraVioId() {
        return this.welraVioId;
    }

    /**
     * Two records are equal only if all nineteen fields match: strings and lists by equals,
     * isActive by value. The first mismatch returns false. Because the class is final, the
     * instanceof test cannot accept a subclass, so equality stays symmetric.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CyriVan)) {
            return false;
        }
        CyriVan welraVio = (CyriVan) other;
        if (!Intrinsics.areEqual(this.portalId, welraVio.portalId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.welraVioId, welraVio.welraVioId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.layoutId, welraVio.layoutId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.layoutName, welraVio.layoutName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, welraVio.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, welraVio.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dueDate, welraVio.dueDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priorityId, welraVio.priorityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.assigneeId, welraVio.assigneeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teamId, welraVio.teamId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jobFields, welraVio.jobFields)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subFormLayouts, welraVio.subFormLayouts)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jobFieldsSections, welraVio.jobFieldsSections)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdOn, welraVio.createdOn)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.priorityName, welraVio.priorityName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.assigneeName, welraVio.assigneeName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.teamName, welraVio.teamName)) {
            return false;
        }
        if (this.isActive != welraVio.isActive) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dataStatus, welraVio.dataStatus)) {
            return false;
        }
        return true;
    }

    public final String getDueDate() {
        return this.dueDate;
    }

    /**
     * Returns the list reference stored by the constructor, or the empty list the defaults
     * constructor substituted.
     */
    public final List getJobFields() {
        return this.jobFields;
    }

    public final List getJobFieldsSections() {
        return this.jobFieldsSections;
    }

    /**
     * Folds the field hashes left to right as h = h * 31 + next, in the same field order equals
     * checks, so equal records hash alike; int overflow simply wraps. No null guard is needed
     * because the constructor rejected nulls. With only two fields a and b, the result would be
     * a.hashCode() * 31 + b.hashCode().
     */
    @Override
    public int hashCode() {
        return (((((((((((((((((this.portalId.hashCode() * 31 + this.welraVioId.hashCode()) * 31
                + this.layoutId.hashCode()) * 31 + this.layoutName.hashCode()) * 31 + this.title.hashCode()) * 31
                + this.description.hashCode()) * 31 + this.dueDate.hashCode()) * 31 + this.priorityId.hashCode()) * 31
                + this.assigneeId.hashCode()) * 31 + this.teamId.hashCode()) * 31 + this.jobFields.hashCode()) * 31
                + this.subFormLayouts.hashCode()) * 31 + this.jobFieldsSections.hashCode()) * 31
                + this.createdOn.hashCode()) * 31 + this.priorityName.hashCode()) * 31 + this.assigneeName.hashCode())
                * 31 + this.teamName.hashCode()) * 31 + Boolean.hashCode(this.isActive)) * 31
                + this.dataStatus.hashCode();
    }

    public final String getLayoutId() {
        return this.layoutId;
    }

    public final String getLayoutName() {
        return this.layoutName;
    }

    public final String getPortalId() {
        return this.portalId;
    }

    public final String getPriorityId() {
        return this.priorityId;
    }

    public final List getSubFormLayouts() {
        return this.subFormLayouts;
    }

    public final String getTeamId() {
        return this.teamId;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns the stored flag, which is true whenever the defaults constructor's bit 17 was set,
     * regardless of the value the caller supplied.
     */
    public final boolean isActive() {
        return this.isActive;
    }

    /**
     * Builds the text by concatenation, so each list prints through its own toString and every
     * field appears in declaration order.
     */
    @Override
    public String toString() {
        // Labelled WelraVioDetail rather than the class name, so logs show that label.
        return "WelraVioDetail(portalId=" + this.portalId + ", welraVioId=" + this.welraVioId + ", layoutId="
                + this.layoutId + ", layoutName=" + this.layoutName + ", title=" + this.title + ", description="
                + this.description + ", dueDate=" + this.dueDate + ", priorityId=" + this.priorityId + ", assigneeId="
                + this.assigneeId + ", teamId=" + this.teamId + ", jobFields=" + this.jobFields + ", subFormLayouts="
                + this.subFormLayouts + ", jobFieldsSections=" + this.jobFieldsSections + ", createdOn="
                + this.createdOn + ", priorityName=" + this.priorityName + ", assigneeName=" + this.assigneeName
                + ", teamName=" + this.teamName + ", isActive=" + this.isActive + ", dataStatus=" + this.dataStatus
                + ")";
    }
}
