/*
 * Shows a list of string pairs in a RecyclerView and highlights the row that matches a selected
 * id. setItems stores the id and passes the list to an AsyncListDiffer, which works out row
 * changes with DIFF_CALLBACK. Each bind gives the holder its pair and the onSelect callback, then
 * calls showSelected when the id equals either value of the pair.
 */
package app.selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PairAdapter extends RecyclerView.Adapter {

    /**
     * Passed to every holder on bind; a row click hands it the pair's two values.
     */
    private final Function2<String, String, Unit> onSelect;

    public PairAdapter(Function2<String, String, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.onSelect = block;
        this.differ = new AsyncListDiffer<>(this, DIFF_CALLBACK);
        this.selectedId = "";
    }

    private final AsyncListDiffer<Pair<String, String>> differ;

    private String selectedId;


    public static final Companion Companion = new Companion(null);

    /**
     * Rows count as the same item when their first values match, and as unchanged only when both
     * values match, so a changed second value rebinds that row in place.
     */
    private static final DiffUtil.ItemCallback<Pair<String, String>> DIFF_CALLBACK = new DiffUtil.ItemCallback() {
        @Override
        public boolean areContentsTheSame(Object obj, Object obj2) {
            return contentsMatch((Pair) obj, (Pair) obj2);
        }

        @Override
        public boolean areItemsTheSame(Object obj, Object obj2) {
            return itemsMatch((Pair) obj, (Pair) obj2);
        }

        public boolean contentsMatch(Pair pair, Pair pair2) {
            Intrinsics.checkNotNullParameter(pair, "oldItem");
            Intrinsics.checkNotNullParameter(pair2, "newItem");
            return Intrinsics.areEqual(pair.getFirst(), pair2.getFirst()) && Intrinsics.areEqual(pair.getSecond(), pair2.getSecond());
        }

        public boolean itemsMatch(Pair pair, Pair pair2) {
            Intrinsics.checkNotNullParameter(pair, "oldItem");
            Intrinsics.checkNotNullParameter(pair2, "newItem");
            return Intrinsics.areEqual(pair.getFirst(), pair2.getFirst());
        }
    };


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * bind clears the holder before the optional showSelected call, so a reused holder never keeps
     * an earlier row's highlight.
     */
    public void bindItem(PairViewHolder pairViewHolder, int position) {
        Intrinsics.checkNotNullParameter(pairViewHolder, "holder");
        Pair<String, String> pair = this.differ.getCurrentList().get(position);

        pairViewHolder.bind(this.differ.getCurrentList().get(position), this.onSelect);
        // Matching either value lets the selected id name a pair by its first or its second value.
        if (Intrinsics.areEqual(pair.getSecond(), this.selectedId) || Intrinsics.areEqual(pair.getFirst(), this.selectedId)) {
            pairViewHolder.showSelected();
        }
    }

    @Override
    public PairViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_pair, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new PairViewHolder(inflate);
    }

    public final void setItems(List<Pair<String, String>> list, String str) {
        Intrinsics.checkNotNullParameter(list, "newList");
        Intrinsics.checkNotNullParameter(str, "selectedId");
        // A new id alone changes no pair, so the differ rebinds no row; the rows are rebound here
        // to move the highlight.
        if (!Intrinsics.areEqual(this.selectedId, str)) {
            notifyItemRangeChanged(0, getItemCount());
        }
        // The notify above only schedules rebinds, and those read selectedId when they run, so
        // setting it after the call still reaches them.
        this.selectedId = str;
        // getItemCount and bindItem read the differ's current list, which changes only once the
        // diff of the new list has been applied.
        this.differ.submitList(list);
    }

    @Override
    public int getItemCount() {
        return this.differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only PairViewHolder instances.
        bindItem((PairViewHolder) holder, position);
    }
}
