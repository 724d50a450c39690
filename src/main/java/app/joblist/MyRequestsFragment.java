/*
 * Shows the current user's requests as a job list inside a bottom sheet, backed by a
 * MyRequestsPresenter created for the service id passed in the "zso_id" argument. Sort and group
 * choices live in preferences under the current_my_req keys. The sort button reads them to seed
 * the sort sheet, and onSortChanged writes them back after the base class handles the change. A
 * fresh view gets a new presenter, while a recreated one first tries the presenter cache. On
 * resume, a pending custom view selection triggers a one-time refresh through the presenter.
 */
package app.joblist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.contacts.BaseBottomSheetFragment;
import app.contacts.PresenterCache;
import app.jobs5.JobListViewModel;
import app.jobs5.MyRequestsPresenter;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.ResourceIdsD;
import app.util2.CustomViewHelper;
import app.util2.PrefsHelper;
import app.web.SortDialogFragment;

import com.zoho.zohoflow.ServiceFactory;

public class MyRequestsFragment extends BaseJobListFragment<MyRequestsPresenter> implements JobListScreen {

   /**
    * Read from the fragment arguments in onCreate and used whenever a presenter has to be created.
    */
   private String serviceId;

   @Override
   public void showLoading() {
      binding.iconImage.setImageResource(DrawableIds.myRequestsIcon);
   }

   @Override
   public void showError() {
      super.showError();
   }

   public void refreshList() {
      ((MyRequestsPresenter) presenter).setupSettings(this);
   }

   @Override
   public void onSortChanged(String groupById, String sortById) {
      super.onSortChanged(groupById, sortById);
      PrefsHelper.setStringPref("current_my_req_group_by_id", groupById);
      PrefsHelper.setStringPref("current_my_req_sort_by_id", sortById);
   }

   @Override
   public void onSetup() {
      BaseBottomSheetFragment.titleState.set(getString(ResourceIdsD.myRequestsTitle));
      BaseBottomSheetFragment.expandedState.set(true);
   }

   @Override
   public Boolean isFilterEnabled() {
      return false;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Bundle args = getArguments();
      serviceId = args.getString("zso_id");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      View view = super.onCreateView(inflater, container, bundle);
      onSetup();
      // The stored filter count, 0 when never saved, is shown before any list loads.
      int filterCount = PrefsHelper.getIntPref("current_my_req_filter_count", 0);
      setCount(false, filterCount);
      MyRequestsFragment fragment = this;
      view.findViewById(ResourceIds.sortButton).setOnClickListener(clickedView -> {
         // The sort sheet opens with the stored choices and reports back through onSortChanged.
         SortDialogFragment sortDialogFragment = new SortDialogFragment();
         sortDialogFragment.setSortAndGroup(PrefsHelper.getStringPref("current_my_req_group_by_id"), PrefsHelper.getStringPref("current_my_req_sort_by_id"));
         sortDialogFragment.setTargetFragment(fragment, 0);
         sortDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "job_list_dialog");
      });
      return view;

   }

   @Override
   public void onResume() {
      super.onResume();
      boolean hasSelectedView = CustomViewHelper.hasSelectedView();
      if (hasSelectedView) {
         refreshList();
         // Clearing the flag after refreshing keeps the next resume from refreshing again.
         CustomViewHelper.clearSelectedView();
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {

       if (savedInstanceState == null) {
          // Without saved state, the base class sets up the view first, and the new presenter is
          // then bound as the layout's view model.
          super.onViewCreated(view, savedInstanceState);
          presenter = ServiceFactory.provideMyRequestsPresenter(serviceId);
          binding.setViewModel((JobListViewModel) presenter);
       } else {
          // With saved state, the cached presenter is restored, or a new one is created if the
          // cache has none, before the base class sets up the view.
          presenter = (MyRequestsPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState);
          if (presenter == null) {
             presenter = ServiceFactory.provideMyRequestsPresenter(this.serviceId);
          }

          super.onViewCreated(view, savedInstanceState);
       }

   }
}
