/*
 * Row holder for one report entry. bind attaches a ChartTypePresenter and pushes it into the
 * data-bound layout. A tap on the row calls bindReport on that presenter, and onItemClick passes
 * the item on to the ReportClickListener. updateIcon picks a drawable from the item's name. The
 * divider view doubles as the row's progress indicator.
 */
package app.blueprint;

import app.report.ChartTypePresenter;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.contacts.BaseViewHolder;

import app.util2.Preconditions;

import app.res.R;

import app.databinding.TextItemBinding;

import model.ParcelableItem;

public class ReportViewHolder extends BaseViewHolder implements ReportItemView {

    private ReportClickListener listener;
    private TextItemBinding binding;


    public ReportViewHolder(View view) {
        super(view);
        // The view must come from a data-binding layout; bind and the divider and image calls all
        // use this binding.
        binding = DataBindingUtil.bind(view);
        view.setOnClickListener(v -> {
            ((ChartTypePresenter) presenter).bindReport();
        });
    }

    public void bind(ChartTypePresenter viewModel) {
        super.bindPresenter(viewModel);
        binding.setItem(viewModel);
        binding.executePendingBindings();
    }

    public void hideProgress() {
        binding.divider.setVisibility(View.GONE);
    }

    public void setListener(ReportClickListener listener) {
        // Fails at once on a null listener, with the message "Listener is null", rather than later
        // in onItemClick.
        this.listener = Preconditions.requireNonNullWithMessage(listener, "Listener is null");

    }

    public void updateIcon(ParcelableItem item, boolean value) {
        chooseIcon(item, value);
    }

    public void showProgress() {
        binding.divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void setIcon(int res) {
        // Resolves the drawable against the holder's context, so res must be a drawable resource
        // id.
        binding.image.setImageDrawable(ContextCompat.getDrawable(getContext(), res));

    }

    @Override
    public void onItemClick(ParcelableItem item) {
        listener.onReportClick(item);
    }

    private void chooseIcon(ParcelableItem item, boolean value) {
        // Names are compared ignoring case, and both spellings of utilisation are accepted. When
        // value is false, or no name matches, the generic bar_chart icon is used. For example,
        // "STAGE DURATION CHART" with value true gets stage_chart.
        if (value && item.getName().equalsIgnoreCase("Blueprint usage report")) {
            setIcon(R.drawable.graph);
        } else if (value && item.getName().equalsIgnoreCase("Blueprint duration analysis")) {
            setIcon(R.drawable.gannt);
        } else if (value && (item.getName().equalsIgnoreCase("Stage utilization chart") || item.getName().equalsIgnoreCase("Stage utilisation chart"))) {
            setIcon(R.drawable.utilisation_chart);
        } else if (value && item.getName().equalsIgnoreCase("Stage Duration chart")) {
            setIcon(R.drawable.stage_chart);
        } else if (value && (item.getName().equalsIgnoreCase("Job Distribution chart") || item.getName().equalsIgnoreCase("Card Distribution chart"))) {
            setIcon(R.drawable.pie);
        } else {
            setIcon(R.drawable.bar_chart);
        }

    }

    public interface ReportClickListener {
        void onReportClick(ParcelableItem item);
    }
}
