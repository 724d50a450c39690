/*
 * Backs a RecyclerView of filter fields, one row per FilterItem, and keeps a separate selection
 * list of the fields that carry chosen ids or entered text. setData sorts the fields by display
 * name and copies the selection. Each bound row gets a presenter whose text callback goes through
 * handleFieldClick to the external listener, and whose item callback goes straight to updateField.
 * updateField writes the new choice into the item, replaces the item in items, syncs selectedItems
 * through addOrUpdate and reports the selection and its count to selectedListener. reset clears
 * all items and the selection. getSelectedItems fills in missing criteria and logs analytics
 * before it returns the live selection list.
 */
package app.filter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.FilterAnalytics;
import app.feature.customfilter.FilterItemPresenter;
import app.filter.ui3.FilterItemViewHolder;
import app.res.ResourceIdsA;
import app.util2.FieldTypesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import model.FilterItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilterFieldAdapter extends RecyclerView.Adapter {
    /**
     * In this class it only chooses between the JobList and MyRequest variants of each analytics
     * event.
     */
    private final boolean isEditable;
    /**
     * Called with the tapped FilterItem and a two-argument callback; when that callback runs, the
     * chosen ids and criteria are applied to the row.
     */
    private final Function2 listener;
    /**
     * Receives the current selection list and the count from countItems after every change, and
     * receives an empty list and 0 on reset.
     */
    private final Function2 selectedListener;
    /**
     * Read-only list that is replaced as a whole on each update instead of being edited in place.
     */
    private List items;
    private List selectedItems;

    public FilterFieldAdapter(boolean isEditable, Function2 listener, Function2 selectedListener) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(selectedListener, "selectedListener");
        this.isEditable = isEditable;
        this.listener = listener;
        this.selectedListener = selectedListener;
        this.items = CollectionsKt.emptyList();
        this.selectedItems = new ArrayList();
    }

    /**
     * The string from the row is treated as a field id and looked up by handleFieldClick; i is the
     * row position captured when the row was bound.
     */
    private static final Unit applyTextFilter(FilterFieldAdapter adapter, int i, String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        adapter.handleFieldClick(i, it);
        return Unit.INSTANCE;
    }

    private static final Unit updateFieldFromItem(FilterFieldAdapter adapter, FilterItem filterField, boolean z) {
        Intrinsics.checkNotNullParameter(filterField, "filterField");

        // Linear scan for the row whose field id matches; i ends at -1 when no row matches.
        Iterator iterator = adapter.items.iterator();
        int i = 0;
        while (true) {
            if (!iterator.hasNext()) {
                i = -1;
                break;
            }
            if (Intrinsics.areEqual(((FilterItem) iterator.next()).getFieldId(), filterField.getFieldId())) {
                break;
            }
            i++;
        }

        // Passes the item's own ids and criteria back in, so updateField re-stores them unchanged,
        // and z decides whether the row is redrawn.
        adapter.updateField(i, filterField, filterField.getSelectedId(), filterField.getSelectedCriteria(), z);
        return Unit.INSTANCE;
    }

    // Drops the field from the selection when nothing is chosen, otherwise replaces or appends it.
    private final void addOrUpdate(FilterItem item) {
        // A field counts as chosen when it has at least one id or any entered text;
        // whitespace-only text still counts here, although countItems trims it.
        if (item.getSelectedId().isEmpty() && item.getEnteredValue().length() <= 0) {
            // Removes every entry with the same field id, so duplicates are cleared as well.
            CollectionsKt.removeAll(selectedItems, it -> matchesField(item, (FilterItem) it));
            return;
        }

        Iterator iterator = selectedItems.iterator();
        Object targetFilterItem;

        while (true) {
            if (!iterator.hasNext()) {
                targetFilterItem = null;
                break;
            }

            Object current = iterator.next();
            String id = ((FilterItem) current).getFieldId();
            if (Intrinsics.areEqual(id, item.getFieldId())) {
                targetFilterItem = current;
                break;
            }
        }

        // This second scan always finds an index, because the first scan already found a match;
        // only the first matching entry is replaced.
        if (targetFilterItem != null) {
            iterator = selectedItems.iterator();
            int i = 0;

            while (true) {
                if (!iterator.hasNext()) {
                    i = -1;
                    break;
                }

                Object current = iterator.next();
                String id = ((FilterItem) current).getFieldId();
                if (Intrinsics.areEqual(id, item.getFieldId())) {
                    break;
                }

                i++;
            }

            selectedItems.set(i, item);
        } else {
            selectedItems.add(item);
        }
    }

    private static final boolean matchesField(FilterItem item, FilterItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it.getFieldId(), item.getFieldId());
    }

    /**
     * Sums the selection size. For example, a type 4 field with entered text " 12 " adds 1, a
     * field with three selected ids adds 3, and a type 4 field with blank text falls through and
     * adds its selected id count.
     */
    private final int countItems() {
        int total = 0;

        for (Object current : selectedItems) {
            FilterItem item = (FilterItem) current;
            if (isSpecialType(item.getFieldType()) && StringsKt.trim(item.getEnteredValue()).toString().length() > 0) {
                total = total + 1;
            } else {
                total = total + item.getSelectedId().size();
            }
        }

        return total;
    }

    // Field types whose entered text counts as a single selection.
    private final boolean isSpecialType(int i) {
        boolean flag;

        // These are the same codes that getSelectedItems logs as email, phone, integer and decimal
        // filters.
        if (i != 8 && i != 25 && i != 4 && i != 6) {
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Does nothing when no row has this field id; otherwise it hands the item to listener and logs
     * a show-all or add click, depending on whether the field type is countable.
     */
    private final void handleFieldClick(int i, String fieldId) {
        Iterator iterator = items.iterator();
        Object targetField = null;

        while (iterator.hasNext()) {
            Object current = iterator.next();
            String id = ((FilterItem) current).getFieldId();
            if (Intrinsics.areEqual(id, fieldId)) {
                targetField = current;
                break;
            }
        }

        FilterItem item = (FilterItem) targetField;
        if (item != null) {
            // When the listener returns ids and criteria, they are applied to row i with a redraw.
            listener.invoke(item, (Function2) (selectedIds, selectedCriteria) -> applySelection(this, i, item, (List) selectedIds, (String) selectedCriteria));
            if (FieldTypesKt.isCountableType(item.getFieldType())) {
                if (isEditable) {
                    FilterAnalytics.logShowAllClickedJobList();
                } else {
                    FilterAnalytics.logShowAllClickedMyRequest();
                }
            } else if (isEditable) {
                FilterAnalytics.logAddClickedJobList();
            } else {
                FilterAnalytics.logAddClickedMyRequest();
            }
        }
    }

    private static final Unit applySelection(FilterFieldAdapter adapter, int i, FilterItem item, List selectedIds, String selectedCriteria) {
        Intrinsics.checkNotNullParameter(selectedIds, "selectedIds");
        Intrinsics.checkNotNullParameter(selectedCriteria, "selectedCriteria");
        adapter.updateField(i, item, selectedIds, selectedCriteria, true);
        return Unit.INSTANCE;
    }

    /**
     * Mutates item in place before copying the list, so the old items list sees the change too. An
     * index past the end skips the replacement but still syncs the selection and notifies the
     * listener.
     */
    private final void updateField(int i, FilterItem item, List list, String s, boolean z) {
        item.setSelectedCriteria(s);
        item.setSelectedId(list);
        List list1 = CollectionsKt.toMutableList(items);
        if (list1.size() > i) {
            list1.set(i, item);
        }
        // A new read-only list is built, so the items reference changes on each call.
        items = CollectionsKt.toList(list1);
        addOrUpdate(item);

        if(z) {
            notifyItemChanged(i);
        }

        // Reported after addOrUpdate, so the count reflects this change.
        selectedListener.invoke(selectedItems, countItems());
    }

    public final void reset() {
        // The listener gets a new empty list and 0 before the items are cleared, not the
        // selectedItems list itself.
        selectedListener.invoke(new ArrayList<>(), 0);
        List items = this.items;
        Iterator itemsIterator = items.iterator();

        while (itemsIterator.hasNext()) {
            Object current = itemsIterator.next();
            FilterItem item = (FilterItem) current;
            // Items are cleared in place; the list itself is kept, so the reassignment below
            // stores the same reference.
            item.setSelectedId(new ArrayList<>());
            item.setEnteredValue("");
            item.setSelectedCriteria("");
        }

        // A new list is used, so a list handed to selectedListener earlier keeps its old contents.
        selectedItems = new ArrayList<>();
        this.items = items;
        this.notifyDataSetChanged();
    }

    // Fills in the first criteria where none is chosen and logs each applied filter by field type.
    public final List getSelectedItems() {
        // The size is read once; the loop never adds or removes entries, so it stays correct.
        int n = selectedItems.size();
        int i = 0;
        while (true) {
            if (i >= n) {
                // The live list is returned rather than a copy, so changes the caller makes affect
                // the adapter's selection.
                selectedListener.invoke(selectedItems, countItems());
                return selectedItems;
            }

            FilterItem h = (FilterItem) selectedItems.get(i);
            // Picks the first criteria only when none is chosen and criteria exist; for example,
            // criteria [a, b] with an empty choice becomes a.
            if (h.getSelectedCriteria().length() == 0 && !h.getCriteria().isEmpty()) {
                h = (FilterItem) selectedItems.get(i);
                List value = h.getCriteria();
                h.setSelectedCriteria((String) value.get(0));
            }

            // Logs one event per selected field; any type not listed, including 14-like codes
            // added later, falls to the user dropdown event.
            switch (h.getFieldType()) {
                case 2:
                case 10: {
                    if (isEditable) {
                        FilterAnalytics.logDropdownFilterAppliedJobList();
                    } else {
                        FilterAnalytics.logDropdownFilterAppliedMyRequest();
                    }
                    break;
                }
                case 4: {
                    if (isEditable) {
                        FilterAnalytics.logIntFilterAppliedJobList();
                    } else {
                        FilterAnalytics.logIntFilterAppliedMyRequest();
                    }
                    break;
                }
                case 6: {
                    if (isEditable) {
                        FilterAnalytics.logDecimalFilterAppliedJobList();
                    } else {
                        FilterAnalytics.logDecimalFilterAppliedMyRequest();
                    }
                    break;
                }
                case 8: {
                    if (isEditable) {
                        FilterAnalytics.logEmailFilterAppliedJobList();
                    } else {
                        FilterAnalytics.logEmailFilterAppliedMyRequest();
                    }
                    break;
                }
                case 14: {
                    if (isEditable) {
                        FilterAnalytics.logCheckboxFilterAppliedJobList();
                    } else {
                        FilterAnalytics.logCheckboxFilterAppliedMyRequest();
                    }
                    break;
                }
                case 15: {
                    if (isEditable) {
                        FilterAnalytics.logRadioFilterAppliedJobList();
                    } else {
                        FilterAnalytics.logRadioFilterAppliedMyRequest();
                    }
                    break;
                }
                case 16: {
                    if (isEditable) {
                        FilterAnalytics.logDateFilterAppliedInJobList();
                    } else {
                        FilterAnalytics.logDateFilterAppliedInMyRequest();
                    }
                    break;
                }
                case 25: {
                    if (isEditable) {
                        FilterAnalytics.logPhoneNumberFilterAppliedJobList();
                    } else {
                        FilterAnalytics.logPhoneNumberFilterAppliedMyRequest();
                    }
                    break;
                }
                case 5: {
                    if (this.isEditable) {
                        FilterAnalytics.logDateAndDateTimeAppliedInJobList();
                    } else {
                        FilterAnalytics.logDateAndDateTimeAppliedInMyRequest();
                    }
                    break;
                }
                default: {
                    if (this.isEditable) {
                        FilterAnalytics.logUserDropDownAppliedJobList();
                    } else {
                        FilterAnalytics.logUserDropDownAppliedMyRequest();
                    }
                }
            }

            ++i;
        }
    }

    public final void setData(List parentList, List selectedList) {
        Intrinsics.checkNotNullParameter(parentList, "parentList");
        Intrinsics.checkNotNullParameter(selectedList, "selectedList");
        // Rows are shown in display-name order. The selection is copied into a mutable list so
        // that addOrUpdate can edit it without touching the caller's list.
        this.items = CollectionsKt.sortedWith(parentList, new FilterFieldComparator());
        this.selectedItems = CollectionsKt.toMutableList(selectedList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The field type serves as the view type; the value from super is discarded.
        return ((FilterItem) items.get(position)).getFieldType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FilterItem item = (FilterItem) items.get(i);
        // Both callbacks capture position i at bind time; the text callback takes the field-id
        // route, and the item callback updates directly.
        FilterItemPresenter presenter = new FilterItemPresenter(item, text -> applyTextFilter(this, i, (String) text), (value, checked) -> updateFieldFromItem(this, (FilterItem) value, (Boolean) checked));
        ((FilterItemViewHolder) holder).bindViewModel(presenter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; all view types share
        // this one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsA.filterFieldLayout, parent, false);
        Intrinsics.checkNotNull(view);
        return new FilterItemViewHolder(view);
    }
}
