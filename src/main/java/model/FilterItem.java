/*
 * Holds one field's description together with its current selection values. Ten values are fixed
 * at construction, while selectedId, selectedCriteria and enteredValue can be replaced through
 * setters that reject null. copy builds a new instance from twelve explicit values, and
 * copy$default fills chosen positions from an existing item so callers change only some of them.
 * equals, hashCode and toString cover all twelve fields, including the three that can change.
 */
package model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.job.Status;
import form.field.FormField;

public final class FilterItem {
   private final String portalId;
   private final String fieldId;
   private final String fieldColumnName;
   private final String fieldDisplayName;
   private final int fieldType;
   private final boolean isCustomField;
   /**
    * The three non-final fields here form the mutable selection state; replacing any of them
    * changes equals and hashCode.
    */
   private List<String> selectedId;
   private String selectedCriteria;
   private String enteredValue;
   private final List<FormField> pickListFields;
   private final List<String> criteria;
   private final List<Status> statusList;

   /**
    * Every reference parameter is null-checked, so empty strings or lists must be passed for
    * missing values; lists are stored as given, not copied.
    */
   public FilterItem(String portalId, String fieldId, String fieldColumnName, String fieldDisplayName, int fieldType, boolean isCustomField, List<String> selectedId, String selectedCriteria, String enteredValue, List<FormField> pickListFields, List<String> criteria, List<Status> statusList) {
      Intrinsics.checkNotNullParameter(portalId, "portalId");
      Intrinsics.checkNotNullParameter(fieldId, "fieldId");
      Intrinsics.checkNotNullParameter(fieldColumnName, "fieldColumnName");
      Intrinsics.checkNotNullParameter(fieldDisplayName, "fieldDisplayName");
      Intrinsics.checkNotNullParameter(selectedId, "selectedId");
      Intrinsics.checkNotNullParameter(selectedCriteria, "selectedCriteria");
      Intrinsics.checkNotNullParameter(enteredValue, "enteredValue");
      Intrinsics.checkNotNullParameter(pickListFields, "pickListFields");
      Intrinsics.checkNotNullParameter(criteria, "criteria");
      Intrinsics.checkNotNullParameter(statusList, "statusList");
      this.portalId = portalId;
      this.fieldId = fieldId;
      this.fieldColumnName = fieldColumnName;
      this.fieldDisplayName = fieldDisplayName;
      this.fieldType = fieldType;
      this.isCustomField = isCustomField;
      this.selectedId = selectedId;
      this.selectedCriteria = selectedCriteria;
      this.enteredValue = enteredValue;
      this.pickListFields = pickListFields;
      this.criteria = criteria;
      this.statusList = statusList;
   }

   // Each set bit in mask keeps the value of item for that position instead of the argument.
   public static FilterItem copy$default(FilterItem item, String portalId, String fieldId, String fieldColumnName, String fieldDisplayName, int fieldType, boolean isCustomField, List<String> selectedId, String selectedCriteria, String enteredValue, List<FormField> pickListFields, List<String> criteria, List<Status> statusList, int mask, Object marker) {
      // Example: mask 320 (64 + 256) takes selectedId and enteredValue from item and the other ten
      // values from the arguments. Positions with a set bit ignore their argument, so null is
      // allowed there, but arguments in cleared positions go through copy's null checks. marker is
      // not read.
      return item.copy((mask & 1) != 0 ? item.portalId : portalId, (mask & 2) != 0 ? item.fieldId : fieldId, (mask & 4) != 0 ? item.fieldColumnName : fieldColumnName, (mask & 8) != 0 ? item.fieldDisplayName : fieldDisplayName, (mask & 16) != 0 ? item.fieldType : fieldType, (mask & 32) != 0 ? item.isCustomField : isCustomField, (mask & 64) != 0 ? item.selectedId : selectedId, (mask & 128) != 0 ? item.selectedCriteria : selectedCriteria, (mask & 256) != 0 ? item.enteredValue : enteredValue, (mask & 512) != 0 ? item.pickListFields : pickListFields, (mask & 1024) != 0 ? item.criteria : criteria, (mask & 2048) != 0 ? item.statusList : statusList);
   }

   public final String getPortalId() {
      return this.portalId;
   }

   public final String getFieldId() {
      return this.fieldId;
   }

   public final String getFieldColumnName() {
      return this.fieldColumnName;
   }

   public final String getFieldDisplayName() {
      return this.fieldDisplayName;
   }

   public final int getFieldType() {
      return this.fieldType;
   }

   public final boolean isCustomField() {
      return this.isCustomField;
   }

   /**
    * Returns the stored list itself; mutating it changes this item's equality and hash.
    */
   public final List<String> getSelectedId() {
      return this.selectedId;
   }

   public final void setSelectedId(List<String> selectedId) {
      // The exception message names the parameter as <set-?>, not selectedId.
      Intrinsics.checkNotNullParameter(selectedId, "<set-?>");
      this.selectedId = selectedId;
   }

   public final String getSelectedCriteria() {
      return this.selectedCriteria;
   }

   /**
    * Accepts any non-null string, including an empty one; it is not checked against the criteria
    * list.
    */
   public final void setSelectedCriteria(String selectedCriteria) {
      Intrinsics.checkNotNullParameter(selectedCriteria, "<set-?>");
      this.selectedCriteria = selectedCriteria;
   }

   public final String getEnteredValue() {
      return this.enteredValue;
   }

   public final void setEnteredValue(String enteredValue) {
      Intrinsics.checkNotNullParameter(enteredValue, "<set-?>");
      this.enteredValue = enteredValue;
   }

   public final List<FormField> getPickListFields() {
      return this.pickListFields;
   }

   public final List<String> getCriteria() {
      return this.criteria;
   }

   public final List<Status> getStatusList() {
      return this.statusList;
   }

   /**
    * Re-checks nulls and builds a fresh instance; list arguments are shared, so a copy made with
    * this item's lists sees later edits to their contents, though setters on one item do not
    * affect the other.
    */
   public final FilterItem copy(String portalId, String fieldId, String fieldColumnName, String fieldDisplayName, int fieldType, boolean isCustomField, List<String> selectedId, String selectedCriteria, String enteredValue, List<FormField> pickListFields, List<String> criteria, List<Status> statusList) {
      Intrinsics.checkNotNullParameter(portalId, "portalId");
      Intrinsics.checkNotNullParameter(fieldId, "fieldId");
      Intrinsics.checkNotNullParameter(fieldColumnName, "fieldColumnName");
      Intrinsics.checkNotNullParameter(fieldDisplayName, "fieldDisplayName");
      Intrinsics.checkNotNullParameter(selectedId, "selectedId");
      Intrinsics.checkNotNullParameter(selectedCriteria, "selectedCriteria");
      Intrinsics.checkNotNullParameter(enteredValue, "enteredValue");
      Intrinsics.checkNotNullParameter(pickListFields, "pickListFields");
      Intrinsics.checkNotNullParameter(criteria, "criteria");
      Intrinsics.checkNotNullParameter(statusList, "statusList");
      return new FilterItem(portalId, fieldId, fieldColumnName, fieldDisplayName, fieldType, isCustomField, selectedId, selectedCriteria, enteredValue, pickListFields, criteria, statusList);
   }

   @Override
   public int hashCode() {
      // 31-based combination of all twelve fields in declaration order, wrapping on overflow;
      // Integer.hashCode returns fieldType itself and Boolean.hashCode gives 1231 or 1237. Because
      // the selection fields take part, a setter call changes the hash, so an item used as a
      // hashed key must be re-inserted after one.
      int result = this.portalId.hashCode();
      result = result * 31 + this.fieldId.hashCode();
      result = result * 31 + this.fieldColumnName.hashCode();
      result = result * 31 + this.fieldDisplayName.hashCode();
      result = result * 31 + Integer.hashCode(this.fieldType);
      result = result * 31 + Boolean.hashCode(this.isCustomField);
      result = result * 31 + this.selectedId.hashCode();
      result = result * 31 + this.selectedCriteria.hashCode();
      result = result * 31 + this.enteredValue.hashCode();
      result = result * 31 + this.pickListFields.hashCode();
      result = result * 31 + this.criteria.hashCode();
      result = result * 31 + this.statusList.hashCode();
      return result;
   }

   @Override
   public boolean equals(Object other) {
      // Compares the twelve fields in declaration order, using null-safe Intrinsics.areEqual for
      // references and == for fieldType and isCustomField, and returns false at the first
      // difference; list fields compare element by element through List.equals.
      if (this == other) {
         return true;
      } else if (!(other instanceof FilterItem)) {
         return false;
      } else {
         FilterItem item = (FilterItem)other;
         if (!Intrinsics.areEqual(this.portalId, item.portalId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.fieldId, item.fieldId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.fieldColumnName, item.fieldColumnName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.fieldDisplayName, item.fieldDisplayName)) {
            return false;
         } else if (this.fieldType != item.fieldType) {
            return false;
         } else if (this.isCustomField != item.isCustomField) {
            return false;
         } else if (!Intrinsics.areEqual(this.selectedId, item.selectedId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.selectedCriteria, item.selectedCriteria)) {
            return false;
         } else if (!Intrinsics.areEqual(this.enteredValue, item.enteredValue)) {
            return false;
         } else if (!Intrinsics.areEqual(this.pickListFields, item.pickListFields)) {
            return false;
         } else if (!Intrinsics.areEqual(this.criteria, item.criteria)) {
            return false;
         } else if (!Intrinsics.areEqual(this.statusList, item.statusList)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public String toString() {
      // Lists print through their own toString, so the output grows with the pick list, criteria
      // and status list sizes.
      return "FilterItem(portalId=" + this.portalId + ", fieldId=" + this.fieldId + ", fieldColumnName=" + this.fieldColumnName + ", fieldDisplayName=" + this.fieldDisplayName + ", fieldType=" + this.fieldType + ", isCustomField=" + this.isCustomField + ", selectedId=" + this.selectedId + ", selectedCriteria=" + this.selectedCriteria + ", enteredValue=" + this.enteredValue + ", pickListFields=" + this.pickListFields + ", criteria=" + this.criteria + ", statusList=" + this.statusList + ")";
   }
}
