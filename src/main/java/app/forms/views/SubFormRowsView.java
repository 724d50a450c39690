/*
 * A RecyclerView that carries a list of SubFormRow, created empty in the constructor and handed
 * out by reference, so callers fill and change it directly.
 */
package app.forms.views;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import form.field.SubFormRow;

public final class SubFormRowsView extends RecyclerView {
    private final List<SubFormRow> subFormRows;

    public SubFormRowsView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.subFormRows = new ArrayList();
    }

    public final List<SubFormRow> getSubFormRows() {
        return this.subFormRows;
    }
}
