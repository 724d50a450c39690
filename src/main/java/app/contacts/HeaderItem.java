/*
 * Member-free marker. BaseListAdapter gives rows of this type the header view type.
 */
package app.contacts;

public interface HeaderItem extends Attachable {
}
