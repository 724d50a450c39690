/*
 * Android UI helpers used across screens: color, drawable and dimension conversion, keyboard and
 * orientation control, fragment back-stack handling for bottom-sheet fragments, search action-view
 * setup, bottom navigation menu building, window inset padding, and coroutine launch shortcuts.
 * Most functions are stateless wrappers over platform or AndroidX calls. The shared state is
 * file-level: lastMenuState caches the last bottom-menu configuration, mainHandler targets the
 * main looper, and displayMetrics, density, typedValue and actionBarSizeCache serve the dimension
 * helpers. Top-level properties are initialized when the file's class first loads, so
 * BaseApplication.getInstance() runs on the first use of any helper here. The back-stack helpers
 * work together: popBackStackToTag hides sheets, pops them after a delay through
 * popBackStackSafely, then calls onSetup on the new top.
 */
@file:JvmName("UiExtensionsKt")

package app.util2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util2.StringUtilsKt.getString2
import app.util2.StringUtilsKt.getFormattedString
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsTracker
import app.contacts.BaseBottomSheetFragment
import app.portal.ui.PortalPrefs
import app.res.AttrIds
import app.res.ColorIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsD
import app.res.ViewContract
import app.resources.AnalyticsKeys

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationBarMenuView
import com.zoho.zohoflow.base.BaseApplication
import app.contacts.ListItem
import app.job.Job

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job as CoroutineJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import navigation.NavigationMenuHelper

import res.SearchViewIds
import res.ThemeAttrs

import kotlin.coroutines.CoroutineContext
import kotlin.math.max

/**
 * Key built by updateBottomMenu from portal id and flags. It is shared by every
 * BottomNavigationView that calls it, and the empty string means no menu has been built yet.
 */
private var lastMenuState = ""

// Method to get the color value. Optional first parameter is the context
fun getColor(context: Context = BaseApplication.getInstance(), @ColorRes resId: Int): Int {
    return ContextCompat.getColor(context, resId)
}

fun getAppColor(@ColorRes resId: Int): Int {
    // The named argument is needed because the defaulted context parameter comes first; the
    // application context is used.
    return getColor(resId = resId)
}

/**
 * Counterpart of hideOtherMenuItems. Every item except the one passed is made visible, and that
 * item's own visibility is left as it is.
 */
fun Menu.showOtherMenuItems(menuItem: MenuItem) {
    for (j in 0 until size()) {
        if (getItem(j).itemId != menuItem.itemId) {
            getItem(j).isVisible = true
        }
    }
}

fun FragmentManager.getTopFragment(): Fragment? {
    // fragments lists fragments in the order they were added, so this is the most recently added
    // fragment, or null when none are attached.
    return fragments.lastOrNull() as Fragment?
}

/**
 * type is inserted into both the title and the message format strings. The negative button only
 * dismisses. The positive button runs block, and the dialog closes on click as standard
 * AlertDialog behavior.
 */
fun showConfirmDialog(context: Context, type: String, block: () -> Unit) {

    val builder = AlertDialogBuilder(context)
        .setTitle(getFormattedString(ResourceIdsD.confirmTitle, type))
        .setMessage(getFormattedString(ResourceIdsD.confirmMessage, type))
        .setNegativeButton(getString2(ResourceIdsD.confirmNegative)) { dialog, _ ->
            dialog.dismiss()
        }
        .setPositiveButton(getString2(ResourceIdsD.confirmPositive), { _, _ ->
            block.invoke()
        }).show()

    // getButton returns the buttons only after show() has created the dialog, which is why the
    // caps styling comes after show(). The variable holds the shown dialog, not a builder.
    builder.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = true
    builder.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = true
}

fun Context.getLayoutInflater(): LayoutInflater {
    return LayoutInflater.from(this)
}

fun <T> List<T>.toListItemList() : List<ListItem>
{
    val listItems : ArrayList<ListItem> = arrayListOf()
    (this as List<Job?>).forEach {
        listItems.add(it as ListItem)
    }
    return listItems
}

fun castToListItems(oldList: List<*>) : List<ListItem>
{
    val listItems : ArrayList<ListItem> = arrayListOf()
    // Same precondition as toListItemList: a non-ListItem element, including null, throws
    // ClassCastException.
    oldList.forEach {
        listItems.add(it as ListItem)
    }
    return listItems
}

@Suppress("RemoveExplicitTypeArguments")
fun copyJobs(oldList: List<*>) : List<Job> {
    // Elements that are not Job instances, nulls included, are dropped before mapping, so the
    // result can be shorter than oldList.
    return oldList.filterIsInstance<Job>()
        .map {
            Job.JobBuilder(it.portalId, it.jobId, it.titleId)
                .setAssigneeId(it.assigneeId)
                .setAssigneeName(it.assigneeName ?: "")
                .setGroupId(it.groupId ?: "-1")
                .setDueDate(it.dueDate ?: "")
                .setDataStatus(it.dataStatus ?: "-1")
                .setJobNo(it.jobNo)
                .setJobPrefix(it.jobPrefix)
                .setDueDateText(it.dueDateText ?: "")
                .setPriorityId(it.priorityId ?: "")
                .setParentId(it.parentId ?: "")
                .setBlueprintId(it.blueprintId)
                .setWorkProcessName(it.workProcessName)
                .setTeamId(it.teamId)
                .setTeamName(it.teamName ?: "")
                .setStatus(it.status)
                .build()
            it
        }
}

fun openAppSettings(activity: Activity) {
    val i = Intent()
    i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // The package: URI makes the settings screen open on this app's own details page.
    val uri = Uri.fromParts("package", activity.packageName, null)
    i.data = uri
    activity.startActivity(i)
}

fun View.doOnPreDraw(listener: () -> Unit)
{
    // One-shot listener. It removes itself before invoking listener, so a listener that
    // invalidates the view does not trigger itself again. Returning true lets the pending frame
    // draw.
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver.removeOnPreDrawListener(this)
            listener.invoke()
            return true
        }
    })
}

fun createNotificationSettingsIntent(activity: Activity): Intent {
    val i = Intent()
    i.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
    // EXTRA_APP_PACKAGE selects which app's notification settings open. The caller starts the
    // intent.
    i.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
    return i
}

fun FragmentManager.getPreviousFragment(): Fragment? {
    // Second-to-last fragment in the added order, not the back-stack order. It returns null when
    // fewer than two fragments exist.
    return if (fragments.size >= 2) {
        fragments[fragments.size - 2] as Fragment
    } else null
}

fun FragmentManager.popBackStackToTag(
    targetTag: String,
    immediate: Boolean = false
) {
    // Nothing happens when the stack is empty or no fragment with targetTag is attached.
    if (backStackEntryCount <= 0) return
    if (findFragmentByTag(targetTag) == null) return

    // Walks entries from the top down. Each entry above the target is hidden now and popped later.
    // Example with stack A,B,C and target B: when immediate is false, C is hidden, one pop is
    // scheduled, and the loop returns at B. When immediate is true, both C and B are hidden and
    // two pops are scheduled, and the loop breaks after B.
    for (index in (backStackEntryCount - 1) downTo 0) {
        val entry = getBackStackEntryAt(index)

        // Pops scheduled earlier have not run yet, so onSetup here reaches the fragment still on
        // top. Each delayed pop later calls onSetup again on whatever is then on top.
        if (entry.name == targetTag && !immediate) {
            val top = this.getTopFragment()
            (top as? BaseBottomSheetFragment<*>)?.onSetup()
            return
        }

        val exitFound = entry.name == targetTag

        val fragment = findFragmentByTag(entry.name)
        // The no-argument Handler posts to the calling thread's Looper, so this must run on a
        // thread that has one, normally the main thread. Hiding the sheet first lets its hide
        // animation run before the pop.
        Handler().post {
            (fragment as? BaseBottomSheetFragment<*>)?.let {
                it.bottomSheetBehavior?.state =
                    BottomSheetBehavior.STATE_HIDDEN
            }
        }

        // Each scheduled pop removes only the current top entry, after 200 ms. Pops are skipped
        // while state is saved, see popBackStackSafely.
        Handler().postDelayed({
            this.popBackStackSafely()

            val top = this.getTopFragment()
            (top as? BaseBottomSheetFragment<*>)?.onSetup()
        }, 200)

        // The target entry itself is popped only on this path, which is reached only when
        // immediate is true.
        if (exitFound) break
    }
}

fun FragmentManager.getFragmentBeforeTag(fragmentTag: String): Fragment? {
    if (backStackEntryCount > 0 && findFragmentByTag(fragmentTag) != null) {
        // Uses the topmost entry whose name matches fragmentTag and returns the fragment of the
        // entry just below it.
        for (temp in backStackEntryCount - 1 downTo 0) {
            val entry = this.getBackStackEntryAt(temp)
            if (entry.name == fragmentTag) {
                return if (temp > 0) {
                    val current = getBackStackEntryAt(temp - 1)
                    findFragmentByTag(current.name)
                } else {
                    // The matching entry is the bottom of the back stack, so the first added
                    // fragment stands in as the one before it, typically a fragment added without
                    // a back-stack entry.
                    this.fragments[0] as Fragment
                }
            }
        }
    }
    return null
}

fun FragmentManager.collapseAllBottomSheets() {
    if (backStackEntryCount > 0) {
        // Collapses every bottom-sheet fragment found by back-stack entry name. Other fragments
        // and names without an attached fragment are skipped.
        for (temp in backStackEntryCount - 1 downTo 0) {
            val fragment = findFragmentByTag(getBackStackEntryAt(temp).name)
            (fragment as? BaseBottomSheetFragment<*>)?.let {
                it.bottomSheetBehavior?.state =
                    BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
}

fun FragmentManager.popBackStackIfPossible(){
    // popBackStack after onSaveInstanceState throws IllegalStateException, so the pop is skipped
    // while state is saved. popBackStack itself is asynchronous.
    if (!this.isStateSaved()){
        this.popBackStack()
    }
}

fun FragmentManager.popBackStackSafely(){
    // Same guard as popBackStackIfPossible, but the pop runs synchronously, so getTopFragment
    // right after it sees the new top.
    if (!this.isStateSaved()){
        this.popBackStackImmediate()
    }
}

fun popAllBackStack(fragmentManager : FragmentManager){
    // The count is read once, because asynchronous pops do not change backStackEntryCount until
    // the queued transactions run. One pop is queued per entry, and none is queued while state is
    // saved.
    val count = fragmentManager.backStackEntryCount
    for (i in 0 until count) {
        fragmentManager.popBackStackIfPossible()
    }
}

fun Activity.hideKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        // An unattached view has a null window token, so the hide call then has no window to act
        // on.
        view = View(this)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.setAdjustResize() {
    // The window resizes for the keyboard, and the keyboard starts hidden when the window gains
    // focus.
    window?.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
}

fun Activity.setAdjustPan() {
    // ADJUST_NOTHING means the window is neither resized nor panned when the keyboard appears.
    window?.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
}

fun Context.hideKeyboardFrom(view: View?) {
    // A null view does nothing. Otherwise the view's window token selects the window whose
    // keyboard is hidden.
    view?.let {
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun FragmentActivity.unlockOrientation() {
    this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

fun FragmentActivity.toggleOrientation() {
    // Locks orientation to whatever the current configuration reports. Any value other than
    // landscape, including undefined, locks to portrait. unlockOrientation releases the lock.
    val currentOrientation = this.resources.configuration.orientation
    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    } else {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

fun isLandscape(): Boolean {
    val context = BaseApplication.getInstance()
    val conf = context.resources.configuration
    // Reads the application context's configuration. isLandscape and isPortrait can both be false
    // when the orientation is undefined.
    return conf.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun isPortrait(): Boolean {
    val context = BaseApplication.getInstance()
    val conf = context.resources.configuration
    return conf.orientation == Configuration.ORIENTATION_PORTRAIT
}

fun isMainThread(): Boolean {
    // A thread without a Looper gets null from myLooper, so it is reported as not main.
    return Looper.myLooper() == Looper.getMainLooper()
}

fun getViewWidth(view: View?): Int{
    if (view != null){
        // Content width inside horizontal padding. It is only meaningful after the view has been
        // measured. A null view falls back to the full display width in pixels.
        return view.measuredWidth - view.paddingLeft - view.paddingRight
    }else{
        val displayMetrics = BaseApplication.getInstance().resources.displayMetrics
        return displayMetrics.widthPixels
    }
}

/**
 * Bound to the main Looper once at class load. postOnMainThread always queues through it.
 */
private val mainHandler = Handler(Looper.getMainLooper())

fun launchIO(block: () -> Unit) {
    // The block runs on the main dispatcher in a new scope that no lifecycle cancels.
    CoroutineScope(Dispatchers.Main).launch {
        block.invoke()
    }
}

fun Int.spToPx(): Float {
    // Uses the application display metrics captured at class load, so the sp scale is read from
    // that snapshot. Example: 14 sp with a scaled density of 2.0 gives 28f.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, this.toFloat(),
        displayMetrics
    )
}

fun TextView.setSelectableBackground() {
    // Resolves the theme attribute to a resource id. If it is unresolved, id 0 is set, which
    // clears the background. The TypedArray must be recycled after reading.
    val array = this.context.obtainStyledAttributes(intArrayOf(ThemeAttrs.background))
    this.setBackgroundResource(array.getResourceId(0, 0))
    array.recycle()
}

fun MenuItem.setupSearchMenuItem(block: (String) -> Unit,
                                 @StringRes hint: Int,
                                 uiControl: ViewContract? = null,
                                 menu: Menu,
                                 finalAction: Boolean = true,
                                 expandCallback: ((Boolean) -> Unit)? = null,
                                 searchFocusedCallback: ((Boolean) -> Unit)? = null) {

    // Resolves the string resource, then delegates to setupSearchView with flag set from
    // finalAction.
    setupSearchView(this, block, getString2(hint), uiControl, menu, finalAction, expandCallback, searchFocusedCallback)
}

fun MenuItem.setupSearchMenuItemWithHint(block: (String) -> Unit,
                                         hint: String,
                                         uiControl: ViewContract? = null,
                                         menu: Menu,
                                         finalAction: Boolean = true,
                                         searchFocusedCallback: ((Boolean) -> Unit)? = null) {
    // Same as setupSearchMenuItem with a literal hint and no expand callback.
    setupSearchView(this, block, hint, uiControl, menu, finalAction, null, searchFocusedCallback)
}

private fun setupSearchView(menuItem: MenuItem,
                            queryCallback: (String) -> Unit,
                            hint: String,
                            uiControl: ViewContract?,
                            menu: Menu,
                            flag: Boolean,
                            expandCallback: ((Boolean) -> Unit)?,
                            focusCallback: ((Boolean) -> Unit)?) {

    // The menu item's action view must be an androidx SearchView. Another action view type throws
    // ClassCastException, and missing inner views throw through !!.
    val searchView = menuItem.actionView as SearchView
    val searchEditFrame = searchView.findViewById<EditText>(SearchViewIds.searchText)!!
    searchEditFrame.setHintTextColor(ContextCompat.getColor(searchView.context, ColorIds.searchHint))
    searchEditFrame.hint = hint
    // Setting maxWidth to the screen width lets the expanded search field fill the toolbar instead
    // of using SearchView's default cap.
    searchView.maxWidth = FileUtils.getScreenSize(searchView.context).x
    val iconClose = searchView.findViewById<ImageView>(SearchViewIds.searchClose)!!
    iconClose.setImageDrawable(ContextCompat.getDrawable(searchView.context, com.zoho.zohoflow.R.drawable.list_search_clear_button))
    // COLLAPSE_ACTION_VIEW shows the item as an icon that expands into the SearchView, which makes
    // the expand listener below fire.
    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)

    menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
        // Returning true from both handlers allows the collapse or expand to proceed. Other items
        // are hidden while searching and shown again on collapse.
        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            menu.showOtherMenuItems(menuItem)
            expandCallback?.invoke(false)
            return true
        }

        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            menu.hideOtherMenuItems(menuItem)
            expandCallback?.invoke(true)
            return true
        }
    })

    // Focus tracking, including focusCallback, is installed only when uiControl is given. flag
    // decides whether onEdit.showLogin and showSuccess are called.
    uiControl?.let { onEdit ->
        searchEditFrame.setOnFocusChangeListener { _, hasFocus ->
            focusCallback?.invoke(hasFocus)
            if (hasFocus) {
                if (flag)
                    onEdit.showLogin()
            } else {
                // On losing focus, showSuccess runs 100 ms later on the main dispatcher, not at
                // once.
                postDelayed(100) {
                    if (flag)
                        onEdit.showSuccess()
                }
            }
        }
    }

    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // Both submit and every text change go to queryCallback, so callers receive each
            // keystroke, and a submit repeats the final text.
            queryCallback.invoke(query)
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            queryCallback.invoke(newText)
            return true
        }
    })
}

fun postDelayed(delayMillis: Long, block: () -> Unit) {
    // Each call starts a new main-dispatcher scope. The delay suspends rather than blocking the
    // thread, and nothing cancels the block when a screen goes away.
    CoroutineScope(Dispatchers.Main).launch {
        delay(delayMillis)  // Non-blocking delay
        block.invoke()
    }
}

fun Menu.hideOtherMenuItems(menuItem: MenuItem) {
    for (j in 0 until size()) {
        if (getItem(j).itemId != menuItem.itemId) {
            // Counterpart of showOtherMenuItems; only the passed item keeps its visibility.
            getItem(j).isVisible = false
        }
    }
}

fun Context.isPackageInstalled(packageName: String): Boolean {
    val packageManager = this.packageManager
    return try {
        // Only existence matters: the lookup succeeding means installed, and NameNotFoundException
        // means not installed.
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun BottomNavigationView.updateBottomMenu() {

    val type = PrefsHelper.getString("current_portal_id")
    val version = PortalPrefs.hasVersion(type)
    val isFree = PortalPrefs.isFree(type)
    val checkReports = PrefsHelper.getInt("manage_reports", 0) == 1
    // Concatenated state key, for example portal id 123 with version true, isFree false and
    // reports true gives 123truetruefalsetrue.
    val currentState = "$type$version$isFree$checkReports"

    // The rebuild is skipped only when a previous key exists, it matches, and the menu still has
    // items, so a cleared menu is always rebuilt.
    if (lastMenuState != "" && lastMenuState == currentState && menu.size() != 0) {
        return
    }

    lastMenuState = currentState

    this.menu.clear()
    // isFree wins over version. Free portals get the standard and common tabs, versioned portals
    // get paid, version, optional reports and common, and all others get paid, standard, optional
    // reports and common. Every item has order 0, so tabs appear in insertion order.
    if (isFree) {
        this.menu.add(
            0,
            ResourceIds.navStandard,
            0,
            getString2(ResourceIdsD.navStandard)
        )
            .setIcon(
                this.getDrawableFromView(
                    DrawableIds.navStandard
                )
            )
        this.menu.add(
            0,
            ResourceIds.navCommon,
            0,
            getString2(ResourceIdsD.navCommon)
        ).setIcon(
            this.getDrawableFromView(
                DrawableIds.navCommon
            )
        )
    } else if (version) {
        this.menu.add(
            0,
            ResourceIds.navPaid,
            0,
            getString2(ResourceIdsD.navPaid)
        )
            .setIcon(
                this.getDrawableFromView(
                    DrawableIds.navPaid
                )
            )
        this.menu.add(
            0,
            ResourceIds.navVersion,
            0,
            getString2(ResourceIdsD.navVersion)
        )
            .setIcon(
                this.getDrawableFromView(
                    DrawableIds.navVersion
                )
            )
        if(checkReports)
        {
            this.menu.add(
                0,
                ResourceIds.navReports,
                0,
                getString2(ResourceIdsD.navReports)
            ).setIcon(
                this.getDrawableFromView(
                    DrawableIds.navReports
                )
            )
        }
        this.menu.add(
            0,
            ResourceIds.navCommon,
            0,
            getString2(ResourceIdsD.navCommon)
        ).setIcon(
            this.getDrawableFromView(
                DrawableIds.navCommon
            )
        )
    } else {
        this.menu.add(
            0,
            ResourceIds.navPaid,
            0,
            getString2(ResourceIdsD.navPaid)
        )
            .setIcon(
                this.getDrawableFromView(
                    DrawableIds.navPaid
                )
            )
        this.menu.add(
            0,
            ResourceIds.navStandard,
            0,
            getString2(ResourceIdsD.navStandard)
        )
            .setIcon(
                this.getDrawableFromView(
                    DrawableIds.navStandard
                )
            )
        if(checkReports)
        {
            this.menu.add(
                0,
                ResourceIds.navReports,
                0,
                getString2(ResourceIdsD.navReports)
            ).setIcon(
                this.getDrawableFromView(
                    DrawableIds.navReports
                )
            )
        }
        this.menu.add(
            0,
            ResourceIds.navCommon,
            0,
            getString2(ResourceIdsD.navCommon)
        ).setIcon(
            this.getDrawableFromView(
                DrawableIds.navCommon
            )
        )
    }
    // The first child is expected to be the NavigationBarMenuView. A cast failure or a configure
    // error is swallowed, leaving the menu built but unconfigured.
    try {
        val menuView = this.getChildAt(0) as NavigationBarMenuView
        NavigationMenuHelper.configure(menuView)
    } catch (e: Exception) {
        // Failures while adjusting the menu view are ignored
    }

}

fun Context.focusAndShowKeyboard(editText: EditText) {
    editText.requestFocus()
    // The keyboard request is posted so it runs after the focus change has been processed in the
    // view's message queue.
    editText.post {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun FragmentActivity.showKeyboard(editText: EditText) {
    editText.requestFocus()
    // Unlike focusAndShowKeyboard, the keyboard is requested right after requestFocus, in the same
    // call.
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}


fun String.toHtmlLineBreaks(): String {
    // Only \n is replaced, so \r\n input keeps its \r before each <br/>.
    return this.replace("\n", "<br/>")
}

fun applyWindowInsets(viewRoot: View?, viewContainer: View?) {
    // The listener goes on viewRoot. viewContainer is the view applyInsetsPadding resizes on API
    // 35 and above. A null root installs nothing.
    if (viewRoot != null) {
        ViewCompat.setOnApplyWindowInsetsListener(viewRoot) { v: View?, insets: WindowInsetsCompat? ->
            applyInsetsPadding(viewContainer, v, insets)
        }
    }
}

private fun applyInsetsPadding(
    viewContent: View?,
    v: View?,
    insets: WindowInsetsCompat?
): WindowInsetsCompat {

    // systemBars covers the status and navigation bars, and ime is the keyboard area, which is
    // zero when the keyboard is hidden.
    val outer = insets?.getInsets(WindowInsetsCompat.Type.systemBars())
    val ime = insets?.getInsets(WindowInsetsCompat.Type.ime())

    // Bottom padding uses the larger of the navigation bar and keyboard heights, for example a 48
    // px bar with a 300 px keyboard gives 300. On API 35 and above, top padding is 0, and the
    // status bar space comes from viewContent's height instead.
    if (outer != null) {

        // Keyboard / bottom nav handling
        v?.setPadding(
            outer.left,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) 0 else outer.top,
            outer.right,
            max(outer.bottom, ime?.bottom ?: 0)
        )

        // Android 15+ status bar handling
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // viewContent is sized to exactly the status bar height and full width, so it acts as
            // the status bar backdrop. A null viewContent is skipped.
            val params = viewContent?.layoutParams
            params?.height = outer.top      // status bar height
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            viewContent?.layoutParams = params
        }
    }

    // CONSUMED stops child views from receiving these insets, even when insets was null and
    // nothing was applied.
    return WindowInsetsCompat.CONSUMED
}

fun launchMainScope(block: suspend () -> Unit): CoroutineJob {
    // Runs on Dispatchers.Default in an unparented scope despite the name. The Deferred is
    // returned typed as Job, so its result is not reachable through this type.
    return CoroutineScope(Dispatchers.Default).async { block() }
}

fun <T> launchIOScope(block: suspend () -> T): Deferred<T> {
    // Await the Deferred for the result. An exception in block is rethrown by await. The scope is
    // unparented, so only cancelling the Deferred stops it.
    return CoroutineScope(Dispatchers.IO).async { block() }
}

fun LifecycleOwner.launchInLifecycleScope(block: suspend CoroutineScope.() -> Unit): CoroutineJob {
    // Cancelled automatically when the owner's lifecycle is destroyed. It runs on lifecycleScope's
    // main dispatcher by default.
    return lifecycleScope.launch { block() }
}

fun postOnMainThread(block: () -> Unit) {
    // The block is always queued, even when called on the main thread, so it runs after the
    // current message.
    mainHandler.post(block)
}

fun LifecycleOwner.launchInLifecycleScopeWithDispatcher(
    dispacher: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): CoroutineJob {
    // Same lifecycle cancellation as launchInLifecycleScope, but block runs on the given
    // dispatcher or context.
    return lifecycleScope.launch(dispacher) { block() }
}

fun ViewModel.launchInLifecycleScope(block: suspend CoroutineScope.() -> Unit): CoroutineJob {
    // viewModelScope is cancelled when the ViewModel is cleared.
    return viewModelScope.launch { block() }
}

fun ViewModel.launchInLifecycleScopeWithDispatcher(
    dispacher: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): CoroutineJob {
    return viewModelScope.launch(dispacher) { block() }
}

/**
 * A null receiver turns every call into a no-op, so nothing is added and no error is raised.
 */
fun FragmentManager?.addFragment(
    fragment: Fragment,
    tag: String,
    containterViewId: Int,
    addToBackStack: Boolean
){
    //FRAGMENT TRANSACTION
    val fragmentTransaction = this?.beginTransaction()
    // Adds on top of the container without removing existing fragments. tag is used both for
    // findFragmentByTag and as the back-stack entry name that the tag-based helpers above match
    // on.
    fragmentTransaction?.add(containterViewId, fragment, tag)
    if (addToBackStack) {
        // ADD TO BACK STACK
        fragmentTransaction?.addToBackStack(tag)
    }
    // commit is asynchronous, and it throws if state has already been saved.
    fragmentTransaction?.commit()
}

fun replaceFragment(
    fragmentManager: FragmentManager,
    fragment: Fragment,
    tag: String,
    containterViewId: Int,
    addToBackStack: Boolean
)
{
    try {
        // Obtain a FragmentTransaction
        val fragmentTransaction = fragmentManager.beginTransaction()

        // Set animations
        fragmentTransaction.setCustomAnimations(
            AttrIds.enterAnim,  // enter
            AttrIds.exitAnim,  // exit
            AttrIds.enterAnim,  // popEnter
            AttrIds.exitAnim   // popExit
        )

        // This adds rather than replaces, so earlier fragments in the container stay. Exceptions
        // such as committing after state was saved are logged instead of thrown.
        fragmentTransaction.add(containterViewId, fragment, tag)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }
        fragmentTransaction.commit()
    } catch (e: Exception) {
        AnalyticsTracker.logException(e)
    }
}

private val displayMetrics = BaseApplication.getInstance().resources.displayMetrics
private val typedValue = TypedValue()

fun Context.getThemeColor(): Int {
        // Passing 0 as the style resolves the attribute against this context's theme. An
        // unresolved attribute yields the default 0.
        val arr = obtainStyledAttributes(
            0, intArrayOf(
                AnalyticsKeys.themeColor
            )
        )
        val result = arr.getColor(0, 0)
         arr.recycle()
        return result


}

private val density = displayMetrics.density
/**
 * Adding 0.5 before truncating rounds to nearest. For example, 10 dp at density 2.625 gives 26.25
 * + 0.5 = 26.75, which becomes 26. density is the application value captured at class load.
 */
fun dpToPx(dp: Int): Int = (dp * density + 0.5f).toInt()

/**
 * Truncates instead of rounding, for example 27 px at density 2.625 gives 10.28, which becomes 10.
 */
fun pxToDp(px: Int): Int = (px / density).toInt()

/**
 * Last resolved action bar height in pixels. It is 0 until an attribute resolution succeeds.
 */
private var actionBarSizeCache: Int = 0

fun Context.getActionBarSize(): Int {
        // The shared typedValue is overwritten on each call. If the theme lacks actionBarSize, the
        // previous cached value, or 0, is returned.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarSizeCache = TypedValue.complexToDimensionPixelSize(typedValue.data, displayMetrics)
        }
       return actionBarSizeCache
}

fun getSystemBarInsetsHeight(view: View): Int {
    val insets = ViewCompat.getRootWindowInsets(view)
    val statusBars = insets?.getInsets(WindowInsetsCompat.Type.systemBars())
    // Sum of the top and bottom system bar insets. A view without root insets, for example one not
    // yet attached, gives 0.
    return (statusBars?.bottom ?: 0) + (statusBars?.top ?: 0)
}

fun getDrawable(context: Context, @DrawableRes resId : Int): Drawable? {
    return ContextCompat.getDrawable(context, resId)
}

fun View.getDrawableFromView(@DrawableRes resId: Int): Drawable? {
    return ContextCompat.getDrawable(this.context, resId)
}

fun Context.toggleKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED with HIDE_IMPLICIT_ONLY shows the keyboard when hidden and hides it when shown.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun getScreenSize(): Point {
    val wm =
        BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // defaultDisplay.getSize reports the application's usable display area in pixels, read through
    // the application context.
    val display = wm.defaultDisplay
    val size = Point()
    display.getSize(size)
    return size
}

fun Drawable.tintDrawable(context: Context, colorResId: Int) {
    // The color resource is resolved with the given context before the tint is applied to this
    // drawable instance.
    DrawableCompat.setTint(
        this,
        ContextCompat.getColor(context, colorResId)
    )
}

fun launchDefault(block: suspend () -> Unit) {
    // Fire-and-forget on the Default dispatcher in an unparented scope. No handle is returned, so
    // it cannot be cancelled.
    CoroutineScope(Dispatchers.Default).launch { block() }
}

fun launchMain(block: suspend () -> Unit) {
    // Fire-and-forget on the main dispatcher. The block may suspend, and nothing cancels it.
    CoroutineScope(Dispatchers.Main).launch { block() }
}

fun <T> launchDefaultScope(block: suspend () -> T): Deferred<T> {
    // Like launchIOScope but on the Default dispatcher; await the Deferred for the result.
    return CoroutineScope(Dispatchers.Default).async { block() }
}

suspend fun <V, T : MutableLiveData<V>> T.setLiveDataValue(value : V) {
    // setValue must run on the main thread, so the caller suspends until the value has been set
    // there, unlike postValue.
    withContext(Dispatchers.Main) {
        this@setLiveDataValue.value = value
    }
}
