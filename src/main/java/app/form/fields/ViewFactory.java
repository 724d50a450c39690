/*
 * Builds form views in code and chooses which fields a subform row edits. The card and hint
 * builders set ids on the views they create so that callers can find them later with findViewById.
 * updateSelection merges the selected row's own field instances into the full field list and hands
 * the result to a listener, together with a callback that forwards the chosen list to onSubmit.
 */
package app.form.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ColorIds;
import app.res.ResourceIds;
import app.util2.UiExtensionsKt;
import app.forms.views.SubFormRowsView;
import com.google.android.material.card.MaterialCardView;
import form.field.LayoutField;
import form.field.SubFormRow;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class ViewFactory {
    /**
     * An 8dp corner radius and horizontal padding; full width, wrapped height (-1, -2) and 8dp
     * margins except at the bottom.
     */
    private static final MaterialCardView createCardView(Context context) {
        MaterialCardView card = new MaterialCardView(context);
        card.setRadius(UiExtensionsKt.dpToPx(8));
        card.setCardElevation(2.0F);
        card.setPadding(UiExtensionsKt.dpToPx(8), 0, UiExtensionsKt.dpToPx(8), 0);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        layoutParams.setMargins(UiExtensionsKt.dpToPx(8), UiExtensionsKt.dpToPx(8), UiExtensionsKt.dpToPx(8), 0);
        card.setLayoutParams(layoutParams);
        return card;
    }

    /**
     * The card holds a LinearLayout, horizontal by default, with the sticky-options RecyclerView
     * beside a horizontal scroll view that wraps the rows view.
     */
    public static final ViewGroup createSelectionContainer(Context context) {
        SubFormRowsView rowsContainer = new SubFormRowsView(context);
        View recyclerView = new RecyclerView(context);
            recyclerView.setId(ResourceIds.stickyOptions);

        MaterialCardView cardView = createCardView(context);
            cardView.setId(ResourceIds.subFormCard);
            // Replaces the card's full-width parameters with wrapped width and height, keeping the
            // same margins.
            ViewGroup.MarginLayoutParams cardParams = new ViewGroup.MarginLayoutParams(-2, -2);
            cardParams.setMargins(UiExtensionsKt.dpToPx(8), UiExtensionsKt.dpToPx(8), UiExtensionsKt.dpToPx(8), 0);
            cardView.setLayoutParams(cardParams);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
            scrollView.addView(rowsContainer);
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ViewGroup layout = new LinearLayout(context);
            layout.addView(recyclerView);
            layout.addView(scrollView);
            cardView.addView(layout);
            // The ids stickyOptions, subFormCard and subFormEntries are how other code finds these
            // views; the rows view gets no item animator.
            rowsContainer.setId(ResourceIds.subFormEntries);
            rowsContainer.setItemAnimator(null);
        return cardView;
    }

    /**
     * The hint uses the errorText id, so code looking up the error text finds this view.
     */
    public static final View createHintView(Context context) {
        TextView hint = new TextView(context);
            hint.setId(ResourceIds.errorText);
            // Starts hidden until something makes it visible.
            hint.setVisibility(View.GONE);

            hint.setTextColor(ContextCompat.getColor(context, ColorIds.hintText));
            hint.setPadding(UiExtensionsKt.dpToPx(10), 0, 0, UiExtensionsKt.dpToPx(4));
            hint.setTextSize(13.0F);
        return hint;
    }

    /**
     * Picks the row at selectedIndex, then builds the field list shown for it.
     */
    public static final void updateSelection(int selectedIndex, List<SubFormRow> subForms, List<LayoutField> allFields, Function2 selectionListener, Function1 onSubmit) {
        SubFormRow subFormRow;
        // An index outside 0 to size-1 gives no row, and all fields are used as they are.
        if (!subForms.isEmpty() && subForms.size() > selectedIndex && selectedIndex >= 0) {
            subFormRow = subForms.get(selectedIndex);
        } else {
            subFormRow = null;
        }

        List<LayoutField> rowFields;
        int rowFieldCount;
        if (subFormRow != null && (rowFields = subFormRow.getLayoutFields()) != null) {
            rowFieldCount = rowFields.size();
        } else {
            rowFieldCount = 0;
        }

        List<LayoutField> fields = allFields;
        // When the row has fewer fields than allFields, it keeps allFields' order but uses the
        // row's first field with the same column id; for example, all [A, B, C] and row [B'] give
        // [A, B', C].
        if (rowFieldCount < allFields.size()) {
            ArrayList<LayoutField> mergedFields = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allFields, 10));
            for (LayoutField field : allFields) {
                LayoutField resolved = field;
                if (subFormRow != null) {
                    List<LayoutField> existingFields = subFormRow.getLayoutFields();
                    if (existingFields != null && !existingFields.isEmpty()) {
                        // prefer the row's own instance of a field with the same column
                        boolean hasMatch = false;
                        for (LayoutField existing : existingFields) {
                            if (Intrinsics.areEqual(existing.getColumnId(), field.getColumnId())) {
                                hasMatch = true;
                                break;
                            }
                        }

                        if (hasMatch) {
                            LayoutField match = null;
                            for (LayoutField existing : subFormRow.getLayoutFields()) {
                                if (Intrinsics.areEqual(existing.getColumnId(), field.getColumnId())) {
                                    match = existing;
                                    break;
                                }
                            }

                            if (match == null) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }

                            resolved = match;
                        }
                    }
                }

                mergedFields.add(resolved);
            }

            fields = mergedFields;
        } else if (subFormRow != null) {
            List<LayoutField> existingFields = subFormRow.getLayoutFields();
            if (existingFields != null) {
                fields = existingFields;
            }
        }

        // The listener receives the fields and a callback whose chosen list is passed straight to
        // onSubmit.
        selectionListener.invoke(fields, (Function1<List, Unit>) selected -> forwardSelection(onSubmit, selected));
    }

    private static final Unit forwardSelection(Function1 onSubmit, List it) {
        onSubmit.invoke(it);
        return Unit.INSTANCE;
    }
}
