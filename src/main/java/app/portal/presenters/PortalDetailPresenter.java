/*
 * Presents a single Portal on a FilterRowView: attaching a view stores the constructor's portal as
 * the model, updateView sets the row title to the portal key and its selected state to isReadOnly,
 * and renderContent passes the key to the view's onItemClick.
 */
package app.portal.presenters;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.BasePresenter;
import app.contacts.BaseView;

import org.model.Portal;

import app.filter.ui2.FilterRowView;

public final class PortalDetailPresenter extends BasePresenter {

    private final Portal model2;
    private final boolean isReadOnly;

    public PortalDetailPresenter(Portal model, boolean isReadOnly) {
        Intrinsics.checkNotNullParameter(model, "model");
        this.model2 = model;
        this.isReadOnly = isReadOnly;
    }

    @Override
    public void attachView(BaseView view) {
        // Routes the generic overload to the typed one; a view that is not a FilterRowView throws
        // ClassCastException here.
        attachView((FilterRowView) view);
    }

    @Override
    protected void updateView() {
        FilterRowView filterRowView = (FilterRowView) getView();
        if (filterRowView != null) {
            filterRowView.setTitle(((Portal) this.model).getPortalKey());
        }
        FilterRowView filterRowView2 = (FilterRowView) getView();
        if (filterRowView2 != null) {
            filterRowView2.setSelected(this.isReadOnly);
        }
    }

    public void attachView(FilterRowView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // The model is set only after the view is attached, so updateView and renderContent, which
        // cast the model to Portal, rely on attachView having run.
        setModel(this.model2);
    }

    public final void renderContent() {
        FilterRowView filterRowView = (FilterRowView) getView();
        if (filterRowView != null) {
            filterRowView.onItemClick(((Portal) this.model).getPortalKey());
        }
    }
}
