/*
 * Presenter around a CustomViewExpandableChild, which the constructor also registers as its model
 * through setModel. It carries a collapsible flag for callers and, on request, pushes the child's
 * id (plus its name for the header) to the attached CustomViewContract. updateView is empty, so
 * nothing is pushed on its own.
 */
package app.customview.presenter;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.BasePresenter;

import app.customview3.CustomViewExpandableChild;

import ui.customviews.CustomViewContract;

public final class CustomViewPresenter extends BasePresenter {
    private final CustomViewExpandableChild customView;
    private final boolean collapsible;

    public CustomViewPresenter(CustomViewExpandableChild customView, boolean collapsible) {
        Intrinsics.checkNotNullParameter(customView, "customView");
        this.customView = customView;
        this.collapsible = collapsible;
        setModel(customView);
    }

    @Override
    protected void updateView() {
    }

    /**
     * Does nothing when no view is attached.
     */
    public final void refreshTitle() {
        CustomViewContract view = (CustomViewContract) getView();
        if (view != null) {
            view.updateTitle(customView.getId());
        }
    }

    public final CustomViewExpandableChild getCustomView() {
        return customView;
    }

    public final boolean isCollapsible() {
        return collapsible;
    }

    public final void refreshHeader() {
        CustomViewContract view = (CustomViewContract) getView();
        if (view != null) {
            view.updateHeader(customView.getId(), customView.getName());
        }
    }
}
