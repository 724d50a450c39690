/*
 * View contract for one filter row: its title, its selected state and a click that carries a
 * string.
 */
package app.filter.ui2;

import app.contacts.BaseView;

public interface FilterRowView extends BaseView {
    void onItemClick(String str);

    void setSelected(boolean z);

    void setTitle(String str);
}
