/*
 * Presents one filter item to an ExtensionView, which shows parentItem's details. A click opens a
 * nested list when the item's field type is one of four container codes, and otherwise reports an
 * error with the field id. The callback from getItemUpdateCallback replaces parentItem and
 * forwards the new item and its checked flag to the adapter listener.
 */
package app.feature.customfilter;

import app.contacts.BasePresenter;
import app.filter.ui3.ExtensionView;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import model.FilterItem;
import kotlin.Unit;

public final class FilterItemPresenter extends BasePresenter {
    private final Function2 adapterUpdateListener;
    private final Function2 itemUpdateCallback;
    /**
     * Only stored and exposed through getListener; nothing in this class invokes it.
     */
    private final Function1 listener;
    private FilterItem parentItem;

    public FilterItemPresenter(FilterItem parentItem, Function1 listener, Function2 adapterUpdateListener) {
        Intrinsics.checkNotNullParameter(parentItem, "parentItem");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(adapterUpdateListener, "adapterUpdateListener");
        this.parentItem = parentItem;
        this.listener = listener;
        this.adapterUpdateListener = adapterUpdateListener;
        // The Boolean argument is unboxed when updateItem is called, so a null checked value
        // throws NullPointerException.
        this.itemUpdateCallback = (item, checked) -> updateItem(this, (FilterItem) item, (Boolean) checked);
        setModel(parentItem);
    }

    /**
     * Replaces parentItem but not the model set in the constructor, then notifies the adapter;
     * later clicks and updateView use the new item.
     */
    private static final Unit updateItem(FilterItemPresenter presenter, FilterItem filterItem, boolean checked) {
        Intrinsics.checkNotNullParameter(filterItem, "filterItem");
        presenter.parentItem = filterItem;
        presenter.adapterUpdateListener.invoke(filterItem, checked);
        return Unit.INSTANCE;
    }

    @Override
    protected void updateView() {
        ExtensionView extensionView = (ExtensionView) getView();
        if (extensionView != null) {
            extensionView.showExtensionDetails(this.parentItem);
        }
    }

    public final Function1 getListener() {
        return this.listener;
    }

    public final FilterItem getParentItem() {
        return this.parentItem;
    }

    public final Function2 getItemUpdateCallback() {
        return this.itemUpdateCallback;
    }

    private final boolean isContainerType(int type) {
        // Only these four field type codes count as containers; every other code takes the error
        // path in onItemClicked.
        return type == 4 || type == 6 || type == 8 || type == 25;
    }

    public final void onItemClicked() {
        if (isContainerType(this.parentItem.getFieldType())) {
            ExtensionView extensionView = (ExtensionView) getView();
            if (extensionView != null) {
                extensionView.showExtensionList(this.parentItem);
                return;
            }
            // With no view attached, a container click does nothing and does not fall through to
            // the error branch.
            return;
        }
        ExtensionView extensionView2 = (ExtensionView) getView();
        if (extensionView2 != null) {
            extensionView2.showError(this.parentItem.getFieldId());
        }
    }
}
