/*
 * View contract for a portal screen. It covers loading and progress, empty and message states,
 * sections and selections, titles, custom widget views, and opening an extension with a
 * two-argument click listener.
 */
package app.filter.ui3;

import kotlin.jvm.functions.Function2;

import java.util.List;

import app.contacts.ContactsView;

import app.customview3.CustomView;

import model.FilterItem;

public interface PortalView extends ContactsView {
    void hideLoading();
    void onRetry();
    void openExtension(FilterItem filterItem, Function2 clickListener);
    void showEmptyState3();
    void showLoading2();
    void showMessage(String data);
    void showSections(List sections, List data);
    void showSelection(String title, String selected, List items);
    void showTitle(String title);
    void showWidgets(CustomView view);
    void updateProgress(int current, int total, boolean animate);
}
