package usertype;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.portal.ui.PortalPrefs;
import app.res.ResourceIdsD;

/**
 * Lets the user list pick which users it shows: 1 active, 2 deactivated (inactive without a
 * version), 3 deleted, 4 unconfirmed, 5 lite. The pick goes back as the fragment result
 * "user list fragment" with the type under "current_user_list_type".
 */
public final class UserTypeDialog extends DialogFragment {

    private String orgId = "";
    private int customViewId = 1;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setCustomViewId(int customViewId) {
        this.customViewId = customViewId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int secondLabel = PortalPrefs.hasVersion(orgId) ? ResourceIdsD.deactivatedUsers : ResourceIdsD.inactiveUsers;
        String[] labels = new String[]{getString(ResourceIdsD.activeUsers), getString(secondLabel),
                getString(ResourceIdsD.deletedUsers), getString(ResourceIdsD.unconfirmedUsers), getString(ResourceIdsD.liteUsers)};
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(labels, customViewId - 1, (dialog, which) -> {
                    Bundle result = new Bundle();
                    result.putInt("current_user_list_type", which + 1);
                    getParentFragmentManager().setFragmentResult("user list fragment", result);
                    dismiss();
                })
                .create();
    }
}
