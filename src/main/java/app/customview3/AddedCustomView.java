/*
 * Immutable value holding the settings of a custom view to be added for a portal: its texts,
 * favorite flag, sharing permission and shared users. Equality, hash and string form cover all
 * eight fields, and every reference field must be non-null.
 */
package app.customview3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddedCustomView {
	private final String portalId;
	private final String name;
	private final String description;
	private final String criteria;
	private final String pattern;
	private final boolean isFavorite;
	/**
	 * Compared by identity in equals, which is exact for an enum constant.
	 */
	private final SharePermission permission;
	/**
	 * Defaults to an empty string when built through the mask constructor with bit 128 set.
	 */
	private final String sharedUsers;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof AddedCustomView)) {
			return false;
		} else {
			AddedCustomView that = (AddedCustomView) other;
			if (!Intrinsics.areEqual(this.portalId, that.portalId)) {
				return false;
			} else if (!Intrinsics.areEqual(this.name, that.name)) {
				return false;
			} else if (!Intrinsics.areEqual(this.description, that.description)) {
				return false;
			} else if (!Intrinsics.areEqual(this.criteria, that.criteria)) {
				return false;
			} else if (!Intrinsics.areEqual(this.pattern, that.pattern)) {
				return false;
			} else if (this.isFavorite != that.isFavorite) {
				return false;
			} else if (this.permission != that.permission) {
				return false;
			} else {
				return Intrinsics.areEqual(this.sharedUsers, that.sharedUsers);
			}
		}
	}

	@Override
	public int hashCode() {
		// Combines the fields in declaration order with the usual 31 multiplier. It calls hashCode
		// on every field without null checks, relying on the constructor's non-null checks.
		return ((((((this.portalId.hashCode() * 31 + this.name.hashCode()) * 31 + this.description.hashCode()) * 31 + this.criteria.hashCode()) * 31 + this.pattern.hashCode()) * 31 + Boolean.hashCode(
				this.isFavorite)) * 31 + this.permission.hashCode()) * 31 + this.sharedUsers.hashCode();
	}

	@Override
	public String toString() {
		return "AddedCustomView(portalId=" + this.portalId + ", name=" + this.name + ", description=" + this.description + ", criteria=" + this.criteria + ", pattern=" + this.pattern + ", isFavorite=" + this.isFavorite + ", permission=" + this.permission + ", sharedUsers=" + this.sharedUsers + ')';
	}

	public final String getPortalId() {
		return this.portalId;
	}

	public final String getName() {
		return this.name;
	}

	public final String getDescription() {
		return this.description;
	}

	public final String getCriteria() {
		return this.criteria;
	}

	public final String getPattern() {
		return this.pattern;
	}

	public final boolean isFavorite() {
		return this.isFavorite;
	}

	public final SharePermission getPermission() {
		return this.permission;
	}

	public final String getSharedUsers() {
		return this.sharedUsers;
	}

	public AddedCustomView(String portalId, String name,
	                       String description, String criteria,
	                       String pattern, boolean isFavorite,
	                       SharePermission permission, String sharedUsers) {
		// Each check throws on null before any field is set; isFavorite is a primitive and needs
		// none.
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(description, "description");
		Intrinsics.checkNotNullParameter(criteria, "criteria");
		Intrinsics.checkNotNullParameter(pattern, "pattern");
		Intrinsics.checkNotNullParameter(permission, "permission");
		Intrinsics.checkNotNullParameter(sharedUsers, "sharedUsers");
		this.portalId = portalId;
		this.name = name;
		this.description = description;
		this.criteria = criteria;
		this.pattern = pattern;
		this.isFavorite = isFavorite;
		this.permission = permission;
		this.sharedUsers = sharedUsers;
	}

	/**
	 * Default-argument constructor in which bit 128 marks the eighth parameter, sharedUsers, as
	 * omitted. Example: mask 128 with sharedUsers null yields sharedUsers "". Mask 0 keeps the
	 * passed value, which must then be non-null. No other bit is read, and the marker is ignored.
	 */
	public AddedCustomView(String portalId, String name, String description, String criteria, String pattern,
	                       boolean isFavorite, SharePermission permission, String sharedUsers, int mask,
	                       DefaultConstructorMarker marker) {
		this(portalId, name, description, criteria, pattern, isFavorite, permission,
		     (mask & 128) != 0 ? "" : sharedUsers);
	}
}
