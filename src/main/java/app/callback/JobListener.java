/*
 * View callbacks that receive merged cached and fresh lists, loaded, updated or per-group lists,
 * plus completion and refresh signals.
 */
package app.callback;

import app.contacts.BaseView;

import java.util.List;

public interface JobListener extends BaseView {

    void onMerged(List cached, List fresh);

    void onLoaded(List data);

    void onUpdated(List data);

    void onComplete();

    void onGroupLoaded(String groupId, List data);

    void onRefresh();
}
