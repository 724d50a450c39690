/*
 * Shows a blueprint usage report in a bottom sheet by loading a local HTML page into a WebView and
 * feeding it graph data from the presenter. The presenter calls openReport, which runs setGraphMob
 * in the page either at once or, if the page is still loading, once pageLoadedData reports that it
 * has finished. The page sends a comma-separated, Base64-encoded image back through the JsBridge,
 * which decodes it, shows it and saves it as a PNG. The presenter is built or restored in
 * onCreate, and the click handlers set up in onCreateView forward tab, filter and back actions to
 * it.
 */
package app.blueprint

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.contacts.BaseBottomSheetFragment
import app.contacts.PresenterCache
import app.databinding.AbstractMediaPreviewBinding
import app.report.ReportDetailPresenter
import app.res.R
import app.util2.ImageUtil
import app.util2.LogUtils
import app.util2.addFragment
import app.util2.fadeInIfHidden
import app.util2.hideQuietly
import app.util2.show
import assignee.PickListFragment
import com.zoho.zohoflow.ServiceFactory
import form.field.FormField
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import app.blueprint.data.BlueprintData

class BlueprintUsageFragment : BaseBottomSheetFragment<ReportDetailPresenter>(), ReportView {

    lateinit var mReportFragmentBinding: AbstractMediaPreviewBinding
    /**
     * Set to true only by onPageFinished; openReport reads it to choose between running the script
     * at once and waiting for pageLoadedData.
     */
    private var pageLoaded = false
    /**
     * Each openReport call made before the page loads adds another observer here, and each
     * observer runs its own graph script when true is posted.
     */
    val pageLoadedData = MutableLiveData<Boolean>()
    private var defaultTitle: String? = "Report"

    companion object {
        @JvmStatic
        fun newInstance(portalId: String, reportId: String): BlueprintUsageFragment =
            BlueprintUsageFragment().apply {
                // These keys are read back in onCreate to build the presenter.
                arguments = Bundle().apply {
                    putString("report_id", reportId)
                    putString("zso_id", portalId)
                }
            }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mReportFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.bp_usage_report, container, false)
        progressBar = mReportFragmentBinding.progressBinding?.progressBar

        val mWebView = mReportFragmentBinding.webView
        // JavaScript must be on both for the setGraphMob call and for the page to call back into
        // JsBridge.
        mWebView.settings.javaScriptEnabled = true
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The page reaches the bridge's @JavascriptInterface methods through the global name
        // AndroidBp, for example AndroidBp.showBlueprintSvg(data).
        mWebView.addJavascriptInterface(JsBridge(mWebView.context), "AndroidBp")
        // The page is loaded every time the view is created, because each new WebView starts
        // empty.
        mWebView.loadUrl(Uri.parse("file:///android_asset/BpUsageHtml").toString())

        // The spinner stays visible until hideLoading runs from a script callback, a cached image
        // or the error path.
        mReportFragmentBinding.progressBinding.progressBar.show()
        mReportFragmentBinding.closeButton.setOnClickListener { view -> onBackClicked(view) }
        mReportFragmentBinding.secondaryText.setOnClickListener { view -> onListTabClicked(view) }
        mReportFragmentBinding.footerText.setOnClickListener { view -> onDiagramTabClicked(view) }
        mReportFragmentBinding.blueprintName.setOnClickListener { view -> onFieldClicked(view) }
        mReportFragmentBinding.imgBlueprintNameToggle.setOnClickListener { view -> onNameToggleClicked(view) }
        return mReportFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadUrl only starts the load, and onPageFinished arrives later on the main thread, so a
        // client set here still receives it.
        mReportFragmentBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                pageLoaded = true
                pageLoadedData.value = true
            }
        }
    }

    /**
     * Declared inner so its methods can reach the binding, the activity and the presenter.
     */
    inner class JsBridge(private val context: Context?) {

        @JavascriptInterface
        fun showBlueprintSvg(blueprintSvg: String) {
            try {
                LogUtils.logInfo("Blueprint loaded", "true")
                // A limit of 0 splits at every comma, so "header,payload" gives ["header",
                // "payload"].
                val splitSvg = Regex(",").split(blueprintSvg, 0)
                // Drop trailing empty parts
                val list = if (!splitSvg.isEmpty()) {
                    // Walks back from the end to the last non-empty part; for ["a", "b", "", ""],
                    // previous() returns "b" at index 1, so targetIndex becomes 2 and take(2)
                    // keeps ["a", "b"]. If every part is empty, targetIndex stays 0 and the list
                    // is empty.
                    val iterator = splitSvg.listIterator(splitSvg.size)
                    var targetIndex = 0
                    while (iterator.hasPrevious()) {
                        val value = iterator.previous()
                        if (value.isNotEmpty()) {
                            targetIndex = iterator.nextIndex() + 1
                            break
                        }
                    }
                    splitSvg.take(targetIndex)
                } else {
                    emptyList()
                }
                // Index 1 is the text after the first comma. Fewer than two parts throws here, and
                // the catch below shows the error state with no image shown or saved.
                val svg = list.toTypedArray()[1]
                val decodeByteArray = Base64.decode(svg, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(decodeByteArray, 0, decodeByteArray.size)
                // If the activity is null, nothing is shown, but the save below still runs.
                activity?.runOnUiThread { updateBitmap(bitmap) }
                // decodeByteArray returns null for undecodable bytes, so this throws and the catch
                // shows the error state.
                saveBitmap(bitmap!!)
            } catch (e: Exception) {
                activity?.runOnUiThread {
                    hideLoading()
                    showError()
                }
            }
        }

        @Suppress("UNUSED")
        @JavascriptInterface
        fun test() {
        }

        /**
         * Runs on the UI thread only, posted from showBlueprintSvg.
         */
        private fun updateBitmap(bitmap: Bitmap) {
            mReportFragmentBinding.progressBinding?.progressBar?.visibility = View.GONE
            mReportFragmentBinding.imgBpuReport.show()
            mReportFragmentBinding.imgBpuReport.setImageBitmap(bitmap)
        }
    }

    /**
     * The script's result string is not read; completion alone ends the loading state.
     */
    private fun onScriptEvaluated(result: String?) {
        hideLoading()
    }

    /**
     * The script has the same shape as the immediate call in openReport and runs from the
     * pageLoadedData observer once the page has finished loading.
     */
    private fun evaluateGraph(
        graphJson: String,
        blueprintUsageReport: Pair<BlueprintData, String>,
        isDiagramView: Boolean,
        it: Boolean
    ) = mReportFragmentBinding.webView.evaluateJavascript(
        "setGraphMob(${graphJson}, ${blueprintUsageReport.second} , ${isDiagramView} );"
    ) { onGraphEvaluated(it) }

    private fun onGraphEvaluated(value: String?) {
        hideLoading()
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Selecting this tab clears footerText, so only one tab is marked as selected at a time.
     */
    private fun onListTabClicked(view: View) {
        presenter.enableChart()
        view.isSelected = true
        mReportFragmentBinding.footerText.isSelected = false
    }

    /**
     * The mirror of onListTabClicked: it disables the chart and clears the other tab's selection.
     */
    private fun onDiagramTabClicked(view: View) {
        presenter.disableChart()
        view.isSelected = true
        mReportFragmentBinding.secondaryText.isSelected = false
    }

    private fun onFieldClicked(view: View) {
        presenter.showFilters()
    }

    private fun onNameToggleClicked(view: View) {
        presenter.showFilters()
    }

    /**
     * This must finish before the click handlers or saveBitmap use presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val selectedZso = arguments!!.getString("zso_id")
        if (savedInstanceState == null) {
            presenter =
                ServiceFactory.createReportDetailPresenter(
                    selectedZso,
                    arguments!!.getString("report_id")
                )
        } else {
            // After a recreation, the presenter is taken from PresenterCache using the saved
            // state; if the cache returns null, a new one is built from the same arguments.
            presenter = PresenterCache.getInstance().restorePresenter(savedInstanceState) as ReportDetailPresenter?
            if (presenter == null) {
                presenter = ServiceFactory.createReportDetailPresenter(
                    selectedZso,
                    arguments!!.getString("report_id")
                )
            }
        }
    }

    /**
     * A blank blueprintKey skips the write. Otherwise the image is written to "<key>.png" in the
     * attachment directory, replacing any earlier contents. An IOException is caught and ignored,
     * so the view is not affected by a failed save.
     */
    private fun saveBitmap(bitmap: Bitmap) {
        val bpKey = presenter.blueprintKey
        if (bpKey.isBlank()) {
            return
        }
        val externalStorageDirectory = ImageUtil.getAttachmentDir()
        var fileOutputStream: FileOutputStream? = null
        try {
            val imageFile = File(externalStorageDirectory, bpKey + ".png")
            if (!imageFile.exists()) {
                imageFile.createNewFile()
            }
            fileOutputStream = FileOutputStream(imageFile)
            // Android ignores the quality argument for PNG because the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        } catch (e: IOException) {
        } finally {
            try {
                // Closing in finally releases the stream even when compress throws.
                fileOutputStream?.close()
            } catch (e: IOException) {
            }
        }
    }

    override fun showError() {
        mReportFragmentBinding.progressBar.visibility = View.GONE
        mReportFragmentBinding.errorView.visibility = View.VISIBLE
    }

    /**
     * A cached image is shown first, so the report is visible before the page redraws. For
     * example, id "42" in diagram view is read from "42_true.png".
     */
    override fun openReport(blueprintUsageReport: Pair<BlueprintData, String>, isDiagramView: Boolean) {
        mReportFragmentBinding.emptyScreen.hideQuietly()
        val imageFile = File(
            ImageUtil.getAttachmentDir(),
            "${blueprintUsageReport.first.id}_$isDiagramView.png"
        )
        if (imageFile.exists()) {
            val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
            mReportFragmentBinding.imgBpuReport.setImageBitmap(bitmap)
            mReportFragmentBinding.imgBpuReport.show()
            hideLoading()
        }
        val graphJson = blueprintUsageReport.first.graph
        // Before the page loads, setGraphMob does not exist in the page yet, so the call is
        // deferred to the pageLoadedData observer, which is tied to this fragment's lifecycle.
        if (pageLoaded)
            mReportFragmentBinding.webView.evaluateJavascript("setGraphMob(${graphJson}, ${blueprintUsageReport.second} , ${isDiagramView} );") {
                onScriptEvaluated(it)
            }
        else pageLoadedData.observe(this) {
            evaluateGraph(graphJson, blueprintUsageReport, isDiagramView, it)
        }
    }

    override fun showTitle(reportTitle: String) {
        mReportFragmentBinding.primaryText.text = reportTitle
    }

    override fun hideLoading() {
        super.hideLoading()
        mReportFragmentBinding.progressBinding?.progressBar?.visibility = View.GONE
    }

    /**
     * Clears the report image and shows the spinner, leaving a blank, loading sheet.
     */
    override fun showEmptyState() {
        super.showEmptyState()
        mReportFragmentBinding.emptyScreen.visibility = View.GONE
        mReportFragmentBinding.imgBpuReport.visibility = View.GONE
        mReportFragmentBinding.progressBinding?.progressBar?.visibility = View.VISIBLE
    }

    /**
     * Hides the error view and shows the spinner again before the presenter reloads.
     */
    override fun refresh() {
        mReportFragmentBinding.errorView.visibility = View.GONE
        mReportFragmentBinding.progressBar.visibility = View.VISIBLE
    }

    /**
     * true marks secondaryText and false marks footerText; the other tab's selection is left as it
     * is.
     */
    override fun setRefreshing(isDiagramView: Boolean) {
        if (isDiagramView) {
            mReportFragmentBinding.secondaryText.isSelected = true
        } else {
            mReportFragmentBinding.footerText.isSelected = true
        }
    }

    /**
     * Each control fades in over 100 ms and only if it is currently hidden.
     */
    override fun showProgress() {
        mReportFragmentBinding.blueprintName.fadeInIfHidden(100L)
        mReportFragmentBinding.imgBlueprintNameToggle.fadeInIfHidden(100L)
        mReportFragmentBinding.addFabHolder.fadeInIfHidden(100L)
        mReportFragmentBinding.view5.fadeInIfHidden(100L)
    }

    override fun showContent() {
        mReportFragmentBinding.imgBpuReport.visibility = View.GONE
        mReportFragmentBinding.emptyScreen.visibility = View.VISIBLE
    }

    /**
     * The cast requires the list to be an ArrayList at runtime; any other List type throws
     * ClassCastException.
     */
    override fun showCharts(blueprintList: List<FormField>, selectedValueId: String) {
        val dropdownFrag = PickListFragment.Factory.newInstance(
            blueprintList as ArrayList<FormField>, selectedValueId, "Blueprints", false,
            listener = object : PickListFragment.ValueListener {
                // The chosen blueprint is sent to the presenter, which is expected to call
                // openReport again.
                override fun onValueSelected(selectedValue: FormField) {
                    presenter.selectBlueprint(selectedValue)
                }

                // The listener has to be Parcelable, but it writes no state, so it carries nothing
                // across a parcel round trip.
                override fun describeContents() = 0

                override fun writeToParcel(p0: Parcel, p1: Int) {}
            })
        (context as AppCompatActivity).supportFragmentManager.addFragment(
            dropdownFrag,
            "dropdown field fragment", R.id.fragment_container, true
        )
    }

    override fun showMessage(blueprintName: String) {
        mReportFragmentBinding.blueprintName.text = blueprintName
    }
}
