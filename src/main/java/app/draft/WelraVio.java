/*
 * Holds an immutable seven-value record with value-based equality, hashing and text output: five
 * identifying or descriptive strings, a creation date kept as a string, and an active flag. It
 * shares seven field names with CyriVan, but the two types are unrelated. Each equals method
 * accepts only its own final class, so an instance of one never equals an instance of the other.
 */
package app.draft;

import kotlin.jvm.internal.Intrinsics;

public final class WelraVio {
    private final String portalId;
    private final String welraVioId;
    private final String layoutId;
    private final String layoutName;
    private final String title;
    private final String createdOn;
    private final boolean isActive;

    /**
     * Rejects a null for any of the six strings before assigning anything, so hashCode and equals
     * can use the fields without guards. The boolean needs no check.
     */
    public WelraVio(String portalId, String welraVioId, String layoutId, String layoutName, String title, String createdOn, boolean isActive) {
        super();
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(welraVioId, "welraVioId");
        Intrinsics.checkNotNullParameter(layoutId, "layoutId");
        Intrinsics.checkNotNullParameter(layoutName, "layoutName");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(createdOn, "createdOn");
        this.portalId = portalId;
        this.welraVioId = welraVioId;
        this.layoutId = layoutId;
        this.layoutName = layoutName;
        this.title = title;
        this.createdOn = createdOn;
        this.isActive = isActive;
    }

    public final String getCreatedOn() {
        return this.createdOn;
    }

    public final String getWelraVioId() {
        return this.welraVioId;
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

    /**
     * Compares all seven fields in declaration order, strings through equals, and stops at the
     * first difference. The flag is compared by value as the final step.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WelraVio)) {
            return false;
        }
        WelraVio welraVio = (WelraVio) other;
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
        if (!Intrinsics.areEqual(this.createdOn, welraVio.createdOn)) {
            return false;
        }
        return this.isActive == welraVio.isActive;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isActive() {
        return this.isActive;
    }

    /**
     * Uses the same multiply-by-31 fold in the same field order as equals, so two equal records
     * give the same hash; overflow wraps silently.
     */
    @Override
    public int hashCode() {
        return (((((this.portalId.hashCode() * 31 + this.welraVioId.hashCode()) * 31 + this.layoutId.hashCode()) * 31
                + this.layoutName.hashCode()) * 31 + this.title.hashCode()) * 31 + this.createdOn.hashCode()) * 31
                + Boolean.hashCode(this.isActive);
    }

    /**
     * Prints every field by concatenation, in declaration order, under the class's own name.
     */
    @Override
    public String toString() {
        return "WelraVio(portalId=" + this.portalId + ", welraVioId=" + this.welraVioId + ", layoutId=" + this.layoutId
                + ", layoutName=" + this.layoutName + ", title=" + this.title + ", createdOn=" + this.createdOn
                + ", isActive=" + this.isActive + ")";
    }
}
