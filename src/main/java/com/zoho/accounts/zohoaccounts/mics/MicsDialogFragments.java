/*
 * Shows a MICS HTML payload in a dialog. When the view is created, the fragment gets the
 * activity-scoped MicsViewModel, sizes and configures a WebView from the payload, exposes a
 * JavaScript bridge named App, loads the HTML and then positions the window. Because the view
 * model is shared with the activity, the payload must be set on it before this view is created, or
 * the getter throws. Cancelling the dialog sends feedback code 4 with the payload's id and user
 * data through MicsHandler.
 */
package com.zoho.accounts.zohoaccounts.mics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import com.zoho.accounts.zohoaccounts.MicsHandler;
import com.zoho.accounts.zohoaccounts.R;

public final class MicsDialogFragments extends DialogFragment {
    /**
     * Assigned in onViewCreated; reading it before then throws an uninitialized-property
     * exception.
     */
    private MicsViewModel viewModel;

    /**
     * Picks the window gravity from the payload position. "Center" and "Top" match exactly, and
     * any other value, even an empty one, gets the third gravity. It also sets a background of
     * color 0, which has zero alpha, so only the WebView content is visible. It must run after the
     * dialog exists, because a null window fails checkNotNull.
     */
    private final void positionDialog() {
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        Intrinsics.checkNotNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        MicsViewModel micsViewModel = this.viewModel;
        if (micsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        String position = micsViewModel.getMicsPayLoadData().getHtmlData().getPosition();
        if (Intrinsics.areEqual(position, "Center")) {
            attributes.gravity = 17;
        } else if (Intrinsics.areEqual(position, "Top")) {
            attributes.gravity = 48;
        } else {
            attributes.gravity = 80;
        }
        Dialog dialog2 = getDialog();
        Window window2 = dialog2 != null ? dialog2.getWindow() : null;
        Intrinsics.checkNotNull(window2);
        window2.setBackgroundDrawable(new ColorDrawable(0));
        // clear the dim-behind flag
        attributes.flags &= -3;
        // The attributes object is edited in place and has no effect until it is written back to
        // the window here.
        window.setAttributes(attributes);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        super.onCancel(dialogInterface);
        MicsHandler.Companion companion = MicsHandler.Companion;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        MicsHandler handler = companion.getInstance(context);
        Context feedbackContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(feedbackContext, "requireContext()");
        MicsViewModel micsViewModel = this.viewModel;
        MicsViewModel userDataViewModel = null;
        if (micsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            micsViewModel = null;
        }
        String micsId = micsViewModel.getMicsPayLoadData().getMicsId();
        MicsViewModel currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        } else {
            userDataViewModel = currentViewModel;
        }
        handler.sendFeedbackForNotification(feedbackContext, "4", micsId, userDataViewModel.getMicsPayLoadData().getUserData());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.j, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        WebView webView = requireView().findViewById(R.id.y);
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // Scoped to the activity, so this returns the same instance that the activity filled with
        // the payload.
        this.viewModel = (MicsViewModel) new ViewModelProvider(requireActivity).get(MicsViewModel.class);
        MicsViewModel micsViewModel = this.viewModel;
        if (micsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            micsViewModel = null;
        }
        MicsPayLoadData micsPayLoadData = micsViewModel.getMicsPayLoadData();
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        micsPayLoadData.configureWebView(webView, resources);
        MicsViewModel micsViewModel2 = this.viewModel;
        if (micsViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            micsViewModel2 = null;
        }
        MicsPayLoadData micsPayLoadData2 = micsViewModel2.getMicsPayLoadData();
        FragmentActivity requireActivity2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
        // The bridge gets this fragment to dismiss but no ButtonCallback, so after acting on a
        // button, clicks only dismiss this dialog.
        webView.addJavascriptInterface(new WebAppInterface(micsPayLoadData2, requireActivity2, this, null), "App");
        MicsViewModel micsViewModel3 = this.viewModel;
        if (micsViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            micsViewModel3 = null;
        }
        // Both the base URL and the history URL are null, and the HTML is passed as UTF-8 text.
        webView.loadDataWithBaseURL(null, micsViewModel3.getMicsPayLoadData().getHtmlData().getHtmlContent(), "text/html", "UTF-8", null);
        positionDialog();
    }
}
