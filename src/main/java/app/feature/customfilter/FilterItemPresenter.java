package app.feature.customfilter;

import app.contacts.BasePresenter;
import app.filter.ui3.ExtensionView;
import gj.l_2;
import gj.p_2;
import app.collections.m_2;
import model.FilterItem;
import ti.x_2;

/**
 * Presenter for one filter item. The view always reads parentItem, and item updates replace it.
 */
public final class FilterItemPresenter extends BasePresenter<ExtensionView, FilterItem> {
    private final p_2 adapterUpdateListener;
    private final p_2 itemUpdateCallback;
    private final l_2 listener;
    private FilterItem parentItem;

    public FilterItemPresenter(FilterItem parentItem, l_2 listener, p_2 adapterUpdateListener) {
        m_2.f(parentItem, "parentItem");
        m_2.f(listener, "listener");
        m_2.f(adapterUpdateListener, "adapterUpdateListener");
        this.parentItem = parentItem;
        this.listener = listener;
        this.adapterUpdateListener = adapterUpdateListener;
        // Each callback stores the new item as parentItem, then forwards it with its checked flag
        // to adapterUpdateListener.
        this.itemUpdateCallback = (item, checked) -> updateItem(this, (FilterItem) item, (Boolean) checked);
        // The model stays this first item. Later updates change only parentItem, which updateView
        // and onItemClicked read.
        setModel(parentItem);
    }

    private static final x_2 updateItem(FilterItemPresenter presenter, FilterItem filterItem, boolean checked) {
        m_2.f(filterItem, "filterItem");
        presenter.parentItem = filterItem;
        presenter.adapterUpdateListener.m(filterItem, checked);
        return x_2.a;
    }

    @Override
    protected void updateView() {
        ExtensionView extensionView = (ExtensionView) getView();
        if (extensionView != null) {
            extensionView.showExtensionDetails(this.parentItem);
        }
    }

    public final l_2 getListener() {
        return this.listener;
    }

    public final FilterItem getParentItem() {
        return this.parentItem;
    }

    public final p_2 getItemUpdateCallback() {
        return this.itemUpdateCallback;
    }

    /**
     * Field types that open a nested list. Any other type shows an error with the field id
     * instead.
     */
    private final boolean isContainerType(int type) {
        return type == 4 || type == 6 || type == 8 || type == 25;
    }

    public final void onItemClicked() {
        // With no attached view, neither branch does anything.
        if (isContainerType(this.parentItem.getFieldType())) {
            ExtensionView extensionView = (ExtensionView) getView();
            if (extensionView != null) {
                extensionView.showExtensionList(this.parentItem);
                return;
            }
            return;
        }
        ExtensionView extensionView2 = (ExtensionView) getView();
        if (extensionView2 != null) {
            extensionView2.showError(this.parentItem.getFieldId());
        }
    }
}
