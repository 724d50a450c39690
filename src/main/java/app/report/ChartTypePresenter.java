/*
 * Presents one report entry in a list. The entry's name goes into the observable title, the view
 * gets an icon chosen from that name, and a click passes the entry back to the view.
 */
package app.report;

import androidx.databinding.ObservableField;

import app.blueprint.ReportItemView;
import app.contacts.BasePresenter;
import app.res.DrawableIds;
import app.res.ProxyFactory;

import model.ParcelableItem;

public class ChartTypePresenter extends BasePresenter {
    public ObservableField<String> title = new ObservableField<>();
    /**
     * When false, every entry gets the default icon whatever its name.
     */
    private boolean useChartTypes = false;

    public ChartTypePresenter(ParcelableItem reportList, Boolean isUseChartType) {
        // A null isUseChartType throws a NullPointerException on unboxing.
        this.useChartTypes = isUseChartType;
        setModel(reportList);
        title.set(reportList.getName());
    }

    @Override
    protected void updateView() {
        // Names are compared case-insensitively against fixed titles. Both spellings of
        // utilization share one icon, as do the Job and Card distribution titles. Any other name
        // gets the default icon.
        if (useChartTypes && ((ParcelableItem) model).getName().equalsIgnoreCase("Blueprint usage report")) {
            getItemView().setIcon(DrawableIds.blueprintUsageIcon);
        } else if (useChartTypes && ((ParcelableItem) model).getName().equalsIgnoreCase("Blueprint duration analysis")) {
            getItemView().setIcon(DrawableIds.blueprintDurationIcon);
        } else if (useChartTypes && (((ParcelableItem) model).getName().equalsIgnoreCase("Stage utilization chart") || ((ParcelableItem) model).getName().equalsIgnoreCase("Stage utilisation chart"))) {
            getItemView().setIcon(DrawableIds.stageUtilizationIcon);
        } else if (useChartTypes && ((ParcelableItem) model).getName().equalsIgnoreCase("Stage Duration chart")) {
            getItemView().setIcon(DrawableIds.stageDurationIcon);
        } else if (useChartTypes && (((ParcelableItem) model).getName().equalsIgnoreCase("Job Distribution chart") || ((ParcelableItem) model).getName().equalsIgnoreCase("Card Distribution chart"))) {
            getItemView().setIcon(DrawableIds.jobDistributionIcon);
        } else {
            getItemView().setIcon(DrawableIds.defaultIcon);
        }
    }

    public void bindReport() {
        // Passes the stored entry back through the view's click handler.
        getItemView().onItemClick((ParcelableItem) this.model);
    }

    protected ReportItemView getItemView() {
        return (super.getView() != null) ? (ReportItemView) super.getView() : (ReportItemView) ProxyFactory.createProxy(ReportItemView.class);
    }
}
