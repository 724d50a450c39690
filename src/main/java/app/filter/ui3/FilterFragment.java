package app.filter.ui3;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.R;
import app.customview3.CustomView;
import app.databinding.FilterSearchListBinding;
import app.feature.customfilter.CustomFilterPresenter;
import app.filter.ui.FilterFieldAdapter;
import app.picklist.ValuePickerFragment;
import app.res.StringIds;
import app.res.ViewContract;
import app.util2.FieldTypesKt;
import app.util2.FragmentUtilsKt;
import app.util2.PrefsHelper;
import app.util2.ToastUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import model.FilterItem;
import res.LayoutIds;

/**
 * The job list's filter screen, opened over the list for a portal (and, from the job list, for a
 * scope and table). The listener is told of a custom view saved from it.
 */
public class FilterFragment extends Fragment implements PortalView {
    private static final String ARG_PORTAL_ID = "portal_id";
    private static final String ARG_SCOPE = "scope";
    private static final String ARG_TABLE_NAME = "table_name";
    private static final String ARG_LISTENER = "listener";

    private CustomFilterPresenter presenter;
    private FilterSearchListBinding binding;
    private FilterFieldAdapter adapter;
    private List selectedItems = new ArrayList();
    private int selectedCount;

    public interface AddCustomViewListener extends Parcelable {
        void onCustomViewAdded(String customViewId, String customViewName);
    }

    public static FilterFragment newInstance(String portalId, String scope, String tableName, AddCustomViewListener listener) {
        FilterFragment fragment = newInstanceForPortal(portalId, listener);
        fragment.getArguments().putString(ARG_SCOPE, scope);
        fragment.getArguments().putString(ARG_TABLE_NAME, tableName);
        return fragment;
    }

    public static FilterFragment newInstanceForPortal(String portalId, AddCustomViewListener listener) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PORTAL_ID, portalId);
        args.putParcelable(ARG_LISTENER, listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.filter_fragment, container, false);
        // Rows ask the presenter for their values; the adapter reports the chosen filters and
        // their count, which the apply button hands on.
        adapter = new FilterFieldAdapter(true, (item, onSelected) -> {
            presenter.requestPickListValues((FilterItem) item, (Function2) onSelected);
            return Unit.INSTANCE;
        }, (items, count) -> {
            selectedItems = (List) items;
            // The search hands the picks back to the rows it shows.
            presenter.selectFilter(selectedItems, false, "");
            selectedCount = (Integer) count;
            return Unit.INSTANCE;
        });
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listView.setAdapter(adapter);
        String portalId = getArguments().getString(ARG_PORTAL_ID);
        binding.labelView.setOnClickListener(v -> presenter.onFilterSelected(portalId, "-1", adapter.getSelectedItems()));
        binding.closeIcon.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        presenter = new CustomFilterPresenter(portalId, "-1", "");
        presenter.attachView(this);
        // The search field narrows the listed fields to those whose name holds the text.
        binding.filterSearch.editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { presenter.onSearch(s.toString()); }
            @Override public void afterTextChanged(Editable s) { }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    /**
     * The chosen filters become the job list's current filter and badge count, and the list
     * under this screen reloads with them.
     */
    @Override
    public void showSelection(String portalId, String layoutId, List items) {
        PrefsHelper.saveCurrentFilter(items);
        PrefsHelper.setIntPref("current_filter_count", selectedCount);
        ((ViewContract) requireActivity()).showItems(items, selectedCount);
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void showWidgets(CustomView view) {
        AddCustomViewListener listener = getArguments().getParcelable(ARG_LISTENER);
        if (listener != null) listener.onCustomViewAdded(view.getId(), view.getName());
    }

    @Override
    public void showSections(List sections, List data) {
        adapter.setData(sections, data);
    }

    @Override
    public void showTitle(String title) {
        binding.titleView.setText(title);
    }

    /** The field search found no field of the query's name. */
    @Override
    public void showMessage(String data) {
        binding.captionView.setText(getString(StringIds.empty_search_result, "\"" + data + "\""));
    }

    @Override
    public void updateProgress(int icon, int message, boolean animate) {
        binding.captionView.setText(message);
    }

    /** The field's values in the value picker's filter mode; the chosen ids and criteria go to the row. */
    @Override
    public void openExtension(FilterItem filterItem, Function2 clickListener) {
        ValuePickerFragment picker = ValuePickerFragment.Factory.newInstanceWithCriteria(filterItem.getPickListFields(), filterItem.getCriteria(),
                filterItem.getSelectedCriteria(), filterItem.getSelectedId(), filterItem.getFieldDisplayName(),
                FieldTypesKt.isSelectType(filterItem.getFieldType()) ? 2 : 0, 1, new ValuePickerFragment.ValueFragmentListener() {
                    @Override
                    public void onValuesSelected(List<String> selectedValues, String selectedCriteria) {
                        clickListener.invoke(selectedValues, selectedCriteria);
                    }

                    @Override
                    public void onValuesConfirmed(List<String> selectedValues) {
                        clickListener.invoke(selectedValues, filterItem.getSelectedCriteria());
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }
                });
        FragmentUtilsKt.addFragment(getParentFragmentManager(), picker, "value picker fragment", getId(), true);
    }

    @Override
    public void hideLoading() {
    }

    /** The field search found fields again: its no-match line goes. */
    @Override
    public void onRetry() {
        binding.captionView.setText("");
    }

    /** The field has no values to pick. */
    @Override
    public void showEmptyState3() {
        ToastUtilsKt.showToastRes(R.string.no_values_available);
    }

    @Override
    public void showLoading2() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showError() {
    }
}
