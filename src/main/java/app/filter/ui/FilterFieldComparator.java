/*
 * Orders FilterItem objects by display name for FilterFieldAdapter.setData; compareValues puts
 * null names first, then the names' natural order.
 */
package app.filter.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import model.FilterItem;

public final class FilterFieldComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((FilterItem) o1).getFieldDisplayName(), ((FilterItem) o2).getFieldDisplayName());
    }
}
