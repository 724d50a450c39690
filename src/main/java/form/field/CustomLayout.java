/*
 * Describes a layout with two identifiers, a name, two ints, an active flag, a response string,
 * and three lists of fields, sections and sub-form layouts, all held in final fields. copy builds
 * a new instance from explicit values. copyDefault and the marker constructor use bit masks to
 * fill some arguments from an existing layout or from defaults. writeToParcel flattens everything
 * into a Parcel, storing each list as a count followed by its elements, and CustomLayoutCreator
 * reads the same sequence back. equals and hashCode cover all ten fields.
 */
package form.field;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayout implements Parcelable {
	private final String portalId;
	private final String id;
	private final String name;
	private final int type;
	private final int commentPermission;
	/**
	 * The three lists are raw types. writeToParcel casts each element to LayoutField, Section or
	 * SubFormLayout, so any other element type fails there with a ClassCastException.
	 */
	private final List layoutFields;
	private final List layoutSections;
	private final List subFormLayouts;
	private final boolean isActive;
	private final String layoutResponseString;
	public static final Parcelable.Creator<CustomLayout> CREATOR = new CustomLayoutCreator();
	
	public CustomLayout(String portalId, String id, String name, int type, int commentPermission, List layoutFields, List layoutSections, List subFormLayouts, boolean isActive, String layoutResponseString) {
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(layoutFields, "layoutFields");
		Intrinsics.checkNotNullParameter(layoutSections, "layoutSections");
		Intrinsics.checkNotNullParameter(subFormLayouts, "subFormLayouts");
		Intrinsics.checkNotNullParameter(layoutResponseString, "layoutResponseString");
		this.portalId = portalId;
		this.id = id;
		this.name = name;
		this.type = type;
		this.commentPermission = commentPermission;
		this.layoutFields = layoutFields;
		this.layoutSections = layoutSections;
		this.subFormLayouts = subFormLayouts;
		this.isActive = isActive;
		this.layoutResponseString = layoutResponseString;
	}
	
	public final String getLayoutResponseString() {
		return this.layoutResponseString;
	}
	
	public final List<Section> getLayoutSections() {
		return this.layoutSections;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final String getPortalId() {
		return this.portalId;
	}
	
	public final List<SubFormLayout> getSubFormLayouts() {
		return this.subFormLayouts;
	}
	
	public final int getType() {
		return this.type;
	}
	
	// Each set bit in mask takes that argument from customLayout instead of the given value.
	public static CustomLayout copyDefault(CustomLayout customLayout, String portalId, String id, String name, int type, int commentPermission, List layoutFields, List layoutSections, List subFormLayouts, boolean isActive, String layoutResponseString, int mask, Object obj) {
		// The bits follow argument order, from bit 1 for portalId up to bit 512 for
		// layoutResponseString. For example, mask 5 sets bits 1 and 4, so portalId and name come
		// from customLayout and the other eight arguments are used as given.
		if ((mask & 1) != 0) {
			portalId = customLayout.portalId;
		}
		if ((mask & 2) != 0) {
			id = customLayout.id;
		}
		if ((mask & 4) != 0) {
			name = customLayout.name;
		}
		if ((mask & 8) != 0) {
			type = customLayout.type;
		}
		if ((mask & 16) != 0) {
			commentPermission = customLayout.commentPermission;
		}
		if ((mask & 32) != 0) {
			layoutFields = customLayout.layoutFields;
		}
		if ((mask & 64) != 0) {
			layoutSections = customLayout.layoutSections;
		}
		if ((mask & 128) != 0) {
			subFormLayouts = customLayout.subFormLayouts;
		}
		if ((mask & 256) != 0) {
			isActive = customLayout.isActive;
		}
		if ((mask & 512) != 0) {
			layoutResponseString = customLayout.layoutResponseString;
		}
		// copy checks the non-null arguments again, so a null passed in while its bit is clear
		// still fails there.
		return customLayout.copy(portalId, id, name, type, commentPermission, layoutFields, layoutSections, subFormLayouts, isActive, layoutResponseString);
	}
	
	/**
	 * The lists are stored by reference in the new instance, so the copy and the layout it came
	 * from share any list that is passed through unchanged.
	 */
	public final CustomLayout copy(String portalId, String id, String name, int type, int commentPermission, List layoutFields, List layoutSections, List subFormLayouts, boolean isActive, String layoutResponseString) {
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(layoutFields, "layoutFields");
		Intrinsics.checkNotNullParameter(layoutSections, "layoutSections");
		Intrinsics.checkNotNullParameter(subFormLayouts, "subFormLayouts");
		Intrinsics.checkNotNullParameter(layoutResponseString, "layoutResponseString");
		return new CustomLayout(portalId, id, name, type, commentPermission, layoutFields, layoutSections, subFormLayouts, isActive, layoutResponseString);
	}
	
	@Override
	public final int describeContents() {
		return 0;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof CustomLayout)) {
			return false;
		}
		CustomLayout cl = (CustomLayout) other;
		if (!Intrinsics.areEqual(this.portalId, cl.portalId)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.id, cl.id)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.name, cl.name)) {
			return false;
		}
		if (this.type != cl.type) {
			return false;
		}
		if (this.commentPermission != cl.commentPermission) {
			return false;
		}
		if (!Intrinsics.areEqual(this.layoutFields, cl.layoutFields)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.layoutSections, cl.layoutSections)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.subFormLayouts, cl.subFormLayouts)) {
			return false;
		}
		if (this.isActive != cl.isActive) {
			return false;
		}
		if (!Intrinsics.areEqual(this.layoutResponseString, cl.layoutResponseString)) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		// Mixes all ten fields with the multiplier 31, in the order equals tests them. The lists
		// contribute their content-based hashCode, so changing their elements changes the hash.
		return ((((((((this.portalId.hashCode() * 31 + this.id.hashCode()) * 31 + this.name.hashCode()) * 31
				+ Integer.hashCode(this.type)) * 31 + Integer.hashCode(this.commentPermission)) * 31
				+ this.layoutFields.hashCode()) * 31 + this.layoutSections.hashCode()) * 31
				+ this.subFormLayouts.hashCode()) * 31 + Boolean.hashCode(this.isActive)) * 31
				+ this.layoutResponseString.hashCode();
	}
	
	@Override
	public String toString() {
		return "CustomLayout(portalId=" + this.portalId + ", id=" + this.id + ", name=" + this.name + ", type=" + this.type + ", commentPermission=" + this.commentPermission + ", layoutFields=" + this.layoutFields + ", layoutSections=" + this.layoutSections + ", subFormLayouts=" + this.subFormLayouts + ", isActive=" + this.isActive + ", layoutResponseString=" + this.layoutResponseString + ")";
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkNotNullParameter(dest, "dest");
		// This order is the wire format: three strings, then two ints, then each list as its size
		// followed by its elements, then isActive and the response string. CustomLayoutCreator
		// must read in exactly this order.
		dest.writeString(this.portalId);
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeInt(this.type);
		dest.writeInt(this.commentPermission);
		// The size goes first so that the reader knows how many elements to rebuild; an empty list
		// writes only 0.
		dest.writeInt(this.layoutFields.size());
		for (LayoutField field : (List<LayoutField>) this.layoutFields) {
			field.writeToParcel(dest, flags);
		}
		dest.writeInt(this.layoutSections.size());
		for (Section section : (List<Section>) this.layoutSections) {
			section.writeToParcel(dest, flags);
		}
		dest.writeInt(this.subFormLayouts.size());
		for (SubFormLayout subFormLayout : (List<SubFormLayout>) this.subFormLayouts) {
			subFormLayout.writeToParcel(dest, flags);
		}
		dest.writeInt(this.isActive ? 1 : 0);
		dest.writeString(this.layoutResponseString);
	}
	
	public final int getCommentPermission() {
		return this.commentPermission;
	}
	
	public final String getId() {
		return this.id;
	}
	
	public final List<LayoutField> getLayoutFields() {
		return this.layoutFields;
	}
	
	// Each set bit in mask replaces that argument with its default value.
	public CustomLayout(String portalId, String id, String name, int type, int commentPermission, List layoutFields, List layoutSections, List subFormLayouts, boolean isActive, String layoutResponseString, int mask, DefaultConstructorMarker marker) {
		// Only bits 64, 128, 256 and 512 are read here; they cover layoutSections, subFormLayouts,
		// isActive and layoutResponseString, and the first six arguments always pass through
		// unchanged. For example, mask 320 (256 + 64) gives a fresh empty ArrayList for sections
		// and false for isActive, while subFormLayouts and the response string are kept as given.
		this(portalId, id, name, type, commentPermission, layoutFields, (mask & 64) != 0 ? new ArrayList() : layoutSections, (mask & 128) != 0 ? new ArrayList() : subFormLayouts, (mask & 256) != 0 ? false : isActive, (mask & 512) != 0 ? "" : layoutResponseString);
	}
	
	public static final class CustomLayoutCreator implements Parcelable.Creator {
		@Override
		public final CustomLayout createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Values are read in the order writeToParcel wrote them; if one read is out of step,
			// every later read is shifted.
			String portalId = parcel.readString();
			String id = parcel.readString();
			String name = parcel.readString();
			int type = parcel.readInt();
			int commentPermission = parcel.readInt();
			int fieldCount = parcel.readInt();
			// The count read just before this sets the initial capacity and bounds the loop, so a
			// count of 0 gives an empty list.
			ArrayList<LayoutField> layoutFields = new ArrayList<>(fieldCount);
			for (int index = 0; index != fieldCount; index++) {
				layoutFields.add(LayoutField.CREATOR.createFromParcel(parcel));
			}
			int sectionCount = parcel.readInt();
			ArrayList<Section> layoutSections = new ArrayList<>(sectionCount);
			for (int index = 0; index != sectionCount; index++) {
				layoutSections.add(Section.CREATOR.createFromParcel(parcel));
			}
			int subFormCount = parcel.readInt();
			ArrayList<SubFormLayout> subFormLayouts = new ArrayList<>(subFormCount);
			for (int index = 0; index != subFormCount; index++) {
				subFormLayouts.add(SubFormLayout.CREATOR.createFromParcel(parcel));
			}
			// Any nonzero int becomes true, which matches the 1 or 0 that writeToParcel writes.
			boolean isActive = parcel.readInt() != 0;
			String layoutResponseString = parcel.readString();
			return new CustomLayout(portalId, id, name, type, commentPermission, layoutFields, layoutSections, subFormLayouts, isActive, layoutResponseString);
		}
		
		@Override
		public final CustomLayout[] newArray(int size) {
			return new CustomLayout[size];
		}
	}
}
