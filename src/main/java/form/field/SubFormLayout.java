/*
 * Models a sub-form shown as a table inside a parent layout. It holds its ids, name, table number
 * and sequence, a list of LayoutField columns, a list of SubFormRow rows and a mutable visibility
 * flag. It provides value equality over all of these, copy helpers and an Android Parcel layout in
 * which each list is written as its size followed by each element's own parcelled form.
 * SubFormLayoutCreator reads that sequence back through LayoutField.CREATOR and
 * SubFormRow.CREATOR, so the element classes' layouts must stay in step with theirs. The lists are
 * stored as passed and returned by the getters, so the caller and this object share them.
 */
package form.field;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SubFormLayout implements Parcelable {
    public static final Parcelable.Creator<SubFormLayout> CREATOR = new SubFormLayoutCreator();
    private final String orgId;
    private final String parentLayoutId;
    private final String recordId;
    private final String name;
    private final int tableNumber;
    private final int sequence;
    /**
     * Raw list whose elements are LayoutField objects: getColumnNames returns it as
     * List<LayoutField>, and writeToParcel casts each element to LayoutField.
     */
    private final List columnNames;
    /**
     * Raw list whose elements are SubFormRow objects, cast the same way when parcelling.
     */
    private final List rows;
    /**
     * The only field that changes after construction, through setVisible.
     */
    private boolean isVisible;

    public SubFormLayout(String orgId, String parentLayoutId, String id, String name, int tableNumber, int sequence, List columnNames, List rows, boolean isVisible) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(parentLayoutId, "parentLayoutId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(columnNames, "columnNames");
        Intrinsics.checkNotNullParameter(rows, "rows");
        this.orgId = orgId;
        this.parentLayoutId = parentLayoutId;
        this.recordId = id;
        this.name = name;
        this.tableNumber = tableNumber;
        this.sequence = sequence;
        this.columnNames = columnNames;
        this.rows = rows;
        this.isVisible = isVisible;
    }

    // Uses an empty row list and a visible layout when their bits are set in mask.
    public SubFormLayout(String orgId, String parentLayoutId, String id, String name, int tableNumber, int sequence, List columnNames, List rows, boolean isVisible, int mask, DefaultConstructorMarker marker) {
        // Each call that defaults rows makes a new ArrayList, so layouts built this way never
        // share a default row list.
        this(orgId, parentLayoutId, id, name, tableNumber, sequence, columnNames, (mask & 128) != 0 ? new ArrayList() : rows, (mask & 256) != 0 ? true : isVisible);
    }

    // Takes each value from subFormLayout when its bit is set in mask.
    public static SubFormLayout copyWithDefaults$default(SubFormLayout subFormLayout, String orgId, String parentLayoutId, String id, String name, int tableNumber, int sequence, List columnNames, List rows, boolean isVisible, int mask, Object marker) {
        String newOrgId;
        String newParentLayoutId;
        String newId;
        String newName;
        int newTableNumber;
        int newSequence;
        List newColumnNames;
        List newRows;
        boolean newIsVisible;
        if ((mask & 1) != 0) {
            newOrgId = subFormLayout.orgId;
        } else {
            newOrgId = orgId;
        }
        if ((mask & 2) != 0) {
            newParentLayoutId = subFormLayout.parentLayoutId;
        } else {
            newParentLayoutId = parentLayoutId;
        }
        if ((mask & 4) != 0) {
            newId = subFormLayout.recordId;
        } else {
            newId = id;
        }
        if ((mask & 8) != 0) {
            newName = subFormLayout.name;
        } else {
            newName = name;
        }
        if ((mask & 16) != 0) {
            newTableNumber = subFormLayout.tableNumber;
        } else {
            newTableNumber = tableNumber;
        }
        if ((mask & 32) != 0) {
            newSequence = subFormLayout.sequence;
        } else {
            newSequence = sequence;
        }
        if ((mask & 64) != 0) {
            newColumnNames = subFormLayout.columnNames;
        } else {
            newColumnNames = columnNames;
        }
        if ((mask & 128) != 0) {
            newRows = subFormLayout.rows;
        } else {
            newRows = rows;
        }
        if ((mask & 256) != 0) {
            newIsVisible = subFormLayout.isVisible;
        } else {
            newIsVisible = isVisible;
        }
        // The chosen values go through copy, which checks each object argument for null, so a
        // clear bit paired with a null argument throws.
        return subFormLayout.copy(newOrgId, newParentLayoutId, newId, newName, newTableNumber, newSequence, newColumnNames, newRows, newIsVisible);
    }

    public final String getOrgId() {
        return this.orgId;
    }

    public final String getParentLayoutId() {
        return this.parentLayoutId;
    }

    public final List<SubFormRow> getRows() {
        return this.rows;
    }

    public final int getSequence() {
        return this.sequence;
    }

    public final int getTableNumber() {
        return this.tableNumber;
    }

    public final boolean isVisible() {
        return this.isVisible;
    }

    public final void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public final SubFormLayout copy(String orgId, String parentLayoutId, String id, String name, int tableNumber, int sequence, List columnNames, List rows, boolean isVisible) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(parentLayoutId, "parentLayoutId");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(columnNames, "columnNames");
        Intrinsics.checkNotNullParameter(rows, "rows");
        // The lists are passed on as they are, so the new layout shares them with whatever
        // supplied them.
        SubFormLayout subFormLayout = new SubFormLayout(orgId, parentLayoutId, id, name, tableNumber, sequence, columnNames, rows, isVisible);
        return subFormLayout;
    }

    public static final class SubFormLayoutCreator implements android.os.Parcelable.Creator {
        public SubFormLayout createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String orgId = parcel.readString();
            String parentLayoutId = parcel.readString();
            String id = parcel.readString();
            String name = parcel.readString();
            int tableNumber = parcel.readInt();
            int sequence = parcel.readInt();
            // Each count comes before its elements; a negative count makes the ArrayList
            // constructor throw IllegalArgumentException.
            int columnCount = parcel.readInt();
            ArrayList columnNames = new ArrayList(columnCount);
            int columnIndex = 0;
            // Each createFromParcel call consumes exactly one column's data, so the loop ends with
            // the Parcel at the rows count.
            while (columnIndex != columnCount) {
                columnNames.add(LayoutField.CREATOR.createFromParcel(parcel));
                columnIndex++;
            }
            int rowCount = parcel.readInt();
            ArrayList rows = new ArrayList(rowCount);
            int rowIndex = 0;
            while (rowIndex != rowCount) {
                // Each SubFormRow reads its own strings and nested LayoutField list before the
                // next row starts.
                rows.add(SubFormRow.CREATOR.createFromParcel(parcel));
                rowIndex++;
            }
            boolean isVisible = true;
            // Any nonzero int means visible, matching the 1 or 0 that writeToParcel writes last.
            if (parcel.readInt() == 0) {
                isVisible = false;
            }
            return new SubFormLayout(orgId, parentLayoutId, id, name, tableNumber, sequence, columnNames, rows, isVisible);
        }

        public SubFormLayout[] newArray(int size) {
            return new SubFormLayout[size];
        }
    }

    public final int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubFormLayout)) {
            return false;
        }
        SubFormLayout subFormLayout = (SubFormLayout) obj;
        // Lists compare element by element through their equals, so two layouts are equal only
        // when their columns and rows match in order.
        return Intrinsics.areEqual(this.orgId, subFormLayout.orgId) && Intrinsics.areEqual(this.parentLayoutId, subFormLayout.parentLayoutId) && Intrinsics.areEqual(this.recordId, subFormLayout.recordId) && Intrinsics.areEqual(this.name, subFormLayout.name) && this.tableNumber == subFormLayout.tableNumber && this.sequence == subFormLayout.sequence && Intrinsics.areEqual(this.columnNames, subFormLayout.columnNames) && Intrinsics.areEqual(this.rows, subFormLayout.rows) && this.isVisible == subFormLayout.isVisible;
    }

    public int hashCode() {
        // Uses multiplier 31 over the same nine values as equals. setVisible and any change to the
        // shared lists alter it, so a layout held as a hash key must not be changed while it is
        // stored.
        return (((((((((((((((this.orgId.hashCode() * 31) + this.parentLayoutId.hashCode()) * 31) + this.recordId.hashCode()) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.tableNumber)) * 31) + Integer.hashCode(this.sequence)) * 31) + this.columnNames.hashCode()) * 31) + this.rows.hashCode()) * 31) + Boolean.hashCode(this.isVisible);
    }

    public String toString() {
        String orgId = this.orgId;
        String parentLayoutId = this.parentLayoutId;
        String id = this.recordId;
        String name = this.name;
        int tableNumber = this.tableNumber;
        int sequence = this.sequence;
        List columnNames = this.columnNames;
        List rows = this.rows;
        boolean isVisible = this.isVisible;
        StringBuilder sb = new StringBuilder();
        sb.append("SubFormLayout(orgId=");
        sb.append(orgId);
        sb.append(", parentLayoutId=");
        sb.append(parentLayoutId);
        sb.append(", id=");
        sb.append(id);
        sb.append(", name=");
        sb.append(name);
        sb.append(", tableNumber=");
        sb.append(tableNumber);
        sb.append(", sequence=");
        sb.append(sequence);
        sb.append(", columnNames=");
        sb.append(columnNames);
        sb.append(", rows=");
        sb.append(rows);
        sb.append(", isVisible=");
        sb.append(isVisible);
        sb.append(")");
        return sb.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.orgId);
        parcel.writeString(this.parentLayoutId);
        parcel.writeString(this.recordId);
        parcel.writeString(this.name);
        parcel.writeInt(this.tableNumber);
        parcel.writeInt(this.sequence);
        // The size must come before the elements so that SubFormLayoutCreator knows how many
        // LayoutField entries to read.
        parcel.writeInt(this.columnNames.size());
        Iterator columnIterator = this.columnNames.iterator();
        while (columnIterator.hasNext()) {
            ((LayoutField) columnIterator.next()).writeToParcel(parcel, flags);
        }
        parcel.writeInt(this.rows.size());
        Iterator rowIterator = this.rows.iterator();
        while (rowIterator.hasNext()) {
            ((SubFormRow) rowIterator.next()).writeToParcel(parcel, flags);
        }
        // Written last to match the last read in SubFormLayoutCreator.
        parcel.writeInt(this.isVisible ? 1 : 0);
    }

    public final List<LayoutField> getColumnNames() {
        return this.columnNames;
    }

    public final String getId() {
        return this.recordId;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final String getName() {
        return this.name;
    }
}
