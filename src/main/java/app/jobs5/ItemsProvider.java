/*
 * Lets a view read a list of items on demand.
 */
package app.jobs5;

import java.util.List;

public interface ItemsProvider {
    List getItems();
}
