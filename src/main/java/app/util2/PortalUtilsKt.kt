/*
 * Shared app-wide helpers: process-wide LiveData channels and flags, network checks through the
 * application's ConnectivityManager, small list and comparison utilities, report grouping and
 * search, portal selection and Android compatibility helpers. The functions do not call one
 * another except for the two network forms and the pulse functions, which write the shared
 * LiveData on the main thread. State is shared only through the top-level LiveData and flags.
 * updateTimeIfStale leaves storing the new timestamp to its caller's callback.
 */
@file:JvmName("PortalUtilsKt")

package app.util2

import app.util2.StringUtilsKt.getString2

import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsD
import com.zoho.zohoflow.base.BaseApplication
import form.field.UserPickListField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.ServiceSummary
import model.ExpandableListParent
import model.FilterItem
import model.ParcelableItem
import org.model.Portal
import portal.model.User
import app.report3.Report

/**
 * Inclusive bounds read by isVersionSupported, so 17 and 21 both pass and 22 fails.
 */
val versionRange = IntRange(17, 21)
val refreshLiveData = MutableLiveData<Any>()
val serviceLiveData = MutableLiveData<Any>()
val loadingLiveData = MutableLiveData<Any>()
val messageLiveData = MutableLiveData<Any>()
var isSyncing = false
var isOfflineMode = false
var isPremium = false

/**
 * Returns true and passes the current time to the callback when the receiver is 0 (never set) or
 * at least five whole minutes old. Integer division truncates, so an elapsed time of 4 min 59 s
 * gives 4, returns false and does not call back.
 */
fun Long.updateTimeIfStale(updateCurrentTime: (Long) -> Unit): Boolean {
    val currentTime = System.currentTimeMillis()
    return if (this == 0L) {
        updateCurrentTime(currentTime)
        true
    } else {
        when {
            (currentTime - this) / (60 * 1000) >= 5L -> {
                updateCurrentTime(currentTime)
                true
            }
            else -> false
        }
    }
}

val isNetworkConnected: Boolean
    get() {
        val cm =
            BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo means there is no default network, which counts as not
        // connected.
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

/**
 * The same check in the call form that some callers use (isNetworkConnected()).
 */
@JvmName("checkNetworkConnected")
fun isNetworkConnected(): Boolean = isNetworkConnected

val isNetworkDisconnected: Boolean
    get() {
        val cm =
            BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Exact negation of isNetworkConnected, done with its own lookup.
        return activeNetwork == null || !activeNetwork.isConnected
    }

fun Int.isLessOrEqual(right: Int): Boolean = this <= right

fun Long.isGreaterOrEqualLong(right: Long): Boolean = this >= right

fun Long.isLessOrEqualLong(right: Long): Boolean = this <= right

fun Int.isGreaterOrEqual(right: Int): Boolean = this >= right

fun Long.isLessLong(right: Long): Boolean = this < right

fun <T> List<T>.pairUp(): List<Pair<T, T?>> {
    val pairs = mutableListOf<Pair<T, T?>>()
    for ((index, item) in this.withIndex()) {
        // Odd indexes are only taken as second elements. Example: [a,b,c,d,e] gives
        // (a,b),(c,d),(e,null), and an empty list gives an empty result.
        if (index % 2 == 0 && index != this.size - 1) {
            // If index is even and not the last element, pair with the next item
            pairs.add(Pair(this[index], this[index + 1]))
        }
        if (index == this.size - 1 && this.size % 2 != 0) {
            // If index is the last element and size is odd, pair with null
            pairs.add(Pair(this[index], null))
        }
    }
    return pairs
}

fun List<UserPickListField>.mapToIds() : List<User> {
    val users = mutableListOf<User>()
    // The leading placeholder takes the first field's portalId, or "-1" for an empty list, so the
    // result always has one more entry than the input, with the placeholder first.
    val portalId = firstOrNull()?.portalId ?: "-1"
    users.add(newPortalModel(portalId))
    forEach {
        users.add(it.user)
    }
    return users
}

fun newPortalModel(portalId: String) : User{
    return User(
        portalId, "", getString2(ResourceIdsD.defaultUserName), "-1", true, "-1", getString2(ResourceIdsD.defaultUserName), "-1",
        "-1", "-1", null, 0, null, null, null,
        false, false, null, null, null, 982016, null
    )
}

fun pulseServiceLiveData() {
    // Each call makes a new scope. Both assignments run in one main-thread block, so active
    // observers get true and then null, and the reset keeps later subscribers from receiving a
    // stale true.
    CoroutineScope(Dispatchers.Main).launch {
        serviceLiveData.value = true
        serviceLiveData.value = null
    }
}

fun pulseLoadingLiveData() {
    CoroutineScope(Dispatchers.Main).launch {
        loadingLiveData.value = true
        loadingLiveData.value = null
    }
}


fun Dialog?.setDialogTouchFilter() {
    // Ignore touches while the dialog's window is obscured by another window
    this?.window?.let { setWindowTouchFilter(it) }
}

// Discards touches delivered while the window is obscured by another visible window
fun setWindowTouchFilter(window: Window) {
    window.decorView.filterTouchesWhenObscured = true
}

fun <T> List<T>.copyList(): MutableList<T> {
    val temp : MutableList<T> = mutableListOf()
    forEach {
        temp.add(it)
    }
    return temp
}
fun isNeither(isPortalUser: Boolean, isActiveSubscription: Boolean): Boolean {
    return !isPortalUser && !isActiveSubscription
}
fun mergeSelectedFilters(selectedFilter: List<FilterItem>, filterList : List<FilterItem>) : List<FilterItem>{
    val temp = mutableListOf<FilterItem>()
    // Output follows selectedFilter order. A selection with no matching fieldId in filterList is
    // dropped, and each match becomes a copy that carries the selection's id, criteria and entered
    // value.
    selectedFilter.forEach { data ->
        filterList.firstOrNull { it.fieldId == data.fieldId }?.let {
            temp.add(FilterItem.`copy$default`(it, null, null, null, null, 0, false, data.selectedId, data.selectedCriteria, data.enteredValue, null, null, null, 3647, null))
        }
    }
   return temp
}
fun <T> filterList(list: List<T>, predicate: (T) -> Boolean): List<T> {
    val temp : MutableList<T> = mutableListOf()
    list.forEach {
        if(predicate(it))
            temp.add(it)
    }
    return temp
}
fun <T> findFirst(list: List<T>, predicate: (T) -> Boolean): T? {
    list.forEach {
        if(predicate(it))
            return it
    }
    return null
}
val appContentResolver : ContentResolver get() = BaseApplication.getInstance().contentResolver

fun findServiceName(serviceId: String, serviceList : List<ServiceSummary>) : String{
    return serviceList.firstOrNull { it.serviceId == serviceId }?.serviceName ?: ""
}
fun filterReportsByName(reportList: List<Report>, searchQuery: String) : List<Report> {
    val groupedData = reportList.groupBy { it.groupId }
    val data = groupedData.keys
   val filterData = mutableListOf<Report>()
    // A blank query returns the input list itself, unfiltered.
    if(searchQuery.isBlank()){
        return reportList
    }
      // Groups are visited in order of first appearance. Within a group, case-insensitive prefix
      // matches come before suffix-only matches, and distinct drops a report that matches both.
      // For example, "sales" matches "Sales Q1" and "Q1 sales" but not "Q1 sales review".
      data.forEach {
          val first = reportList.filter {  model ->
              model.groupId == it && model.reportName.startsWith(searchQuery, true)
          }
          val second = reportList.filter {  model ->
              model.groupId == it && model.reportName.endsWith(searchQuery, true)
          }
          val combinedList = (first+ second).distinct()
          filterData.addAll(combinedList)
      }
    return filterData
}

fun findDefaultPortal(portals: List<Portal>) : Portal{
    // Precedence is the first default-flagged portal, then the first whose planKey is not "Free",
    // then the first element. portals[0] throws on an empty list, so callers must pass at least
    // one portal.
    val defaultPortal = portals.firstOrNull {
        it.isDefaultFlag == true
    } ?: portals.firstOrNull {
        it.planKey != "Free"
    }
    return defaultPortal ?: portals[0]
}

fun computeColumnCount(totalWidth: Int, minItemWidthDp: Int): Int {
    // Integer division: a width of 1000 with a minimum of 300 gives 3 columns, and any result
    // below 3, including 0, becomes 2. A minItemWidthDp of 0 throws ArithmeticException.
    var numColumns = totalWidth / minItemWidthDp

    if (numColumns < 3) {
        numColumns = 2 // Ensure at least 2 columns
    } else {
        val itemMargin = (totalWidth - (minItemWidthDp * numColumns)) / numColumns
    }
    dpToPx(8)
    return numColumns
}

fun findPortalById(portals: List<Portal>, portalId: String): Portal? {
    // Matches portalKey ignoring case and returns null when no portal matches.
    return portals.find { it.portalKey.equals(portalId, ignoreCase = true) }
}

fun isVersionSupported(version: Int) : Boolean {
    return version <= versionRange.last && version >= versionRange.first
}

fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
    // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
    return object : RecyclerView.ViewHolder(itemView) {}
}

fun groupReportsByCategory(reportList: List<Report>, isReportView : Boolean): List<ExpandableListParent> {
    val groupedData = reportList.groupBy { it.groupId }
    val expandableList = mutableListOf<ExpandableListParent>()
    groupedData.forEach {
        // Group name and id come from the group's first report. Every group is draggable in report
        // view; otherwise only the group named "Default Reports" is.
        val enableDraggable = isReportView || it.value.first().groupName == "Default Reports"
        val childList = arrayListOf<ParcelableItem>()
        it.value.forEach { i ->
            childList.add(ParcelableItem(i.sourceId, i.groupId,i.reportName, false, "-1"))
        }
        expandableList.add(ExpandableListParent(it.key, it.value.first().groupName, true, enableDraggable, childList))
    }
   return expandableList
}

fun <T> getParcelableCompat(bundle: Bundle?, key: String, clazz: Class<T>): T? {
    return bundle?.let {
        // From API 33 the typed getter is used. Older versions use the deprecated untyped getter
        // with an unchecked cast, which does not check the stored type against clazz there. A null
        // bundle yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable(key, clazz)
        } else {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            it.getParcelable<Parcelable>(key) as T?
        }
    }
}
