/*
 * A lock prompt dialog with a title, a message, an action button and a cancel button, all colored
 * from AppLockStyle. The action button reports id 1 to the listener and then dismisses. Cancel
 * only dismisses. Back presses and outside touches cannot close the dialog, so one of the two
 * buttons must be used.
 */
package com.zoho.applock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import applock.ui.LayoutRes;
import applock.ui.StringRes;
import applock.ui.ViewIds;

public class LockPromptDialog extends AppCompatDialogFragment {


    /**
     * Set through setListener. It is null when the system restores the dialog after the
     * process was killed, so the click handler checks it before calling it.
     */
    OnActionListener listener;

    public static LockPromptDialog newInstance() {

        return new LockPromptDialog();

    }

    public LockPromptDialog() {
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fragment, and so the listener passed to setListener,
        // across configuration changes such as rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This must run before the dialog's window is shown. It drops the system title bar, since
        // the layout supplies its own title.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        AppLockStyle style = AppLockStyle.getInstance();

        View view = inflater.inflate(LayoutRes.layoutLockScreen, container, false);

        TextView tvtitle = view.findViewById(ViewIds.title);
        tvtitle.setText(getResources().getString(StringRes.lockPromptTitle));
        tvtitle.setTextColor(style.getTitleColor());

        TextView tvbody = view.findViewById(ViewIds.body);
        tvbody.setText(getResources().getString(StringRes.lockPromptMessage));
        tvbody.setTextColor(style.getTitleColor());

        final Button btnAction = view.findViewById(ViewIds.btn_otk_positive);
        btnAction.setText(getResources().getString(StringRes.lockPromptAction));
        // Both buttons use the highlight color. That color takes the scheme's colorOnPrimary only
        // when it is non-zero.
        btnAction.setTextColor(style.getHighlightColor());

        Button btnCancel = view.findViewById(ViewIds.btn_otk_cancel);
        btnCancel.setText(getResources().getString(StringRes.cancel));
        btnCancel.setTextColor(style.getHighlightColor());

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // 1 is the only action id this dialog sends.
                    listener.onAction(1);
                }
                dismiss();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    interface OnActionListener {
        void onAction(int actionId);
    }


}
