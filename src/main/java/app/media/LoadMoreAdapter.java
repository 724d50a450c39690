/*
 * Base RecyclerView adapter for paged lists. It adds one footer row after the data rows and asks a
 * LoadMoreListener for more data as scrolling nears the end. The constructor attaches itself, a
 * scroll listener and the layout manager to the RecyclerView. Subclasses create and bind the item
 * rows, while the final create and bind methods send the last position to the footer. appendItems
 * decides whether more pages remain, then on the UI thread adds the rows, clears the loading flag
 * and rebinds the footer, which shows only while hasMore and footerVisible are both true.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.res.LayoutIds;
import app.res.ViewIds;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter {

	private static final int ITEM_TYPE = 2;
	private static final int FOOTER_TYPE = 1;
	private LoadMoreListener loadMoreListener;
	/**
	 * Set when a request is fired and cleared only inside appendItems, so a page that never
	 * arrives leaves further requests blocked.
	 */
	private volatile boolean loadingMore;
	/**
	 * Cleared by appendItems when a page comes back empty or short. That stops further requests
	 * and hides the footer.
	 */
	private volatile boolean hasMore;
	/**
	 * When true, a hidden footer is also shrunk to 0x0 so it takes no space in the layout.
	 */
	protected boolean collapseFooter;
	protected int prefetchDistance;
	/**
	 * Off by default, so the footer stays hidden until a subclass turns it on.
	 */
	protected boolean footerVisible = false;
	protected List items;
	/**
	 * Nothing here assigns it. With 0, items.size() < 0 never holds, so only an empty page ends
	 * paging.
	 */
	protected int pageSize;
	/**
	 * Holds -1 for non-grid layout managers. updateFooter uses that value to make the footer
	 * square.
	 */
	public int spanCount;

	protected LoadMoreAdapter(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, LoadMoreListener loadMoreListener) {
		if (layoutManager == null) {
			throw new IllegalArgumentException("LayoutManager not assigned for RecyclerView");
		}

		prefetchDistance = 3;

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView v, int dx, int dy) {
				if (dy > 0 || dx > 0) {
					// Subtracting the footer gives the number of data rows, and onLoadMore
					// receives this count.
					int totalItemCount = v.getLayoutManager().getItemCount() - 1;
					// The cast holds for LinearLayoutManager and its subclass GridLayoutManager.
					// Any other manager throws ClassCastException here.
					int lastVisibleItem = ((LinearLayoutManager) v.getLayoutManager()).findLastVisibleItemPosition();
					if (!loadingMore && LoadMoreAdapter.this.loadMoreListener != null) {
						// Fires once the position reaches the threshold, e.g. totalItemCount 20 and
						// prefetchDistance 3 trigger at position 17 or later; loadingMore then blocks
						// repeats until appendItems clears it.
						if (hasMore && lastVisibleItem >= totalItemCount - prefetchDistance) {
							LoadMoreAdapter.this.loadMoreListener.onLoadMore(totalItemCount);
							loadingMore = true;
						}
					}
				}
				super.onScrolled(v, dx, dy);
			}
		});

		recyclerView.setAdapter(this);
		this.loadMoreListener = loadMoreListener;

		hasMore = true;

		recyclerView.setLayoutManager(layoutManager);

		this.spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : -1;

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
	public int getItemCount() {
		if (items == null) {
			return 0;
		}

		// The extra row is the footer. A null list shows nothing, not even the footer.
		return items.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is always the footer, e.g. with 10 items position 10 is FOOTER_TYPE.
		if (position == getItemCount() - 1) {
			return FOOTER_TYPE;
		} else {
			return ITEM_TYPE;
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch is by holder class, so subclasses must not return FooterViewHolder for item
		// rows.
		if (holder instanceof FooterViewHolder) {
			updateFooter(holder);
		} else {
			bindItem(holder, position);
		}
	}

	protected abstract void bindItem(RecyclerView.ViewHolder holder, int position);

	private void updateFooter(RecyclerView.ViewHolder holder) {

		// The footer shows only while more pages may come and the subclass has enabled it.
		if (hasMore && footerVisible) {
			holder.itemView.setVisibility(View.VISIBLE);

			if (spanCount == -1) {
				// In list layouts, after layout the footer is made square on its smaller side,
				// e.g. 1080x120 becomes 120x120. The listener removes itself so this runs once per
				// bind.
				holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
						params.width = params.height = Math.min(holder.itemView.getWidth(), holder.itemView.getHeight());
						holder.itemView.setLayoutParams(params);
					}
				});
			}
		} else {

			holder.itemView.setVisibility(View.GONE);

			// Without collapseFooter, a GONE footer keeps its layout params.
			if (collapseFooter) {

				ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
				params.height = 0;
				params.width = 0;
				holder.itemView.setLayoutParams(params);
			}
		}
	}

	protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == FOOTER_TYPE) {
			return createFooter(parent);
		} else {
			return createItemViewHolder(parent, viewType);
		}
	}

	private RecyclerView.ViewHolder createFooter(ViewGroup parent) {
		// attachToRoot is false because RecyclerView adds the view to the parent itself.
		View footerView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_load_more_footer, parent, false);
		return new FooterViewHolder(footerView);
	}

	public void appendItems(List items) {
		// With pageSize 20, a page of 20 keeps paging on, while a page of 7 or an empty page turns
		// it off.
		hasMore = !(items.isEmpty() || items.size() < pageSize);
		// The list change and notifications are posted to the main thread, so appendItems may be
		// called from a background thread.
		TaskExecutor.runOnUiThread(() -> {
			// The page goes in where the footer row stood, after any rows a subclass puts first.
			int positionStart = getItems() == null ? getItemCount() : getItemCount() - 1;
			// The first page's list object is kept as the backing list, so later addAll calls
			// modify that caller-supplied list.
			if (getItems() == null) {
				setItems(items);
			} else {
				getItems().addAll(items);
			}
			// Clearing the flag lets the scroll listener fire the next request.
			loadingMore = false;
			notifyItemRangeInserted(positionStart, items.size());
			// Rebinding the last row updates the footer for the new hasMore value.
			notifyItemChanged(getItemCount() - 1);
			// On the first page setItems has already called this once, so it runs twice in that
			// case.
			onItemsChanged();
		});
	}

	public interface LoadMoreListener {

		/**
		 * Receives the current number of data rows, excluding the footer.
		 */
		void onLoadMore(int page);
	}

	public static class FooterViewHolder extends RecyclerView.ViewHolder {

		final ProgressBar progressBar;

		FooterViewHolder(View itemView) {
			super(itemView);
			progressBar = itemView.findViewById(ViewIds.progress_bar);
		}
	}
}
