/*
 * Contract the report chart screen meets so its presenter can load chart data, set a subtitle and
 * switch between states.
 */
package app.blueprint;

import app.contacts.BaseView;

public interface ReportDetailView extends BaseView {

    void loadChart(String data);

    void setSubtitle(String title);

    void showEmptyState();

    void showContent();

    void showLoading();


}
