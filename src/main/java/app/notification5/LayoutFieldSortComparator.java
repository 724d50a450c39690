/*
 * Comparator for layout fields that orders them by sequence number, using Kotlin's compareValues,
 * so a null sequence number sorts before any non-null one.
 */
package app.notification5;

import java.util.Comparator;

import form.field.LayoutField;

import kotlin.comparisons.ComparisonsKt;

/**
 * <p>Orders layout fields by their sequence number.</p>
 */
public final class LayoutFieldSortComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((LayoutField)a).getSequenceNoValue(), ((LayoutField)b).getSequenceNoValue());
   }
}
