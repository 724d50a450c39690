package app.blueprint3

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.form.FormFieldsAdapter
import app.form.FormFieldsData
import app.form.FormLayouts
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs a layout's client scripts in a WebView and lets them act on the form's fields.
 *
 * The scripts come from the server as `client_scripts` and `conditional_scripts`: JSON objects
 * whose keys name an event (`onload`, `onchange`, `onsubmit`) and whose values are a script or
 * an array of scripts. Before they run, the page holds `org`, `job` and `layout` (see
 * [JsonResponses]) and the object `ClientScript`, through which a script sets a field's value,
 * shows, hides, requires or locks it, shows an error on it, and ends the submit scripts with
 * `ClientScript.done(result)`. A field is named by its column name.
 */
class ClientScriptBridge(private val context: Context, private val portalId: String) {

    enum class PageType { Transition, AddForm }

    private val webView: WebView by WebViewHolder(context)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pageType: PageType = PageType.AddForm
    private var pageCallback: (String) -> Unit = {}
    private var enabled = true
    private var submitScripts: List<String> = emptyList()
    private var changeScripts: List<String> = emptyList()

    /** The form's items; the FormFieldsData among them are the fields that scripts reach. */
    var layoutFields: List<Any> = emptyList()

    /** Told of each field that a script changed. */
    var adapter: FormFieldsAdapter? = null

    fun getPortalId(): String = portalId

    /** Scripts run only while enabled, e.g. not while the screen reloads its job. */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** Readies the page; [callback] gets the submit scripts' result. */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun attachWebView(pageType: PageType, context: Context, callback: (String) -> Unit) {
        this.pageType = pageType
        this.pageCallback = callback
        webView.settings.javaScriptEnabled = true
        webView.removeJavascriptInterface(INTERFACE_NAME)
        webView.addJavascriptInterface(ScriptInterface(), INTERFACE_NAME)
    }

    /**
     * Runs the load scripts of [scriptJson]: a layout response that holds `client_scripts` (and
     * `conditional_scripts`), or the client scripts themselves.
     */
    fun runScript(
        scriptJson: String,
        mode: String,
        conditionalScript: String = "{}",
        jobClientScriptData: JobClientScriptData?,
        portalId: String
    ) {
        val json = JsonResponses.parseJsonOrEmpty(scriptJson)
        val clientScripts = json.optJSONObject("client_scripts") ?: json
        val conditional = json.optJSONObject("conditional_scripts")?.toString() ?: conditionalScript
        runClientScriptsWithLayout(portalId, pageType.name, mode, jobClientScriptData, scriptJson, clientScripts.toString(), conditional)
    }

    fun runClientScriptsWithLayout(
        portalId: String,
        pageName: String,
        mode: String,
        jobClientScriptData: JobClientScriptData?,
        layoutJson: String,
        clientScript: String,
        conditionalScript: String
    ) {
        val client = JsonResponses.parseJsonOrEmpty(clientScript)
        val conditional = JsonResponses.parseJsonOrEmpty(conditionalScript)
        submitScripts = scriptsOf(client, "onsubmit") + scriptsOf(conditional, "onsubmit")
        changeScripts = scriptsOf(client, "onchange") + scriptsOf(conditional, "onchange")
        val page = JSONObject().put("name", pageName).put("mode", mode)
        val prelude = "var org = ${JsonResponses.buildPortalParams(portalId)};" +
                "var job = ${JsonResponses.jobToJson(jobClientScriptData)};" +
                "var layout = ${JsonResponses.parseLayoutResponse(layoutJson)};" +
                "var page = $page;"
        evaluate(prelude + (scriptsOf(client, "onload") + scriptsOf(conditional, "onload")).joinToString("\n"))
    }

    /** Runs the change scripts with the changed field in `field`. */
    fun executeOnChangeScripts(fieldName: String, columnId: String, oldValue: String, newValue: String, operation: String) {
        if (changeScripts.isEmpty()) return
        val field = JSONObject().put("name", fieldName).put("id", columnId)
            .put("old_value", oldValue).put("new_value", newValue).put("operation", operation)
        evaluate("var field = $field;" + changeScripts.joinToString("\n"))
    }

    /** Runs the submit scripts; without any, the page callback is told at once. */
    fun executeOnSubmitScripts() {
        if (!enabled || submitScripts.isEmpty()) {
            pageCallback("")
            return
        }
        evaluate(submitScripts.joinToString("\n"))
    }

    fun submit() = executeOnSubmitScripts()

    private fun evaluate(script: String) {
        if (enabled && script.isNotBlank()) {
            webView.evaluateJavascript(script, null)
        }
    }

    private fun scriptsOf(scripts: JSONObject, event: String): List<String> {
        return when (val value = scripts.opt(event)) {
            is String -> listOf(value)
            is JSONArray -> (0 until value.length()).map { value.optString(it) }
            else -> emptyList()
        }
    }

    private fun onField(columnName: String, change: (FormFieldsData) -> Unit) {
        mainHandler.post {
            val field = layoutFields.filterIsInstance<FormFieldsData>()
                .find { it.layoutField.columnName == columnName } ?: return@post
            change(field)
            field.isNeedToForceBinding = true
            adapter?.let { it.notifyItemChanged(it.getCurrentList2().indexOf(field)) }
        }
    }

    private inner class ScriptInterface {
        @JavascriptInterface
        fun setValue(columnName: String, value: String) = onField(columnName) { it.userEnteredData = value }

        @JavascriptInterface
        fun setVisible(columnName: String, visible: Boolean) = onField(columnName) { it.layoutField.setVisible(visible) }

        @JavascriptInterface
        fun setMandatory(columnName: String, mandatory: Boolean) = onField(columnName) { it.layoutField.setMandatory(mandatory) }

        @JavascriptInterface
        fun setLocked(columnName: String, locked: Boolean) = onField(columnName) { it.layoutField.setLocked(locked) }

        @JavascriptInterface
        fun showError(columnName: String, message: String) =
            onField(columnName) { FormLayouts.applyFieldStateReactive(it, true, message) }

        @JavascriptInterface
        fun done(result: String) {
            mainHandler.post { pageCallback(result) }
        }
    }

    private companion object {
        const val INTERFACE_NAME = "ClientScript"
    }
}
