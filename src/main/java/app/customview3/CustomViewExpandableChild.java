/*
 * Immutable child row of an expandable custom-view list, built on ParcelableItem, holding an id,
 * parent id, name, favorite flag and creation time. Its own fields back equals, hashCode, toString
 * and the overridden getters.
 */
package app.customview3;

import kotlin.jvm.internal.Intrinsics;
import model.ParcelableItem;

public final class CustomViewExpandableChild extends ParcelableItem {
	private final String parentId2;
	private final String id;
	private final String name;
	private final boolean isFavorite;
	private final long createdTime;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof CustomViewExpandableChild)) {
			return false;
		} else {
			CustomViewExpandableChild that = (CustomViewExpandableChild) other;
			// Equality compares the id first, then the parent id, name, favorite flag and creation
			// time; hashCode combines the fields in that same order.
			if (!Intrinsics.areEqual(this.id, that.id)) {
				return false;
			} else if (!Intrinsics.areEqual(this.parentId2, that.parentId2)) {
				return false;
			} else if (!Intrinsics.areEqual(this.name, that.name)) {
				return false;
			} else if (this.isFavorite != that.isFavorite) {
				return false;
			} else {
				return this.createdTime == that.createdTime;
			}
		}
	}

	@Override
	public int hashCode() {
		return (((this.id.hashCode() * 31 + this.parentId2.hashCode()) * 31 + this.name.hashCode()) * 31 + Boolean.hashCode(
				this.isFavorite)) * 31 + Long.hashCode(this.createdTime);
	}

	@Override
	public String toString() {
		// The parentId2 field is printed under the label parentId.
		return "CustomViewExpandableChild(id=" + this.id + ", parentId=" + this.parentId2 + ", name=" + this.name + ", isFavorite=" + this.isFavorite + ", createdTime=" + this.createdTime + ')';
	}

	@Override
	public final String getId() {
		return this.id;
	}

	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public final String getParentId() {
		return this.parentId2;
	}

	public final boolean isFavorite() {
		return this.isFavorite;
	}

	public final long getCreatedTime() {
		return this.createdTime;
	}

	public CustomViewExpandableChild(String id, String parentId,
	                                 String name, boolean isFavorite, long createdTime) {
		// id, parentId and name are also passed to ParcelableItem, with the remaining arguments
		// fixed. This super call runs before the null checks below, which only then throw.
		super(id, parentId, name, false, null, 24, null);
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(parentId, "parentId");
		Intrinsics.checkNotNullParameter(name, "name");
		this.id = id;
		this.parentId2 = parentId;
		this.name = name;
		this.isFavorite = isFavorite;
		this.createdTime = createdTime;
	}
}
