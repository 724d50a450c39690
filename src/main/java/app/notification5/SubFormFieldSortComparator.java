package app.notification5;

import java.util.Comparator;

import form.field.LayoutField;

import kotlin.comparisons.ComparisonsKt;

/**
 * <p>Orders the fields of a sub form layout by their sequence number.</p>
 */
public final class SubFormFieldSortComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      // Same ordering as LayoutFieldSortComparator. sortedWith is stable, so equal sequence
      // numbers keep their input order.
      return ComparisonsKt.compareValues(((LayoutField)a).getSequenceNoValue(), ((LayoutField)b).getSequenceNoValue());
   }
}
