/*
 * Callback that receives one list, as fetchAllItems delivers it in startLoading.
 */
package app.jobs5;

import java.util.List;

interface ListConsumer {
  void accept(List items);
}
