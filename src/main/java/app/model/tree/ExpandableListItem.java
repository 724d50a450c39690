/*
 * Models the two kinds of rows in a two-level expandable list: parent rows that carry an expanded
 * flag, and child rows that point back to a parent through headerId. Both subclasses pass an id
 * into the shared base constructor so getParentId can answer for either kind. A parent passes its
 * own id there, and a child passes its headerId. Each subclass keeps its own copies of name and
 * displayName and defines value equality over all of its own fields, so two rows compare equal
 * only when every one of those fields matches.
 */
package app.model.tree;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The private constructor is reached through the public constructor that takes a
 * DefaultConstructorMarker, which both nested classes call with a null marker.
 */
public abstract class ExpandableListItem {
    /**
     * For a ParentItem this holds the parent's own id; for a ChildItem it holds the id of the
     * parent the child belongs to.
     */
    private final String headerId;
    private final String name;
    private final String displayName;

    public /* synthetic */ ExpandableListItem(String headerId, String name, String displayName, DefaultConstructorMarker defaultConstructorMarker) {
        this(headerId, name, displayName);
    }

    public abstract String getName();

    /**
     * Example: new ParentItem("p1", ...) returns "p1", and a ChildItem built with headerId "p1"
     * also returns "p1", so grouping by this value puts a parent and its children under the same
     * key.
     */
    public final String getParentId() {
        return this.headerId;
    }

    private ExpandableListItem(String headerId, String name, String displayName) {
        this.headerId = headerId;
        this.name = name;
        this.displayName = displayName;
    }

    public static final class ParentItem extends ExpandableListItem {
        private final String displayName;
        private final String id;
        /**
         * The only mutable field, and it takes part in equals and hashCode, so calling setExpanded
         * changes the item's hash; a ParentItem already stored in a hash-based set or used as a
         * map key will not be found after toggling.
         */
        private boolean isExpanded;
        private final String name;

        public ParentItem(String id, boolean isExpanded, String name, String displayName) {
            super(id, name, displayName, null);
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(displayName, "displayName");
            this.id = id;
            this.isExpanded = isExpanded;
            this.name = name;
            this.displayName = displayName;
        }

        public final String getId() {
            return this.id;
        }

        @Override
        public String getName() {
            return this.name;
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public final boolean isExpanded() {
            return this.isExpanded;
        }

        public final void setExpanded(boolean isExpanded) {
            this.isExpanded = isExpanded;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ParentItem)) {
                return false;
            }
            ParentItem parentItem = (ParentItem) other;
            // Compares id, expanded state, name and displayName, so the same parent expanded and
            // collapsed are not equal.
            return Intrinsics.areEqual((Object) this.id, (Object) parentItem.id) && this.isExpanded == parentItem.isExpanded && Intrinsics.areEqual((Object) this.name, (Object) parentItem.name) && Intrinsics.areEqual((Object) this.displayName, (Object) parentItem.displayName);
        }

        @Override
        public int hashCode() {
            // Folds the same four fields that equals compares, using the multiplier 31, so items
            // that are equal always share a hash code.
            return (((((this.id.hashCode() * 31) + Boolean.hashCode(this.isExpanded)) * 31) + this.name.hashCode()) * 31) + this.displayName.hashCode();
        }

        @Override
        public String toString() {
            String id = this.id;
            return "Parent(id=" + id + ", isExpanded=" + this.isExpanded + ", name=" + this.name + ", displayName=" + this.displayName + ")";
        }
    }

    public static final class ChildItem extends ExpandableListItem {
        private final String displayName;
        private final String headerId;
        private final String iconName;
        private final String id;
        private final String name;

        /**
         * Default-argument entry point: when bit value 4 of mask is set, the passed headerId is
         * ignored and "-1" is used instead. Example: mask 4 with a null headerId gives headerId
         * "-1", which then passes the non-null check in the main constructor.
         */
        public /* synthetic */ ChildItem(String id, String name, String headerId, String iconName, String displayName, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this(id, name, (mask & 4) != 0 ? "-1" : headerId, iconName, displayName);
        }

        public ChildItem(String id, String name, String headerId, String iconName, String displayName) {
            super(headerId, name, displayName, null);
            // These checks run after the super call, so a null argument throws after the base
            // fields are set but before any field of this class is.
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(headerId, "headerId");
            Intrinsics.checkNotNullParameter(iconName, "iconName");
            Intrinsics.checkNotNullParameter(displayName, "displayName");
            this.id = id;
            this.name = name;
            this.headerId = headerId;
            this.iconName = iconName;
            this.displayName = displayName;
        }

        public final String getId() {
            return this.id;
        }

        @Override
        public String getName() {
            return this.name;
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public final String getHeaderId() {
            return this.headerId;
        }

        public final String getIconName() {
            return this.iconName;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChildItem)) {
                return false;
            }
            ChildItem childItem = (ChildItem) other;
            // All five fields must match; two children with the same id but different headerId or
            // iconName are unequal.
            return Intrinsics.areEqual((Object) this.id, (Object) childItem.id) && Intrinsics.areEqual((Object) this.name, (Object) childItem.name) && Intrinsics.areEqual((Object) this.headerId, (Object) childItem.headerId) && Intrinsics.areEqual((Object) this.iconName, (Object) childItem.iconName) && Intrinsics.areEqual((Object) this.displayName, (Object) childItem.displayName);
        }

        @Override
        public int hashCode() {
            return (((((((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + this.headerId.hashCode()) * 31) + this.iconName.hashCode()) * 31) + this.displayName.hashCode();
        }

        @Override
        public String toString() {
            String id = this.id;
            String name = this.name;
            return "Child(id=" + id + ", name=" + name + ", headerId=" + this.headerId + ", iconName=" + this.iconName + ", displayName=" + this.displayName + ")";
        }
    }
}
