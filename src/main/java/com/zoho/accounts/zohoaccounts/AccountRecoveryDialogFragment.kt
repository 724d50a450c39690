/*
 * Shows a non-cancelable dialog with three numbers taken from an account-recovery push
 * notification and sends the number the user taps to verifyAccountRecovery. newInstance supplies
 * the notification and listener. onViewCreated fills the buttons, wires the clicks and starts
 * listening for discard events. Most exits dismiss the dialog, call the listener and finish the
 * hosting activity. The notification survives recreation as JSON in the saved-state bundle, but
 * the listener is set only by newInstance, so after recreation the listener calls are skipped.
 */
package com.zoho.accounts.zohoaccounts

import com.google.gson.Gson
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.zoho.accounts.zohoaccounts.listener.AccountRecoveryCallback

internal class AccountRecoveryDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Copied from the notification in onViewCreated only when push numbers exist; verifyPushNumber
     * treats null or empty as an error.
     */
    private var notificationId: String? = null

    private var notification: IAMNotification? = null

    var listener: OnVerifyPushListener? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setCanceledOnTouchOutside(false) in onStart, back press and outside taps
        // cannot close the dialog, so only the buttons, a discard event or a missing notification
        // close it.
        isCancelable = false
    }

    lateinit var pushNumber1: MaterialButton

    lateinit var pushNumber2: MaterialButton

    lateinit var pushNumber3: MaterialButton

    lateinit var progressBar: ProgressBar

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.account_recovery_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        // By onResume the dialog and its window exist, so the double bang holds; the transparent
        // background lets the inflated layout draw its own shape.
        val window = dialog!!.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lateinit buttons and progress bar are assigned here, before any click listener is
        // attached, so onClick and verifyPushNumber can read them.
        pushNumber1 = view.findViewById<MaterialButton>(R.id.push_number1)!!
        pushNumber2 = view.findViewById<MaterialButton>(R.id.push_number2)!!
        pushNumber3 = view.findViewById<MaterialButton>(R.id.push_number3)!!
        progressBar = view.findViewById<ProgressBar>(R.id.push_progress_bar)!!
       val btnNegative = view.findViewById<AppCompatButton>(R.id.push_cancel)!!

        // newInstance assigns notification; after recreation it is rebuilt here. The key must match
        // the one written in onSaveInstanceState.
        if (savedInstanceState != null) {
            savedInstanceState.getString("Notification")?.let {
                notification = Gson().fromJson(it, IAMNotification::class.java)
            }
        }

        // isEmpty() == false is true only for non-null, non-empty numbers; a null notification or
        // null numbers takes the closing branch.
        if (notification?.pushNumbers?.isEmpty() == false) {
            val list = notification?.pushNumbers?.split(",")
            notificationId = notification?.notificationId
            // Buttons are filled only when the split gives exactly three parts. For example, "12,
            // 47 ,85" becomes 12, 47 and 85 after trim. Otherwise the buttons keep their layout
            // text but still get listeners.
            if (list != null && list.isNotEmpty() && list.size == 3) {
                pushNumber1.text = list[0].trim()
                pushNumber2.text = list[1].trim()
                pushNumber3.text = list[2].trim()
            }

            view.findViewById<AppCompatTextView>(R.id.push_description)!!.text = notification?.message

            pushNumber1.setOnClickListener(this)
            pushNumber2.setOnClickListener(this)
            pushNumber3.setOnClickListener(this)

        } else {
            dismiss()
            listener?.onDismiss()
            activity?.finish()
        }

        btnNegative.setOnClickListener(this)

        // The collector runs only while the view lifecycle is at least STARTED and ends with the
        // view; each discard event closes everything like the cancel button.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            AccountRecoveryNotificationDiscardEvent.discardEvents.collect {
                dismiss()
                listener?.onDismiss()
                activity?.finish()
            }
        }

    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            // The button text is parsed back to Int, so the value sent is exactly what the user
            // saw.
            R.id.push_number1 -> verifyPushNumber(pushNumber1.text.toString().toInt())
            R.id.push_number2 -> verifyPushNumber(pushNumber2.text.toString().toInt())
            R.id.push_number3 -> verifyPushNumber(pushNumber3.text.toString().toInt())
            R.id.push_cancel -> {
                dismiss()
                listener?.onDismiss()
                activity?.finish()
            }
        }
    }

    private fun verifyPushNumber(selectedOption: Int) {
        // When offline, the host activity is finished and NETWORK_ERROR reported without
        // contacting the server or explicitly dismissing the dialog.
        if (!Util.isNetworkConnected(context)) {
            activity?.finish()
            listener?.onFailure(IAMErrorCodes.NETWORK_ERROR)
            return
        }

        val id = notificationId

        if (!id.isNullOrEmpty()) {
            // The bar stays visible until either callback hides it; both callbacks then dismiss,
            // notify the listener and finish the activity, in that order.
            progressBar.visibility = View.VISIBLE

            IAMOAuth2SDKImpl.getInstance(requireContext()).verifyAccountRecovery(
                    requireContext(),
                    selectedOption,
                    id,
                    notification?.userId!!,
                    notification?.additionalInfo,
                    object : AccountRecoveryCallback {
                        override fun onSuccess(message: String) {
                            progressBar.visibility = View.GONE
                            dismiss()
                            listener?.onSuccess()
                            activity?.finish()
                        }

                        override fun onError(errorCodes: IAMErrorCodes) {
                            progressBar.visibility = View.GONE
                            dismiss()
                            listener?.onFailure(errorCodes)
                            activity?.finish()
                        }
                    }
            )
        } else {
            activity?.finish()
            // A missing notification id is reported as iam_network_response_error carrying the
            // account_recovery_error text.
            val errorCodes = IAMErrorCodes.iam_network_response_error
            errorCodes.setDescription(getString(R.string.account_recovery_error))
            listener?.onFailure(errorCodes)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same key that onViewCreated reads back; a null notification is
        // serialised too and then skipped on restore.
        outState.putString("Notification", Gson().toJson(notification))
    }

    companion object {
        fun newInstance(notification: IAMNotification, listener: OnVerifyPushListener) =
                AccountRecoveryDialogFragment().also {
                    it.notification = notification
                    it.listener = listener
                }
    }
}
