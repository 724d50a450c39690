/*
 * Immutable value describing a saved custom view of a portal service, with its criteria list,
 * pattern and creation time. Equality and hash cover all nine fields. component1 to component9
 * return the fields in constructor order, and copy builds a new instance with chosen fields
 * replaced. The mask constructor fills omitted arguments from fixed defaults, while copy$default
 * fills them from an existing instance.
 */
package app.customview3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CustomView {
	private final String portalId;
	private final String serviceId;
	private final String id;
	private final String name;
	private final boolean isFavorite;
	private final int viewType;
	/**
	 * Raw List with no element type, so equals and hashCode depend on the list's own equals and
	 * hashCode.
	 */
	private final List criteriaList;
	private final String pattern;
	private final long createdOn;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof CustomView)) {
			return false;
		} else {
			CustomView that = (CustomView) other;
			if (!Intrinsics.areEqual(this.portalId, that.portalId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.serviceId, that.serviceId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.id, that.id)) {
				return false;
			} else if (!Intrinsics.areEqual(this.name, that.name)) {
				return false;
			} else if (this.isFavorite != that.isFavorite) {
				return false;
			} else if (this.viewType != that.viewType) {
				return false;
			} else if (!Intrinsics.areEqual(this.criteriaList, that.criteriaList)) {
				return false;
			} else if (!Intrinsics.areEqual(this.pattern, that.pattern)) {
				return false;
			} else {
				// createdOn is compared last, so two views that differ only in creation time are
				// unequal.
				return this.createdOn == that.createdOn;
			}
		}
	}

	@Override
	public int hashCode() {
		// Combines all nine fields in declaration order with the 31 multiplier, using the
		// boxed-type hash helpers for the primitives.
		return (((((((this.portalId.hashCode() * 31 + this.serviceId.hashCode()) * 31 + this.id.hashCode()) * 31 + this.name.hashCode()) * 31 + Boolean.hashCode(
				this.isFavorite)) * 31 + Integer.hashCode(this.viewType)) * 31 + this.criteriaList.hashCode()) * 31 + this.pattern.hashCode()) * 31 + Long.hashCode(
				this.createdOn);
	}

	@Override
	public String toString() {
		return "CustomView(portalId=" + this.portalId + ", serviceId=" + this.serviceId + ", id=" + this.id + ", name=" + this.name + ", isFavorite=" + this.isFavorite + ", viewType=" + this.viewType + ", criteriaList=" + this.criteriaList + ", pattern=" + this.pattern + ", createdOn=" + this.createdOn + ')';
	}

	/**
	 * The componentN accessors follow the constructor's parameter order, from 1 for portalId to 9
	 * for createdOn.
	 */
	public final String component1() {
		return this.portalId;
	}

	public final String component2() {
		return this.serviceId;
	}

	public final String component3() {
		return this.id;
	}

	public final String component4() {
		return this.name;
	}

	public final boolean component5() {
		return this.isFavorite;
	}

	public final int component6() {
		return this.viewType;
	}

	public final List component7() {
		return this.criteriaList;
	}

	public final String component8() {
		return this.pattern;
	}

	public final long component9() {
		return this.createdOn;
	}

	public final String getPortalId() {
		return this.portalId;
	}

	public final String getServiceId() {
		return this.serviceId;
	}

	public final String getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}

	public final boolean isFavorite() {
		return this.isFavorite;
	}

	public final int getViewType() {
		return this.viewType;
	}

	public final List getCriteriaList() {
		return this.criteriaList;
	}

	public final String getPattern() {
		return this.pattern;
	}

	public final long getCreatedOn() {
		return this.createdOn;
	}

	public CustomView(String portalId, String serviceId, String id,
	                  String name, boolean isFavorite, int viewType,
	                  List criteriaList, String pattern, long createdOn) {
		// isFavorite, viewType and createdOn are primitives and are not checked; each listed
		// reference argument throws on null.
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(serviceId, "serviceId");
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(criteriaList, "criteriaList");
		Intrinsics.checkNotNullParameter(pattern, "pattern");
		this.portalId = portalId;
		this.serviceId = serviceId;
		this.id = id;
		this.name = name;
		this.isFavorite = isFavorite;
		this.viewType = viewType;
		this.criteriaList = criteriaList;
		this.pattern = pattern;
		this.createdOn = createdOn;
	}

	/**
	 * Default-argument constructor in which bits 16, 32, 64, 128 and 256 mark isFavorite,
	 * viewType, criteriaList, pattern and createdOn as omitted. Omitted values become false, 0, a
	 * new empty ArrayList, "-1" and 0. The first four parameters have no default. Example: mask
	 * 144 (16 + 128) sets isFavorite to false and pattern to "-1", and keeps the passed viewType,
	 * criteriaList and createdOn.
	 */
	public CustomView(String portalId, String serviceId, String id, String name, boolean isFavorite, int viewType,
	                  List criteriaList, String pattern, long createdOn, int mask, DefaultConstructorMarker marker) {
		this(portalId, serviceId, id, name,
		     (mask & 16) != 0 ? false : isFavorite,
		     (mask & 32) != 0 ? 0 : viewType,
		     (mask & 64) != 0 ? new ArrayList() : criteriaList,
		     (mask & 128) != 0 ? "-1" : pattern,
		     (mask & 256) != 0 ? 0L : createdOn);
	}

	/**
	 * A set bit means the original's value is kept for that parameter, from bit 1 for portalId up
	 * to bit 256 for createdOn. Example: mask 510 sets every bit except 1, so the copy differs
	 * from the original only in portalId. The marker is not read.
	 */
	public static CustomView copy$default(CustomView original, String portalId, String serviceId, String id,
	                                      String name, boolean isFavorite, int viewType, List criteriaList,
	                                      String pattern, long createdOn, int mask, Object marker) {
		if ((mask & 1) != 0) {
			portalId = original.portalId;
		}

		if ((mask & 2) != 0) {
			serviceId = original.serviceId;
		}

		if ((mask & 4) != 0) {
			id = original.id;
		}

		if ((mask & 8) != 0) {
			name = original.name;
		}

		if ((mask & 16) != 0) {
			isFavorite = original.isFavorite;
		}

		if ((mask & 32) != 0) {
			viewType = original.viewType;
		}

		if ((mask & 64) != 0) {
			// Reuses the original's list reference, so both instances hold the same list object.
			criteriaList = original.criteriaList;
		}

		if ((mask & 128) != 0) {
			pattern = original.pattern;
		}

		if ((mask & 256) != 0) {
			createdOn = original.createdOn;
		}

		return original.copy(portalId, serviceId, id, name, isFavorite, viewType, criteriaList, pattern, createdOn);
	}

	public final CustomView copy(String portalId, String serviceId,
	                             String id, String name, boolean isFavorite,
	                             int viewType, List criteriaList, String pattern,
	                             long createdOn) {
		// copy applies the same null checks as the constructor, so an explicitly passed null still
		// throws.
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(serviceId, "serviceId");
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(criteriaList, "criteriaList");
		Intrinsics.checkNotNullParameter(pattern, "pattern");
		return new CustomView(portalId, serviceId, id, name, isFavorite, viewType, criteriaList,
		                      pattern, createdOn);
	}
}
