/*
 * Describes one section of a form layout: its portal and record ids, name, layout id, position,
 * whether it is the default or a sub-form, and the flags isLocked and isVisible, which stay
 * mutable. It provides value equality, a readable string, component getters for destructuring and
 * an Android Parcel layout. That layout is three strings, two flag ints, the sequence int, the
 * layout id string, then two more flag ints, and writeToParcel and SectionCreator.createFromParcel
 * must keep it in step. Some getters return the same field under two names: getId and getRecordId,
 * getLayoutId and getLayoutIdValue.
 */
package form.field;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

public final class Section implements Parcelable {
    /**
     * Android uses this to rebuild a Section from a Parcel. Reading goes through the main
     * constructor, so a null string in the Parcel throws there.
     */
    public static final Parcelable.Creator<Section> CREATOR = new SectionCreator();
    private final String portalId;
    private final String recordId;
    private final String name;
    /**
     * Read only through component4; the class has no getter of its own for it.
     */
    private final boolean isDefault;
    private final boolean isSubForm;
    private final int sequenceNo;
    private final String layoutId;
    /**
     * isLocked and isVisible are the only fields that change after construction, through setLocked
     * and setVisible.
     */
    private boolean isLocked;
    private boolean isVisible;

    public Section(String portalId, String id, String name, boolean isDefault, boolean isSubForm, int sequenceNo, String layoutId, boolean isLocked, boolean isVisible) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        this.portalId = portalId;
        this.recordId = id;
        this.name = name;
        this.isDefault = isDefault;
        this.isSubForm = isSubForm;
        this.sequenceNo = sequenceNo;
        this.layoutId = layoutId;
        this.isLocked = isLocked;
        this.isVisible = isVisible;
    }

    // Uses the defaults for isSubForm, isLocked and isVisible when their bits are set in mask.
    public Section(String portalId, String id, String name, boolean isDefault, boolean isSubForm, int sequenceNo, String layoutId, boolean isLocked, boolean isVisible, int mask, DefaultConstructorMarker marker) {
        // Example: mask 400 (16 + 128 + 256) gives isSubForm false, isLocked false and isVisible
        // true whatever was passed; values whose bits are clear are kept as passed.
        this(portalId, id, name, isDefault, (mask & 16) != 0 ? false : isSubForm, sequenceNo, layoutId, (mask & 128) != 0 ? false : isLocked, (mask & 256) != 0 ? true : isVisible);
    }

    public static final class SectionCreator implements android.os.Parcelable.Creator {
        public Section createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String portalId = parcel.readString();
            String id = parcel.readString();
            String name = parcel.readString();
            // Starts true and is cleared only when the stored int is 0, the same test the other
            // flags make with != 0, so any nonzero int reads as true.
            boolean isVisible = true;
            // The reads follow writeToParcel exactly; swapping any two would shift every later
            // value.
            boolean isDefault = parcel.readInt() != 0;
            boolean isSubForm = parcel.readInt() != 0;
            int sequenceNo = parcel.readInt();
            String layoutId = parcel.readString();
            boolean isLocked = parcel.readInt() != 0;
            if (parcel.readInt() == 0) {
                isVisible = false;
            }
            return new Section(portalId, id, name, isDefault, isSubForm, sequenceNo, layoutId, isLocked, isVisible);
        }

        public Section[] newArray(int size) {
            return new Section[size];
        }
    }

    /**
     * component1 to component7 return the first seven constructor values in order; isLocked and
     * isVisible have no component getter.
     */
    public final int component6() {
        return this.sequenceNo;
    }

    public final String component7() {
        return this.layoutId;
    }

    public final String getId() {
        return this.recordId;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final String getLayoutIdValue() {
        return this.layoutId;
    }

    public final String getLayoutId() {
        return this.layoutId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPortalId() {
        return this.portalId;
    }

    public final boolean isLocked() {
        return this.isLocked;
    }

    public final boolean isSubForm() {
        return this.isSubForm;
    }

    public final boolean isVisible() {
        return this.isVisible;
    }

    public final void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public final void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public final String component1() {
        return this.portalId;
    }

    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Section)) {
            return false;
        }
        Section section = (Section) obj;
        // Every field takes part, including the mutable isLocked and isVisible, so toggling either
        // makes a Section unequal to an earlier copy of itself.
        return Intrinsics.areEqual(this.portalId, section.portalId) && Intrinsics.areEqual(this.recordId, section.recordId) && Intrinsics.areEqual(this.name, section.name) && this.isDefault == section.isDefault && this.isSubForm == section.isSubForm && this.sequenceNo == section.sequenceNo && Intrinsics.areEqual(this.layoutId, section.layoutId) && this.isLocked == section.isLocked && this.isVisible == section.isVisible;
    }

    public int hashCode() {
        // Covers the same fields as equals with multiplier 31. Because setLocked and setVisible
        // change the result, a Section used as a hash key must not be changed while it is stored.
        return (((((((((((((((this.portalId.hashCode() * 31) + this.recordId.hashCode()) * 31) + this.name.hashCode()) * 31) + Boolean.hashCode(this.isDefault)) * 31) + Boolean.hashCode(this.isSubForm)) * 31) + Integer.hashCode(this.sequenceNo)) * 31) + this.layoutId.hashCode()) * 31) + Boolean.hashCode(this.isLocked)) * 31) + Boolean.hashCode(this.isVisible);
    }

    public String toString() {
        String portalId = this.portalId;
        String id = this.recordId;
        String name = this.name;
        boolean isDefault = this.isDefault;
        boolean isSubForm = this.isSubForm;
        int sequenceNo = this.sequenceNo;
        String layoutId = this.layoutId;
        boolean isLocked = this.isLocked;
        boolean isVisible = this.isVisible;
        StringBuilder sb = new StringBuilder();
        sb.append("Section(portalId=");
        sb.append(portalId);
        sb.append(", id=");
        sb.append(id);
        sb.append(", name=");
        sb.append(name);
        sb.append(", isDefault=");
        sb.append(isDefault);
        sb.append(", isSubForm=");
        sb.append(isSubForm);
        sb.append(", sequenceNo=");
        sb.append(sequenceNo);
        sb.append(", layoutId=");
        sb.append(layoutId);
        sb.append(", isLocked=");
        sb.append(isLocked);
        sb.append(", isVisible=");
        sb.append(isVisible);
        sb.append(")");
        return sb.toString();
    }

    public final String component2() {
        return this.recordId;
    }

    public final void writeToParcel(Parcel parcel, int flag) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // Starts at 1 and drops to 0 when hidden, giving the 1 or 0 that SectionCreator tests.
        int visible = 1;
        parcel.writeString(this.portalId);
        parcel.writeString(this.recordId);
        parcel.writeString(this.name);
        parcel.writeInt(this.isDefault ? 1 : 0);
        parcel.writeInt(this.isSubForm ? 1 : 0);
        parcel.writeInt(this.sequenceNo);
        parcel.writeString(this.layoutId);
        parcel.writeInt(this.isLocked ? 1 : 0);
        if (!this.isVisible) {
            visible = 0;
        }
        parcel.writeInt(visible);
    }

    public final String component3() {
        return this.name;
    }

    public final boolean component4() {
        return this.isDefault;
    }

    public final boolean component5() {
        return this.isSubForm;
    }
}
