/*
 * List entry with type tag 0 that holds an id, a name, two flags and a list of children. Only the
 * expanded flag can change after construction, through setExpanded. Equality, hashing and toString
 * cover all five fields, including that flag and the children's contents.
 */
package model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ExpandableListParent extends BaseItem {
   private final String itemId;
   private final String itemName;
   private boolean isExpandableItem;
   private boolean expanded;
   /**
    * Stored and returned as given, so changes made through getChildList alter equals and hashCode.
    */
   private final List childList;

   public ExpandableListParent(String id, String name, boolean isExpandableItem, boolean expanded, List childList) {
      super(0);
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(childList, "childList");
      this.itemId = id;
      this.itemName = name;
      this.isExpandableItem = isExpandableItem;
      this.expanded = expanded;
      this.childList = childList;
   }

   public final List getChildList() {
      return this.childList;
   }

   public final String getId() {
      return this.itemId;
   }

   public final String getName() {
      return this.itemName;
   }

   public final boolean isExpanded() {
      return this.expanded;
   }

   /**
    * Changes the hash code, so an instance kept in a hashed set or used as a map key must be
    * removed before toggling and re-added after.
    */
   public final void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   @Override
   public int hashCode() {
      // Standard 31-based combination: (((h(id)*31 + h(name))*31 + h(flag))*31 + h(expanded))*31 +
      // h(children), wrapping on int overflow; Boolean.hashCode gives 1231 for true and 1237 for
      // false.
      int result = this.itemId.hashCode();
      result = result * 31 + this.itemName.hashCode();
      result = result * 31 + Boolean.hashCode(this.isExpandableItem);
      result = result * 31 + Boolean.hashCode(this.expanded);
      result = result * 31 + this.childList.hashCode();
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ExpandableListParent)) {
         return false;
      } else {
         ExpandableListParent parent = (ExpandableListParent)other;
         // Intrinsics.areEqual is a null-safe equals; fields are compared in declaration order and
         // the first mismatch returns false.
         if (!Intrinsics.areEqual(this.itemId, parent.itemId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.itemName, parent.itemName)) {
            return false;
         } else if (this.isExpandableItem != parent.isExpandableItem) {
            return false;
         } else if (this.expanded != parent.expanded) {
            return false;
         } else if (!Intrinsics.areEqual(this.childList, parent.childList)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public String toString() {
      return "ExpandableListParent(id=" + this.itemId + ", name=" + this.itemName + ", isExpandableItem=" + this.isExpandableItem + ", isExpanded=" + this.expanded + ", childList=" + this.childList + ")";
   }
}
