package app.filter.ui3;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import res.LayoutIds;

/**
 * The job list's filter screen, opened over the list for a portal (and, from the job list, for a
 * scope and table). The listener is told of a custom view saved from it.
 */
public class FilterFragment extends Fragment {
    private static final String ARG_PORTAL_ID = "portal_id";
    private static final String ARG_SCOPE = "scope";
    private static final String ARG_TABLE_NAME = "table_name";
    private static final String ARG_LISTENER = "listener";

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
        return inflater.inflate(LayoutIds.filter_fragment, container, false);
    }
}
