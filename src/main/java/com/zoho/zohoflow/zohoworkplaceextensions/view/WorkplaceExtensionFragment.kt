/*
 * Hosts a local extension page in a WebView inside a bottom sheet and links that page to the
 * presenter in both directions. Calls from page script arrive through the bridge registered as
 * "Android" and are passed to the presenter. Data goes back to the page as javascript: URLs that
 * call page functions. Setters that arrive before the page has finished loading wait on
 * pendingQueue, which onPageFinished sets. When authorization is needed, a dialog leads to a
 * custom tab, or to a fallback activity; returning from it shows progress again and asks the
 * presenter to recheck the connection.
 */
package com.zoho.zohoflow.zohoworkplaceextensions.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.contacts.AppException
import app.contacts.BaseBottomSheetFragment
import com.zoho.zohoflow.settings.privacyandsecurity.PrivacyAndTermsActivity
import app.extensions3.ExtensionSubmitPresenter
import app.extensions3.JobDetailPresenter
import app.extensions3.ExtensionPresenter
import contract.ExtensionView
import app.databinding.WebPreviewBinding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import app.res.ColorIds
import res.LayoutResources
import app.res.StringIds
import res.StringResources
import applock.ui.DrawableRes
import app.util2.AuthHelper
import app.util2.PrefsUtils
import app.util2.hideQuietly
import app.util2.show
import app.util2.showToastRes
import app.web.WebAppInterface

/**
 * Open for subclassing; the presenter drives this sheet through the ExtensionView overrides below,
 * each of which touches binding, so all of them assume onCreateView has run.
 */
open class WorkplaceExtensionFragment : BaseBottomSheetFragment<ExtensionPresenter>(), ExtensionView {
    /**
     * Assigned in bindViews during onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: WebPreviewBinding
    /**
     * Assigned in onCreate from requireArguments, which throws IllegalStateException if the
     * fragment was created without an arguments bundle.
     */
    protected lateinit var args: Bundle
    /**
     * Assigned in onAttach by casting the host context, so a host that does not implement
     * ExtensionListener fails there with ClassCastException.
     */
    protected lateinit var listener: ExtensionListener
    // Delivers data to the page once it has finished loading
    protected val pendingQueue = MutableLiveData<Boolean>()
    /**
     * Set to true only when openAuthorizeUrl launches a custom tab.
     */
    private var isTabOpen = false
    /**
     * Becomes true in onPageFinished and is never reset here; the setters read it to choose
     * between sending now and waiting on pendingQueue.
     */
    protected var pageLoaded = false

    /**
     * Resolved once with requireActivity on first use and then cached, so the first call must come
     * while the fragment is attached.
     */
    private val hostActivityLazy = lazy { resolveHostActivity(this) }
    /**
     * Built once so the single bridge registered in configureWebView keeps the same listener.
     */
    private val jsBridgeLazy = lazy { createJsBridge() }

    /**
     * Implemented by the host context; onCancel is fired when primaryImage is tapped.
     */
    interface ExtensionListener{
        fun onCancel()
        fun closeWithOk()
    }
    private fun getJsBridge(): WebAppInterface.WebAppInterfaceListener{
        return jsBridgeLazy.value
    }

    private fun createJsBridge() = JsBridge(this)

    /**
     * Receives calls from page script through WebAppInterface and forwards each one to the
     * fragment's current presenter, keeping a strong reference to the fragment.
     */
    class JsBridge(private val fragment: WorkplaceExtensionFragment): WebAppInterface.WebAppInterfaceListener{
        override fun setEntityProperty(key: String, value: String) {
            fragment.presenter.saveExtensionField(key, value)
        }

        override fun onRetrieveData(response: String) {
            fragment.presenter.retrieveExtensionFromQuery(response)
        }

        // The presenter must be an ExtensionSubmitPresenter here, or the cast throws
        // ClassCastException.
        override fun onAttachmentAdded(jobId: String, extensionData: String) {
            (fragment.presenter as ExtensionSubmitPresenter).submitExtensionData(
                jobId,
                extensionData
            )
        }

        // The presenter must be a JobDetailPresenter here, or the cast throws
        // ClassCastException.
        override fun onTransitionCalled(jobId: String, transitionId: String) {
            (fragment.presenter as JobDetailPresenter).performTransition(
                jobId,
                transitionId
            )
        }

        override fun requestEntityProperties(key: String, isRequired: Boolean) {
            fragment.presenter.saveExtensionFlag(key, isRequired)
        }

        // The body only forwards its arguments; the declared JSONException is what the presenter
        // call may raise.
        @Throws(JSONException::class)
        override fun onRequestCalled(
            appId: String,
            connectionLinkName: String,
            requestObject: String,
            isOAuth: Boolean,
            authorizeLevel: String
        ) {
            fragment.presenter.connectExtension(
                appId,
                connectionLinkName,
                requestObject,
                isOAuth,
                authorizeLevel
            )
        }

        // Only "dateFormat" and "timeFormat" map to org preferences; any other key returns an
        // empty string.
        override fun getValue(key: String): String {
            return when(key){
                "dateFormat" ->{
                    PrefsUtils.getCurrentOrgDateFormat()
                }
                "timeFormat" ->{
                    PrefsUtils.getCurrentOrgTimeFormat()
                }
                else ->{
                    ""
                }
            }
        }

    }

    /**
     * The non-null assertion throws if the view has no data binding. The empty click listener
     * makes the root clickable, so taps on it are consumed instead of reaching views behind it.
     * The web view stays hidden until loadExtension's onPageFinished shows it.
     */
    private fun bindViews(view: View) {
        binding = DataBindingUtil.bind(view)!!
        binding.rootLayout.setOnClickListener { }
        binding.webView.hideQuietly()
        binding.primaryImage.setOnClickListener {
            listener.onCancel()
        }
    }

    /**
     * Runs after returning from authorization; the web view stays hidden until onPageFinished
     * calls show on it again.
     */
    private fun refreshAfterReturn(){
        binding.progressBar.show()
        binding.webView.hideQuietly()
    }
    /**
     * The intent gets ACTION_VIEW and the URL as its data. If resolveActivity finds a handler, it
     * starts with request code 0, so onActivityResult runs on return. Otherwise the URL and
     * package name go to PrivacyAndTermsActivity instead.
     */
    private fun openAuthorizeUrl(customTabsIntent: CustomTabsIntent, context: Context, url: String, packageName: String) {
        customTabsIntent.intent.action = Intent.ACTION_VIEW
        customTabsIntent.intent.data = Uri.parse(url)
        if (customTabsIntent.intent.resolveActivity(getHostActivity().packageManager) != null) {
            isTabOpen = true
            startActivityForResult(customTabsIntent.intent, 0, customTabsIntent.startAnimationBundle)
        } else {
            PrivacyAndTermsActivity.starter.start(getHostActivity(), url, packageName)
        }
    }

    /**
     * The bridge must be registered before a page loads to be visible to its script; onCreateView
     * calls this before loadExtension can load anything.
     */
    private fun configureWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.addJavascriptInterface(WebAppInterface(getJsBridge()), "Android")

    }

    /**
     * The bitmap takes the drawable's intrinsic size; a drawable without one reports -1, and
     * createBitmap then throws IllegalArgumentException.
     */
    private fun drawableToBitmap(context: Context, drawableId: Int): Bitmap {
        val drawable: Drawable = ContextCompat.getDrawable(context, drawableId)!!
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * A new builder is used for every launch, taking its colors and close icon from the host
     * activity's resources.
     */
    private fun buildTabIntent(): CustomTabsIntent {
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(getHostActivity(), ColorIds.toolbarColor))
        builder.setSecondaryToolbarColor(ContextCompat.getColor(getHostActivity(), ColorIds.secondaryToolbarColor))
        builder.setCloseButtonIcon(drawableToBitmap(getHostActivity(), DrawableRes.iconInfo))
        return builder.build()
    }

    companion object {
        private fun resolveHostActivity(fragment: WorkplaceExtensionFragment) = fragment.requireActivity()

        /**
         * Sends the object as a quoted JS string, not a literal, e.g. {"a":1} arrives as the
         * string "{\"a\":1}" that the page must parse.
         */
        private fun sendUserDetails(
            fragment: WorkplaceExtensionFragment,
            userDetails: JSONObject,
            isReady: Boolean
        ) {
            fragment.binding.webView.loadUrl(
                "javascript:setUserDetails(" + JSONObject.quote(userDetails.toString()) + ")"
            )
        }

        /**
         * Unlike the other senders, this one puts the object's JSON text in directly, so the page
         * receives an object literal.
         */
        private fun sendChecklistJson(
            fragment: WorkplaceExtensionFragment,
            checklist: JSONObject
        ) {
            fragment.binding.webView.loadUrl(
                "javascript:setChecklistData(" + checklist + ")"
            )
        }

        /**
         * JSONObject.quote escapes double quotes and backslashes, so a comment such as a"b becomes
         * "a\"b" and cannot break the call syntax.
         */
        private fun sendComment(
            fragment: WorkplaceExtensionFragment,
            comment: String,
            isReady: Boolean
        ) {
            fragment.binding.webView.loadUrl(
                "javascript:setComment(" + JSONObject.quote(comment) + ")"
            )
        }

        private fun sendJobDetailsJs(
            fragment: WorkplaceExtensionFragment,
            jobDetails: JSONObject,
            isReady: Boolean
        ) {
            fragment.binding.webView.loadUrl(
                "javascript:setJobDetails(" + JSONObject.quote(jobDetails.toString()) + ")"
            )
        }

        private fun renderWidgetsJs(
            fragment: WorkplaceExtensionFragment,
            locationString: String,
            isReady: Boolean
        ) {
            fragment.binding.webView.loadUrl(
                "javascript:renderWidgets(" + JSONObject.quote(locationString) + ")"
            )
        }

        /**
         * Restores opacity and enables the views; visibility itself is not changed here.
         */
        private fun revealWebView(fragment: WorkplaceExtensionFragment) {
            fragment.binding.progressBar.hideQuietly()
            fragment.binding.webView.alpha = 1f
            fragment.binding.webView.isEnabled = true
            fragment.binding.primaryImage.isEnabled = true
        }

        private fun setChecklistJs(fragment: WorkplaceExtensionFragment, checklistData: String) {
            fragment.binding.webView.loadUrl(
                "javascript:setChecklistData(" + toJsLiteral(checklistData) + ")"
            )
        }

        /**
         * Objects and arrays pass through as literals, and anything else becomes a string. For
         * example, {"x":1} stays {"x":1}, 42 becomes "42", and malformed input such as { throws
         * JSONException and is quoted as "{". nextValue reads only the first value, so {}x yields
         * {}.
         */
        private fun toJsLiteral(data: String): String {
            return try {
                when (val value = JSONTokener(data).nextValue()) {
                    is JSONObject, is JSONArray -> value.toString()
                    else -> JSONObject.quote(data)
                }
            } catch (e: JSONException) {
                JSONObject.quote(data)
            }
        }

        /**
         * Dismisses the dialog first, then asks the presenter to restart authorization with the
         * same URL and details.
         */
        private fun onRetryConfirmed(
            fragment: WorkplaceExtensionFragment,
            authorizeUrl: String,
            extensionDetails: JSONObject,
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
            fragment.presenter.openAuthorizeUrl(
                authorizeUrl,
                extensionDetails
            )
        }

        /**
         * Finishes the whole host activity, not just this sheet.
         */
        private fun onCancelConfirmed(
            fragment: WorkplaceExtensionFragment,
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
            fragment.getHostActivity().finish()
        }
    }

    private fun getHostActivity(): FragmentActivity {
        return hostActivityLazy.value
    }

    /**
     * The view changes are posted to the UI thread, so callers may be on any thread.
     */
    override fun hideLoading2() {
        super<BaseBottomSheetFragment>.hideLoading2()
        getHostActivity().runOnUiThread { revealWebView(this) }
    }

    override fun hideLoading2Placeholder() {

    }

    /**
     * Builds a fresh custom tab intent for each launch; the result comes back through
     * onActivityResult.
     */
    override fun launchAuthorization(authorizeUrl: String, extensionDetails: JSONObject) {
        openAuthorizeUrl(
            buildTabIntent(),
            getHostActivity(),
            authorizeUrl,
            ""
        )
    }

    /**
     * Every request and result code is handled the same way, including a cancelled tab: progress
     * is shown, the web view is hidden, and the presenter rechecks the connection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        refreshAfterReturn()
        presenter.checkConnection()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as ExtensionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args = requireArguments()
    }

    /**
     * Inflated with attachToRoot false, as a fragment view must be; binding happens before
     * configuration because configureWebView reads binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutResources.webPreview, container, false).also { view ->
            bindViews(view)
            configureWebView()
        }
    }

    /**
     * Sent at once on the UI thread, without checking pageLoaded.
     */
    override fun setRetrievedData(retrieve: JSONObject) {
        getHostActivity().runOnUiThread { sendChecklistJson(this, retrieve) }
    }

    /**
     * If the page is loaded, the details are sent now. Otherwise an observer tied to this
     * fragment's lifecycle is added and fires when onPageFinished sets pendingQueue. Each early
     * call adds its own observer.
     */
    override fun setUserDetails(userDetails: JSONObject) {
        if(pageLoaded){
            sendUserDetails(this, userDetails, true)
        }else{
            pendingQueue.observe(this){isReady ->
                sendUserDetails(this, userDetails, isReady)
            }
        }
    }

    override fun finishActivity() {
        getHostActivity().finish()
    }

    /**
     * Same deferral as setUserDetails.
     */
    override fun setComment(comment: String) {
        if(pageLoaded){
            sendComment(this, comment, true)
        }else{
            pendingQueue.observe(this){isReady ->
                sendComment(this, comment, isReady)
            }
        }
    }

    override fun showError(errorMessage: AppException) {
        showToastRes(StringResources.errorOccurred)
    }

    /**
     * Same deferral as setUserDetails.
     */
    override fun setJobDetails(jobDetails: JSONObject) {
        if(pageLoaded){
            sendJobDetailsJs(this, jobDetails, true)
        }else{
            pendingQueue.observe(this){isReady ->
                sendJobDetailsJs(this, jobDetails, isReady)
            }
        }
    }

    /**
     * Routed through toJsLiteral, so JSON text reaches the page as an object or array and other
     * text reaches it as a string.
     */
    override fun setEntityProperties(entityProperties: String) {
        getHostActivity().runOnUiThread { setChecklistJs(this, entityProperties) }
    }

    /**
     * The dialog cannot be dismissed without a choice: Authorize restarts authorization through
     * the presenter, and Cancel finishes the activity. The progress bar is hidden once the dialog
     * is up.
     */
    override fun showAuthorizeDialog(title: String, authorizeUrl: String, currentExtensionDetails: JSONObject) {
        AlertDialog.Builder(getHostActivity(), StringIds.alertDialogTheme)
            .setTitle(getString(StringResources.authorizeTitle, title))
            .setMessage(getString(StringResources.authorizeMessage, title))
            .setPositiveButton(StringResources.authorize,
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    onRetryConfirmed(this, authorizeUrl, currentExtensionDetails, dialog, which)
                })
            .setNegativeButton(StringResources.cancel,
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    onCancelConfirmed(this, dialog, which)
                })
            .setCancelable(false)
            .show()
        binding.progressBar.hideQuietly()
    }

    override fun loadExtension(extensionDetails: JSONObject) {
        binding.webView.loadUrl("file:///android_asset/Extension.html")
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // If there is no current user or no dclData, baseDomain is null, and toString
                // sends the text "null" to the page.
                val baseDomain = AuthHelper.getSdk().currentUser?.dclData?.baseDomain
                binding.webView.loadUrl("javascript:sendParsingExtensionDataToFramework(" + JSONObject.quote(extensionDetails.toString()) + "," + JSONObject.quote(baseDomain.toString()) + ")")
                binding.webView.show()
                pageLoaded = true
                // pageLoaded is set first so that later setters send directly. Setting
                // pendingQueue then fires every observer queued by early setter calls.
                pendingQueue.value = true
                binding.progressBar.hideQuietly()
            }
        }
    }

    /**
     * Same deferral as setUserDetails.
     */
    override fun renderWidgets(locationString: String) {
        if(pageLoaded){
            renderWidgetsJs(this, locationString, true)
        }else{
            pendingQueue.observe(this){isReady ->
                renderWidgetsJs(this, locationString, isReady)
            }
        }
    }
}
