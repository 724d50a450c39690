/*
 * Holds one notification's values, checks every string against null at construction, and never
 * changes them afterwards. It implements Attachable, the same type as NotificationHeader, so
 * notification rows and section headers can share one list. Getters expose the fields one by one.
 * equals and hashCode read the same fields in the same order, so two equal instances always hash
 * alike and can serve as keys in hash-based maps and sets.
 */
package app.notification2;

import app.contacts.Attachable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value holder for one notification. equals, hashCode and toString cover all eighteen
 * fields, so two instances are equal only when every field matches.
 */
public final class Notification implements Attachable {
    /**
     * The sixteen string fields below are assigned once in the constructor and are never null
     * afterwards, because the constructor rejects null for each of them.
     */
    private final String entityId;
    private final String fromValue;
    private final String infoStr;
    private final String jobModuleName;
    private final String jobName;
    /**
     * isNewFlag is the only field that is not a String, so it is the only one with no null check
     * and with a primitive comparison in equals.
     */
    private final boolean isNewFlag;
    /**
     * moreKeyValue holds the constructor's last argument, moreKey, even though it is declared
     * second among the flag and string fields.
     */
    private final String moreKeyValue;
    private final String nfk;
    private final String ownerId;
    private final String performerName;
    private final String portalId;
    private final String repCount;
    private final String sKey;
    private final String time;
    private final String toValue;
    private final String transitionName;
    private final String type;
    private final String viewKey;

    /**
     * The parameter order differs from the field declaration order. Callers must follow this
     * signature: isNew comes seventeenth and moreKey last. Every string must be non-null, which
     * lets hashCode call hashCode() on each field without a null check.
     */
    public Notification(String portalId, String nfk, String entityId, String jobName, String infoStr, String time, String type, String repCount, String sKey, String performerName, String fromValue, String toValue, String jobModuleName, String transitionName, String ownerId, String viewKey, boolean isNew, String moreKey) {
        // Each check throws before any field is assigned, naming the failing parameter, so a
        // half-built instance never exists. The seventeen checks cover every String parameter; the
        // boolean isNew needs none.
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(nfk, "nfk");
        Intrinsics.checkNotNullParameter(entityId, "entityId");
        Intrinsics.checkNotNullParameter(jobName, "jobName");
        Intrinsics.checkNotNullParameter(infoStr, "infoStr");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(repCount, "repCount");
        Intrinsics.checkNotNullParameter(sKey, "sKey");
        Intrinsics.checkNotNullParameter(performerName, "performerName");
        Intrinsics.checkNotNullParameter(fromValue, "fromValue");
        Intrinsics.checkNotNullParameter(toValue, "toValue");
        Intrinsics.checkNotNullParameter(jobModuleName, "jobModuleName");
        Intrinsics.checkNotNullParameter(transitionName, "transitionName");
        Intrinsics.checkNotNullParameter(ownerId, "ownerId");
        Intrinsics.checkNotNullParameter(viewKey, "viewKey");
        Intrinsics.checkNotNullParameter(moreKey, "moreKey");
        // Assignments follow parameter order, not declaration order; a new field needs a
        // parameter, a check, an assignment, and entries in toString, equals and hashCode.
        this.portalId = portalId;
        this.nfk = nfk;
        this.entityId = entityId;
        this.jobName = jobName;
        this.infoStr = infoStr;
        this.time = time;
        this.type = type;
        this.repCount = repCount;
        this.sKey = sKey;
        this.performerName = performerName;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.jobModuleName = jobModuleName;
        this.transitionName = transitionName;
        this.ownerId = ownerId;
        this.viewKey = viewKey;
        // The flag is stored as isNewFlag and read through isNew().
        this.isNewFlag = isNew;
        // The moreKey argument is kept as moreKeyValue and returned by getMoreKey().
        this.moreKeyValue = moreKey;
    }

    /**
     * Every getter returns its field as stored. Since the constructor refuses nulls, callers can
     * use the results without a null check.
     */
    public final String getEntityId() {
        return this.entityId;
    }

    public final String getFromValue() {
        return this.fromValue;
    }

    public final String getInfoStr() {
        return this.infoStr;
    }

    public final String getJobModuleName() {
        return this.jobModuleName;
    }

    public final String getJobName() {
        return this.jobName;
    }

    public final String getMoreKey() {
        return this.moreKeyValue;
    }

    public final String getNfk() {
        return this.nfk;
    }

    public final String getOwnerId() {
        return this.ownerId;
    }

    public final String getPerformerName() {
        return this.performerName;
    }

    public final String getPortalId() {
        return this.portalId;
    }

    public final String getRepCount() {
        return this.repCount;
    }

    public final String getSKey() {
        return this.sKey;
    }

    public final String getTime() {
        return this.time;
    }

    public final String getToValue() {
        return this.toValue;
    }

    public final String getTransitionName() {
        return this.transitionName;
    }

    public final String getType() {
        return this.type;
    }

    public final String getViewKey() {
        return this.viewKey;
    }

    /**
     * Reads isNewFlag; the value is fixed at construction, so marking a notification as seen means
     * building a new instance.
     */
    public final boolean isNew() {
        return this.isNewFlag;
    }

    /**
     * Fields appear in constructor order and under the parameter names isNew and moreKey, not
     * isNewFlag and moreKeyValue, so the text matches the constructor's argument list.
     */
    public String toString() {
        return "Notification(portalId=" + this.portalId + ", nfk=" + this.nfk + ", entityId=" + this.entityId + ", jobName=" + this.jobName + ", infoStr=" + this.infoStr + ", time=" + this.time + ", type=" + this.type + ", repCount=" + this.repCount + ", sKey=" + this.sKey + ", performerName=" + this.performerName + ", fromValue=" + this.fromValue + ", toValue=" + this.toValue + ", jobModuleName=" + this.jobModuleName + ", transitionName=" + this.transitionName + ", ownerId=" + this.ownerId + ", viewKey=" + this.viewKey + ", isNew=" + this.isNewFlag + ", moreKey=" + this.moreKeyValue + ')';
    }

    /**
     * Same reference is equal at once. instanceof also rejects null, and since the class is final
     * no subclass can break symmetry.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Notification)) {
            return false;
        }
        // After the cast, the first unequal field stops the chain, so cheap mismatches such as
        // portalId end the comparison early.
        Notification notification2 = (Notification) obj;
        // The boolean is compared with ==, and every other field through null-tolerant equality,
        // in the same order as hashCode.
        return Intrinsics.areEqual(this.portalId, notification2.portalId) && Intrinsics.areEqual(this.nfk, notification2.nfk) && Intrinsics.areEqual(this.entityId, notification2.entityId) && Intrinsics.areEqual(this.jobName, notification2.jobName) && Intrinsics.areEqual(this.infoStr, notification2.infoStr) && Intrinsics.areEqual(this.time, notification2.time) && Intrinsics.areEqual(this.type, notification2.type) && Intrinsics.areEqual(this.repCount, notification2.repCount) && Intrinsics.areEqual(this.sKey, notification2.sKey) && Intrinsics.areEqual(this.performerName, notification2.performerName) && Intrinsics.areEqual(this.fromValue, notification2.fromValue) && Intrinsics.areEqual(this.toValue, notification2.toValue) && Intrinsics.areEqual(this.jobModuleName, notification2.jobModuleName) && Intrinsics.areEqual(this.transitionName, notification2.transitionName) && Intrinsics.areEqual(this.ownerId, notification2.ownerId) && Intrinsics.areEqual(this.viewKey, notification2.viewKey) && this.isNewFlag == notification2.isNewFlag && Intrinsics.areEqual(this.moreKeyValue, notification2.moreKeyValue);
    }

    /**
     * Because no field can be null, each hashCode() call is safe. Boolean.hashCode gives 1231 for
     * true and 1237 for false, so flipping only the flag changes the final sum by 6, the last term
     * added before one more multiplication by 31, giving a difference of 186.
     */
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, in
        // constructor order. Int overflow wraps silently, as Java defines. Example for two fields
        // with hashes 1 and 2: 1 * 31 + 2 = 33. Changing the field order here changes the hash but
        // not equality.
        return (((((((((((((((((((((((((((((((((this.portalId.hashCode() * 31) + this.nfk.hashCode()) * 31) + this.entityId.hashCode()) * 31) + this.jobName.hashCode()) * 31) + this.infoStr.hashCode()) * 31) + this.time.hashCode()) * 31) + this.type.hashCode()) * 31) + this.repCount.hashCode()) * 31) + this.sKey.hashCode()) * 31) + this.performerName.hashCode()) * 31) + this.fromValue.hashCode()) * 31) + this.toValue.hashCode()) * 31) + this.jobModuleName.hashCode()) * 31) + this.transitionName.hashCode()) * 31) + this.ownerId.hashCode()) * 31) + this.viewKey.hashCode()) * 31) + Boolean.hashCode(this.isNewFlag)) * 31) + this.moreKeyValue.hashCode();
    }
}
