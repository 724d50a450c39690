/*
 * Bottom sheet base class that applies setDialogTouchFilter to its dialog on every onStart, after
 * the superclass start.
 */
package app.sheet;

import app.util2.PortalUtilsKt;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        PortalUtilsKt.setDialogTouchFilter(getDialog());
    }
}
