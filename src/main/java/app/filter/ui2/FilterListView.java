/*
 * View contract for showing filter items with a string, a loading state and messages; showLoading2
 * defaults to a no-op.
 */
package app.filter.ui2;

import app.contacts.BaseView;
import java.util.List;

public interface FilterListView extends BaseView {
    void showItems(List<? extends Object> list, String str);

    void showLoading();

    default void showLoading2() {
    }

    void showMessage(String str);
}
