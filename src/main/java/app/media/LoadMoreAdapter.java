package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Appends one footer row after the items and asks the listener for more as scrolling nears the
 * end.
 */
public abstract class LoadMoreAdapter extends RecyclerView.h_2 {

	private static final int ITEM_TYPE = 2;
	private static final int FOOTER_TYPE = 1;
	private LoadMoreListener loadMoreListener;
	private volatile boolean loadingMore;
	private volatile boolean hasMore;
	protected boolean collapseFooter;
	protected int prefetchDistance;
	protected boolean footerVisible = false;
	protected List items;
	protected int pageSize;
	public int spanCount;

	protected LoadMoreAdapter(RecyclerView recyclerView, RecyclerView.p_2 layoutManager, LoadMoreListener loadMoreListener) {
		if (layoutManager == null) {
			throw new IllegalArgumentException("LayoutManager not assigned for RecyclerView");
		}

		prefetchDistance = 3;

		recyclerView.l(new RecyclerView.u_2() {
			@Override
			public void b(RecyclerView v, int dx, int dy) {
				if (dy > 0 || dx > 0) {
					int totalItemCount = v.getLayoutManager().Z() - 1;
					// The cast requires a LinearLayoutManager or a subclass such as
					// GridLayoutManager.
					int lastVisibleItem = ((LinearLayoutManager) v.getLayoutManager()).b2();
					if (!loadingMore && LoadMoreAdapter.this.loadMoreListener != null) {
						// Fires only on an exact match, e.g. totalItemCount 20 and
						// prefetchDistance 3 trigger at position 17; loadingMore then blocks
						// repeats until appendItems clears it.
						if (hasMore && lastVisibleItem == totalItemCount - prefetchDistance) {
							// Passes totalItemCount, not a page number.
							LoadMoreAdapter.this.loadMoreListener.onLoadMore(totalItemCount);
							loadingMore = true;
						}
					}
				}
				super.b(v, dx, dy);
			}
		});

		recyclerView.setAdapter(this);
		this.loadMoreListener = loadMoreListener;

		hasMore = true;

		recyclerView.setLayoutManager(layoutManager);

		// -1 marks a non-grid layout; updateFooter squares the footer only then.
		this.spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).X2() : -1;

		collapseFooter = false;
		loadingMore = false;

	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
		onItemsChanged();
	}

	/*
	Called after the items change.
	Override to react to the new items.
	 */
	public void onItemsChanged() {

	}

	@Override
	public int i() {
		if (items == null) {
			return 0;
		}

		// One extra row for the footer; null items show neither items nor footer.
		return items.size() + 1;
	}

	@Override
	public int k(int position) {
		if (position == i() - 1) {
			return FOOTER_TYPE;
		} else {
			return ITEM_TYPE;
		}
	}

	@Override
	public final void v(RecyclerView.e0_2 holder, int position) {
		if (holder instanceof FooterViewHolder) {
			updateFooter(holder);
		} else {
			bindItem(holder, position);
		}
	}

	protected abstract void bindItem(RecyclerView.e0_2 holder, int position);

	private void updateFooter(RecyclerView.e0_2 holder) {

		// footerVisible starts false, so the footer stays hidden until a subclass enables it.
		if (hasMore && footerVisible) {
			holder.f.setVisibility(View.VISIBLE);

			if (spanCount == -1) {
				holder.f.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
					ViewGroup.LayoutParams params = holder.f.getLayoutParams();
					params.width = params.height = Math.min(holder.f.getWidth(), holder.f.getHeight());
					holder.f.setLayoutParams(params);
				});
			}
		} else {

			holder.f.setVisibility(View.GONE);

			// Zeroing the params as well makes the hidden footer row take no size.
			if (collapseFooter) {

				ViewGroup.LayoutParams params = holder.f.getLayoutParams();
				params.height = 0;
				params.width = 0;
				holder.f.setLayoutParams(params);
			}
		}
	}

	protected abstract RecyclerView.e0_2 createItemViewHolder(ViewGroup parent, int viewType);

	@Override
	public final RecyclerView.e0_2 x(ViewGroup parent, int viewType) {
		if (viewType == FOOTER_TYPE) {
			return createFooter(parent);
		} else {
			return createItemViewHolder(parent, viewType);
		}
	}

	private RecyclerView.e0_2 createFooter(ViewGroup parent) {
		View footerView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_load_more_footer, parent, false);
		return new FooterViewHolder(footerView);
	}

	public void appendItems(List items) {
		// A short or empty page ends paging: with pageSize 20, a page of 12 sets hasMore false.
		// With pageSize left at 0, only an empty page ends it.
		hasMore = !(items.isEmpty() || items.size() < pageSize);
		loadingMore = false;
		if (getItems() == null) {
			setItems(items);
		} else {
			// Appends into the list given to setItems, which must therefore be mutable.
			getItems().addAll(items);
		}
		// Notifications are posted to the main thread, so appendItems may be called from a
		// background thread.
		TaskExecutor.runOnUiThread(() -> {
			s(i(), items.size());
			o(i() - 1);
			onItemsChanged();
		});
	}

	public interface LoadMoreListener {

		void onLoadMore(int page);
	}

	public static class FooterViewHolder extends RecyclerView.e0_2 {

		final ProgressBar progressBar;

		FooterViewHolder(View itemView) {
			super(itemView);
			progressBar = itemView.findViewById(ViewIds.progress_bar);
		}
	}
}
