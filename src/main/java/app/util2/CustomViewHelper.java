/*
 * Finds the type-0 custom view whose name is "My " followed by the current plural job label. It
 * also holds one static selected-view id shared by every caller, where -1 means nothing is
 * selected.
 */
package app.util2;

import app.customview3.CustomView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CustomViewHelper {
    public static final CustomViewHelper instance = new CustomViewHelper();
    private static int selectedView = -1;

    private CustomViewHelper() {
    }

    /**
     * Returns the first matching view's id. If nothing matches, or the match has a null id, it
     * returns the string "-1". The name test is exact, so a different plural label changes which
     * view matches.
     */
    public static final String findMyViewId(List customViews) {
        Intrinsics.checkNotNullParameter(customViews, "customViews");
        Iterator iterator = customViews.iterator();
        CustomView myView = null;
        while (iterator.hasNext()) {
            CustomView view = (CustomView) iterator.next();
            if (view.getViewType() == 0 && Intrinsics.areEqual(view.getName(), "My " + PrefsUtils.getCurrentJobPlural())) {
                myView = view;
                break;
            }
        }
        String customViewId = myView != null ? myView.getId() : null;
        return customViewId == null ? "-1" : customViewId;
    }

    public static final int getSelectedViewId() {
        int viewId = selectedView;
        // When nothing is set, this reports 5 rather than -1, so an explicit 5 looks the same as
        // no selection; hasSelectedView tells the two apart.
        return viewId != -1 ? viewId : 5;
    }

    public static final boolean hasSelectedView() {
        return selectedView != -1;
    }

    public static final void clearSelectedView() {
        selectedView = -1;
    }

    public static final void setSelectedView(int viewId) {
        selectedView = viewId;
    }
}
