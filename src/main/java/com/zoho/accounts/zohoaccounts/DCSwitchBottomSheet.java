/*
 * Shows the list of login data centres as a bottom-sheet dialog and reports the one the user
 * picks. The Companion builds an instance: urlFor goes in the arguments bundle, and the
 * host-activity, cancel-notification and callback settings go on fields. onCreate reads urlFor
 * back, and onCreateView lists the models, keeping only supported ones when urlFor is 1. A row
 * click sets selectionMade, calls the selection listener and dismisses. onDismiss then uses
 * selectionMade and the flags to decide whether to report a cancel and whether to finish the host
 * activity.
 */
package com.zoho.accounts.zohoaccounts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DCSwitchBottomSheet extends BottomSheetDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Stays -1 until onCreate reads the arguments.
     */
    private int urlFor = -1;
    /**
     * When true, dismissing without a choice sends user_cancelled_dc_selection to tokenCallback.
     * It is also passed to the adapter as highlightCurrent.
     */
    private boolean notifyCancel;
    private IAMTokenCallback tokenCallback;
    private Function1<? super ZIAMLoginModel, Unit> selectionListener;
    /**
     * Set by the click handler before dismiss, so that onDismiss does not report a cancel after a
     * real choice.
     */
    private boolean selectionMade;
    /**
     * When false, the host activity is finished on every dismissal.
     */
    private boolean keepHostActivity;

    public final void setSelectionListener(Function1<? super ZIAMLoginModel, Unit> listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Bundle.getInt returns 0 when the key is missing from an existing bundle, so -1 appears
        // only when there are no arguments at all.
        urlFor = getArguments() != null ? getArguments().getInt("com.zoho.accounts.url_for") : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dc_switch_bottom_sheet, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.dc_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        List<ZIAMLoginModel> allItems = IAMConfig.getInstance().getLoginModels();
        // For urlFor 1, unsupported models are dropped, so the list may end up shorter or empty.
        if (1 == urlFor) {
            List<ZIAMLoginModel> filteredItems = new ArrayList<>();
            for (ZIAMLoginModel item : allItems) {
                if (item.isSupported()) {
                    filteredItems.add(item);
                }
            }
            allItems = filteredItems;
        }

        recyclerView.setAdapter(
                new ItemAdapter(
                    allItems,
                    urlFor,
                    notifyCancel,
                    item -> {
                        // The order matters: the flag must be set before dismiss() runs onDismiss,
                        // or a real selection would also be reported as a cancel.
                        selectionMade = true;
                        Function1<? super ZIAMLoginModel, Unit> listener = selectionListener;
                        if (listener != null) {
                            listener.invoke(item);
                        }
                        dismiss();
                        return Unit.INSTANCE;
                    }
                )
        );

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismissal caused by onPause also counts as a cancel when no row was chosen.
        if (this.notifyCancel && !this.selectionMade) {
            IAMTokenCallback iAMTokenCallback = this.tokenCallback;
            if (iAMTokenCallback != null) {
                iAMTokenCallback.onTokenFetchFailed(IAMErrorCodes.user_cancelled_dc_selection);
            }
        }
        if (!this.keepHostActivity) {
            android.app.Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The sheet closes whenever the fragment pauses. The state-loss variant avoids the
        // exception a plain dismiss throws once state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Looks up the Material sheet container inside the dialog. If it is not found, the default
        // behaviour is kept.
        View bottomSheet = dialog != null ? dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet) : null;
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Skipping the collapsed state means a downward drag hides the sheet instead of
            // stopping at a peek height.
            behavior.setSkipCollapsed(true);
            behavior.setDraggable(true);
        }
    }

    public static final class Companion {

        /**
         * Applies defaults chosen by bits in i: bit 2 forces keepHostActivity to false, bit 4
         * forces notifyCancel to false, and bit 8 clears tokenCallback. For example, i = 6 resets
         * the first two and keeps the callback. urlFor is always passed through unchanged.
         */
        public static DCSwitchBottomSheet newInstanceWithDefaults(
                Companion companion,
                int urlFor,
                boolean keepHostActivity,
                boolean notifyCancel,
                IAMTokenCallback tokenCallback,
                int i, Object o
        ) {
            if ((i & 2) != 0) {
                keepHostActivity = false;
            }
            if ((i & 4) != 0) {
                notifyCancel = false;
            }
            if ((i & 8) != 0) {
                tokenCallback = null;
            }
            return companion.newInstance(urlFor, keepHostActivity, notifyCancel, tokenCallback);
        }


        private Companion() {
        }

        /**
         * Only urlFor goes into the arguments bundle. The other three settings are written
         * directly onto the new instance's fields.
         */
        public final DCSwitchBottomSheet newInstance(
                int urlFor,
                boolean keepHostActivity,
                boolean notifyCancel,
                IAMTokenCallback tokenCallback
        ) {
            DCSwitchBottomSheet DCSwitchBottomSheet = new DCSwitchBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putInt("com.zoho.accounts.url_for", urlFor);
            DCSwitchBottomSheet.setArguments(bundle);
            DCSwitchBottomSheet.keepHostActivity = keepHostActivity;
            DCSwitchBottomSheet.notifyCancel = notifyCancel;
            DCSwitchBottomSheet.tokenCallback = tokenCallback;
            return DCSwitchBottomSheet;
        }
    }

    /**
     * Binds one row per model with its display name. The row for the current DC can be shown as
     * selected and not clickable.
     */
    public static final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        private final List<ZIAMLoginModel> items;
        private final int urlFor;
        private final ZIAMDC currentDc;
        private final boolean highlightCurrent;
        private final Function1<? super ZIAMLoginModel, Unit> onItemClick;

        public ItemAdapter(
                List<ZIAMLoginModel> items,
                int urlFor,
                boolean highlightCurrent,
                Function1<? super ZIAMLoginModel, Unit> onClick
        ) {
            this.items = items;
            this.urlFor = urlFor;
            this.highlightCurrent = highlightCurrent;
            this.onItemClick = onClick;
            // The current DC is read once, when the adapter is built, and compared against each
            // row's DC when binding.
            this.currentDc = IAMConfig.getInstance().getDcData().getDc();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.dc_switch_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            ZIAMLoginModel model = items.get(position);
            holder.getTextItem().setText(model.getDc().getDisplayName(holder.itemView.getContext()));

            // the current DC is marked as selected and not clickable
            if (highlightCurrent || !model.getDc().equals(currentDc)) {
                // Reached for every row when highlightCurrent is true, so the current DC is then
                // listed as an ordinary clickable entry. GONE also clears an icon left on a
                // recycled holder.
                holder.getSelectionIcon().setVisibility(View.GONE);
                holder.getItemRoot().setOnClickListener(v -> {
                    onItemClick.invoke(model);
                });
            } else {
                holder.getSelectionIcon().setVisibility(View.VISIBLE);
                // Clears any click listener left on a recycled holder, so the current DC's row
                // cannot trigger a selection.
                holder.getItemRoot().setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the row's three views once, so binding does not repeat findViewById.
         */
        public static final class ItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView textItem;
            private final LinearLayout itemRoot;
            private final ImageView selectionIcon;

            public ItemViewHolder(View view) {
                super(view);
                View findViewById = view.findViewById(R.id.textItem);
                this.textItem = (TextView) findViewById;
                View findViewById2 = view.findViewById(R.id.itemRoot);
                this.itemRoot = (LinearLayout) findViewById2;
                View findViewById3 = view.findViewById(R.id.iv_selection);
                this.selectionIcon = (ImageView) findViewById3;
            }

            public final TextView getTextItem() {
                return this.textItem;
            }

            public final ImageView getSelectionIcon() {
                return this.selectionIcon;
            }

            public final LinearLayout getItemRoot() {
                return this.itemRoot;
            }
        }
    }
}
