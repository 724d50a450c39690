/*
 * Position-based callbacks for a tab becoming selected or unselected.
 */
package app.dialogs;

public interface TabSelectionListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);
}
