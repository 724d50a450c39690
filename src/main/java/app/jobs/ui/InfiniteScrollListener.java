package app.jobs.ui;

import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.applock.AppLockManager;

import app.util2.UiExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Calls onLoadMore on a downward scroll when the last visible row is at most visibleThreshold rows
 * from the end. The list must also hold at least minPageSize items, and its count must differ from
 * the previous one.
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0;
    private final int visibleThreshold;
    private final LinearLayoutManager layoutManager;
    private final EditText searchField;
    private final int minPageSize;

    protected abstract void onLoadMore(int totalItemCount);

    public InfiniteScrollListener(@NotNull LinearLayoutManager layoutManager, @Nullable EditText searchField, int visibleThreshold, int minPageSize) {
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        this.searchField = searchField;
        this.visibleThreshold = visibleThreshold;
        this.minPageSize = minPageSize;
        this.layoutManager = layoutManager;
    }

    public InfiniteScrollListener(LinearLayoutManager linearLayoutManager, EditText editText, int threshold, int pageSize, int defaultsMask, DefaultConstructorMarker constructorMarker) {
        // Set bits of defaultsMask replace arguments with defaults. Bit 2 means no search field,
        // bit 4 a threshold of 0, and bit 8 a minimum of 100.
        this(linearLayoutManager, (defaultsMask & 2) != 0 ? null : editText, (defaultsMask & 4) != 0 ? 0 : threshold, (defaultsMask & 8) != 0 ? 100 : pageSize);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, dx, dy);
        onScrollPosition(recyclerView, dx, dy);
        // Upward and horizontal scrolls never trigger a load, but onScrollPosition still sees
        // every event.
        if (dy <= 0) {
            return;
        }
        Context contextRef = AppLockManager.appContext;
        if (contextRef != null) {
            UiExtensionsKt.hideKeyboardFrom(contextRef, this.searchField);
        }
        int total = this.layoutManager.getItemCount();
        int lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        // The distance test passes once the last visible row is within visibleThreshold rows of
        // the end. With 100 items and threshold 5, that is position 95 or any later one.
        if (total - lastVisibleItem > this.visibleThreshold || total < this.minPageSize || total == this.previousTotal) {
            return;
        }
        // previousTotal is updated before this check. When the count grew by exactly one, for
        // example from 40 to 41, no load fires.
        int i = this.previousTotal + 1;
        this.previousTotal = total;
        if (i == total) {
            return;
        }
        onLoadMore(total);
    }

    protected abstract void onScrollPosition(@NotNull RecyclerView recyclerView, int dx, int dy);
}
