/*
 * Presents the list of filter fields for a portal and layout, keeps the user's selection, narrows
 * the list by a search query, and saves the selection as a new private custom view. startLoading
 * always requests the portal fields first. If more than 60 seconds have passed since the stored
 * sync time, or no time is stored, it also requests the global fields when layoutId is "-1", or
 * otherwise a service refresh followed by the module fields. Each successful load stores the
 * deduplicated list in filterFields and hands it to setModel. updateView then renders that list
 * after 300 ms, merged with the selection held in filters.
 */
package app.feature.customfilter

import api.response.JsonUtils
import app.contacts.AppException
import app.contacts.BackgroundTask
import app.contacts.BasePresenter
import app.contacts.BaseView
import app.customview.usecase.AddCustomViewUseCase
import app.customview3.AddedCustomView
import app.customview3.SharePermission
import app.filter.ui3.PortalView
import app.login.LoginStrings
import app.portal.domain.ServiceDetailUseCase
import app.portal.usecase2.GetLayoutFieldsUseCase
import app.res.DrawableIds
import app.res.ResourceIdsD
import app.util2.PrefsHelper
import app.util2.getString2
import app.util2.isNetworkConnected
import app.util2.isSelectType
import app.util2.mergeSelectedFilters
import app.util2.showAppToast
import app.util2.showToastRes
import com.zoho.zohoflow.ServiceFactory
import form.field.FormField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.FilterItem
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * Identifies the fields to load by portalId and layoutId; a layoutId of "-1" selects the global
 * filter path and the unsuffixed preference key.
 */
class CustomFilterPresenter(
  portalId: String, layoutId: String, serviceFilter: String
) : BasePresenter() {

  private val portalId: String = portalId

  private val layoutId: String = layoutId

  /**
   * Fields from the most recent successful load; search, merging and saving all read from it, and
   * each load replaces it.
   */
  var filterFields: List<FilterItem> = ArrayList()

  private var filterFields2: List<FilterItem> = ArrayList()

  /**
   * Selection currently applied. The init block sets it, and onFilterSelected and selectFilter
   * replace it.
   */
  private var filters: List<FilterItem>

  private var isLoaded: Boolean = false

  private var isCustomView: Boolean = false

  private var customViewName: String = ""

  /**
   * Last search text; updateView reapplies it, so a reload keeps the user's search.
   */
  private var mQuery: String = ""

  /**
   * Icon and message shown when the model is empty; load failures switch them to the no-network
   * pair only for error type 8 without a connection.
   */
  private var mIconRes: Int = DrawableIds.emptyStateIcon

  private var mMessageRes: Int = ResourceIdsD.emptyStateMessage

  /**
   * Epoch milliseconds as text, with "-1" meaning no sync recorded; startLoading reads it from
   * preferences before any sync check uses it.
   */
  private var lastRefreshTimestamp: String = "-1"

  init {
    // A real layout with a serialized filter restores it, a real layout without one starts empty,
    // and the global layout takes the stored current filter; the !! casts throw if the helper
    // returns null.
    filters = if (layoutId != "-1" && serviceFilter.isNotEmpty()) {
      PrefsHelper.deserializeFilters(serviceFilter)!! as List<FilterItem>
    } else if (layoutId != "-1") {
      emptyList()
    } else {
      PrefsHelper.getCurrentFilter()!! as List<FilterItem>
    }
  }

  override fun getView(): PortalView? = super.getView() as? PortalView

  override fun attachView(view: BaseView) {
    super.attachView(view)
    // No model means nothing has loaded yet, so the loading indicator is hidden instead of left
    // spinning.
    if (model == null) {
      getView()?.hideLoading()
    }
  }

  /**
   * Returns true only when strictly more than 60000 ms have elapsed, and only then stores the new
   * time. For example, a stored 1000 and a current time of 62001 give 61001, so it returns true;
   * exactly 60000 returns false and keeps the old time.
   */
  private fun shouldSyncGlobalFilters(): Boolean {
    if (lastRefreshTimestamp != "-1") {
      val millis = Date().time
      val elapsed = millis - lastRefreshTimestamp.toLong()
      if (elapsed > 60000) {
        lastRefreshTimestamp = millis.toString()
        PrefsHelper.setStringPref("filter_last_sync_time", lastRefreshTimestamp)
      }
      return elapsed > 60000
    } else {
      lastRefreshTimestamp = Date().time.toString()
      PrefsHelper.setStringPref("filter_last_sync_time", lastRefreshTimestamp)
      return true // initial fallback
    }
  }

  /**
   * Same throttle as shouldSyncGlobalFilters, but the key carries the layoutId suffix, so each
   * layout keeps its own last sync time.
   */
  private fun shouldSyncScopedFilters(): Boolean {
    if (lastRefreshTimestamp != "-1") {
      val millis = Date().time
      val elapsed = millis - lastRefreshTimestamp.toLong()
      if (elapsed > 60000) {
        lastRefreshTimestamp = millis.toString()
        PrefsHelper.setStringPref("filter_last_sync_time$layoutId", lastRefreshTimestamp)
      }
      return elapsed > 60000
    } else {
      lastRefreshTimestamp = Date().time.toString()
      PrefsHelper.setStringPref("filter_last_sync_time$layoutId", lastRefreshTimestamp)
      return true // initial fallback
    }
  }

  /**
   * Joins the record ids in list order, for example "12,15"; an empty list gives an empty string.
   */
  private fun commaSeparated(values: List<FormField>): String {
    return values.joinToString(",") { it.recordId }
  }

  /**
   * Emits one JSON object per field, in order. Select-type fields present in filters get an "is"
   * condition with the quoted value of the pick-list entry matching the first selected id, or "-1"
   * if none matches. Other fields get an "in" condition listing the record ids of selected
   * entries; ids with no matching entry are dropped.
   */
  private fun buildJsonPayload(filterFields: List<FilterItem>): String {
    val result = JSONArray()
    for (local in filterFields) {
      val filterValue = JSONObject()
      if (isSelectType(local.fieldType)) {
        if (filters.any { it.fieldId == local.fieldId }) {
          filterValue.put("customfield_id", local.fieldId)
          filterValue.put("condition", "is")
          filterValue.put("type", fieldTypeName(local.fieldType))
          val selected =
            local.pickListFields.find { it.recordId == local.selectedId[0] }?.value ?: "-1"
          filterValue.put("column_value", JsonUtils.quote(selected))
        }
      } else {
        val selected = local.selectedId.mapNotNull { id ->
          local.pickListFields.find { it.recordId == id }
        }
        filterValue.put("customfield_id", local.fieldId)
        filterValue.put("condition", "in")
        filterValue.put("type", fieldTypeName(local.fieldType))
        filterValue.put("column_value", commaSeparated(selected))
      }
      result.put(filterValue)
    }
    return result.toString()
  }

  /**
   * Maps a field type code to the type name expected by the custom view criteria.
   */
  private fun fieldTypeName(type: Int): String {
    // Codes 5 and 16 both map to "date", codes 8 and 9 to "text", and any unlisted code falls back
    // to "pick".
    return when (type) {
      0 -> "text"
      1 -> "textarea"
      2 -> "pick"
      3 -> "userpick"
      4 -> "int"
      5, 16 -> "date"
      6 -> "float"
      7 -> "attachment"
      8, 9 -> "text"
      else -> "pick"
    }
  }

  /**
   * Keeps the first item for each fieldId and preserves the original order; later duplicates are
   * discarded.
   */
  private fun removeDuplicateFilters(data: List<FilterItem>): List<FilterItem> {
    val unique = ArrayList<FilterItem>()
    for (item in data) {
      if (unique.none { it.fieldId == item.fieldId }) {
        unique.add(item)
      }
    }
    return unique
  }

  /**
   * Requests fields with code 4. On failure it sets the empty-state resources before publishing an
   * empty model, so that updateView's empty branch shows them.
   */
  private fun loadPortalFilters() {
    val request = GetLayoutFieldsUseCase.RequestValues(4, portalId, layoutId)
    taskRunner.execute(ServiceFactory.provideGetLayoutFieldsUseCase(), request, object : BackgroundTask.TaskCallback<GetLayoutFieldsUseCase.ResponseValue> {
      override fun onFailure(errorMessage: AppException) {
        isLoaded = false
        if (errorMessage.errorType == 8 && !isNetworkConnected()) {
          mIconRes = DrawableIds.noNetworkIcon
          mMessageRes = ResourceIdsD.noNetworkMessage
        } else {
          mIconRes = DrawableIds.emptyStateIcon
          mMessageRes = ResourceIdsD.emptyStateMessage
        }
        setModel(emptyList<FilterItem>())
      }

      override fun onSuccess(response: GetLayoutFieldsUseCase.ResponseValue) {
        isLoaded = false
        filterFields = removeDuplicateFilters(response.filterFieldList)
        setModel(filterFields)
      }
    })
  }

  /**
   * Requests fields with code 2 and handles failure the same way as the portal load;
   * refreshGlobalFilters triggers it after a successful service refresh.
   */
  private fun loadModuleFilters() {
    val req = GetLayoutFieldsUseCase.RequestValues(2, portalId, layoutId)
    taskRunner.execute(ServiceFactory.provideGetLayoutFieldsUseCase(), req, object : BackgroundTask.TaskCallback<GetLayoutFieldsUseCase.ResponseValue> {
      override fun onFailure(errorMessage: AppException) {
        isLoaded = false
        if (errorMessage.errorType == 8 && !isNetworkConnected()) {
          mIconRes = DrawableIds.noNetworkIcon
          mMessageRes = ResourceIdsD.noNetworkMessage
        } else {
          mIconRes = DrawableIds.emptyStateIcon
          mMessageRes = ResourceIdsD.emptyStateMessage
        }
        setModel(emptyList<FilterItem>())
      }

      override fun onSuccess(response: GetLayoutFieldsUseCase.ResponseValue) {
        isLoaded = false
        filterFields = removeDuplicateFilters(response.filterFieldList)
        setModel(filterFields)
      }
    })
  }

  /**
   * Requests fields with code 0. A failure publishes an empty model but leaves the icon and
   * message as they were.
   */
  private fun loadGlobalFilters() {
    val req = GetLayoutFieldsUseCase.RequestValues(0, portalId, layoutId)
    taskRunner.execute(ServiceFactory.provideGetLayoutFieldsUseCase(), req, object : BackgroundTask.TaskCallback<GetLayoutFieldsUseCase.ResponseValue> {
      override fun onFailure(errorMessage: AppException) {
        isLoaded = false
        setModel(emptyList<FilterItem>())
      }

      override fun onSuccess(response: GetLayoutFieldsUseCase.ResponseValue) {
        isLoaded = false
        filterFields = removeDuplicateFilters(response.filterFieldList)
        setModel(filterFields)
      }
    })
  }

  /**
   * Fetches service details with code 0 and, only on success, loads the module fields; a failure
   * triggers no load.
   */
  private fun refreshGlobalFilters() {
    val req = ServiceDetailUseCase.ServiceDetailRequest(0, portalId, layoutId)
    taskRunner.execute(ServiceFactory.provideServiceDetailUseCase(), req, object : BackgroundTask.TaskCallback<ServiceDetailUseCase.ServiceDetailResponse> {
      override fun onFailure(errorMessage: AppException) {
      }

      override fun onSuccess(response: ServiceDetailUseCase.ServiceDetailResponse) {
        loadModuleFilters()
      }
    })
  }

  /**
   * For example, a subset holding A with selection 1, then B, then A with selection 2 yields A
   * with selection 1, then B.
   */
  private fun orderFilters(
    original: List<FilterItem>, subset: List<FilterItem>
  ): List<FilterItem> {
    // Order of first appearance in subset, deduplicated by fieldId, with each item taken from
    // subset so its selected values are kept.
    val ordered = subset.map { it.fieldId }.distinct().map { id ->
      subset.first { it.fieldId == id }
    }
    return ordered
  }

  /**
   * Builds left-nested AND groups whose numbers are positions in the payload. A count of 3 gives
   * "( ( 1 AND 2 ) AND 3 )". Any count other than 1 or 2 takes the else branch, so 0 yields "( 1
   * AND 2 )".
   */
  private fun buildLogicString(count: Int): String {
    val logic = StringBuilder()
    if (count == 1) logic.append("( 1 )")
    else if (count == 2) {
      logic.append("( ").append("1 AND 2").append(" )")
    } else {
      logic.append("( ").append("1 AND 2").append(" )")
      for (i in 3..count) {
        logic.insert(
          0, "( "
        ).append(" AND ").append(i).append(" )")
      }
    }
    return logic.toString()
  }

  /**
   * Matches display names case-insensitively, so an empty query keeps every field. Each kept field
   * that is also selected is replaced by a copy carrying the selection's ids, criteria and entered
   * value, while keeping the loaded metadata.
   */
  private fun filterByQuery(query: String): List<FilterItem> {
    val temp = filterFields.filter {
      it.fieldDisplayName.contains(query, ignoreCase = true)
    }.toMutableList()
    val selectedItemsIterator = filters.iterator()
    while (selectedItemsIterator.hasNext()) {
      val selected = selectedItemsIterator.next()
      val existingField = temp.firstOrNull { it.fieldId == selected.fieldId }
      if (existingField != null) {
        val updated = existingField.copy(
          existingField.portalId, existingField.fieldId, existingField.fieldColumnName, existingField.fieldDisplayName, existingField.fieldType, existingField.isCustomField,
          selected.selectedId, selected.selectedCriteria, selected.enteredValue, existingField.pickListFields, existingField.criteria, existingField.statusList
        )
        // indexOf locates the field by equality, and replacing it in place keeps the list order.
        temp[temp.indexOf(existingField)] = updated
      }
    }
    return temp
  }

  /**
   * The view receives the new selection merged with the loaded fields rather than the raw
   * selection.
   */
  fun onFilterSelected(portalId: String, layoutId: String, selectedItems: List<FilterItem>) {
    filters = selectedItems
    getView()?.showSelection(
      portalId, layoutId, mergeSelectedFilters(
        selectedItems, filterFields
      )
    )
  }

  /**
   * The value picker opens only when the field has pick-list values; otherwise the view shows an
   * empty state.
   */
  fun requestPickListValues(selectedField: FilterItem, onValueSelected: (FilterItem, List<String>) -> Unit) {
    if (selectedField.pickListFields.isNotEmpty()) {
      getView()?.openExtension(selectedField, onValueSelected)
    } else {
      getView()?.showEmptyState3()
    }
  }

  fun onRetry() {
    if (isNetworkConnected()) {
      getView()?.showTitle("")
    } else {
      showToastRes(LoginStrings.noNetworkToast)
    }
  }

  /**
   * Orders and deduplicates the selection once, and builds both the payload and the logic string
   * from that list, so the numbers in the logic string line up with the payload entries.
   */
  fun onDone(name: String, selectedItems: List<FilterItem>) {
    if (isNetworkConnected()) {
      val pendingViews = orderFilters(filterFields, selectedItems)
      val req = AddCustomViewUseCase.AddCustomViewRequestValues(
        AddedCustomView(
          portalId, name, "", buildJsonPayload(pendingViews), buildLogicString(
            pendingViews.size
          ), false, SharePermission.PRIVATE, ""
        )
      )
      taskRunner.execute(ServiceFactory.provideAddCustomViewUseCase(), req, object : BackgroundTask.TaskCallback<AddCustomViewUseCase.AddCustomViewResponseValue> {
        override fun onFailure(errorMessage: AppException) {
          showAppToast(getString2(ResourceIdsD.addCustomViewFailedMessage))
        }

        override fun onSuccess(response: AddCustomViewUseCase.AddCustomViewResponseValue) {
          showAppToast(getString2(ResourceIdsD.addCustomViewSuccessMessage))
          // The view updates are posted through the handler rather than called from the callback,
          // and they clear the selection before showing the created view.
          handler.post {
            getView()?.showSelection(portalId, layoutId, ArrayList<FilterItem>())
            getView()?.showWidgets(response.customView)
          }
        }
      })
    } else {
      showToastRes(LoginStrings.noNetworkToast)
    }
  }

  /**
   * The search is stored first so that a later updateView applies the same query to freshly loaded
   * fields.
   */
  fun onSearch(searchQuery: String) {
    mQuery = searchQuery
    val filteredList = filterByQuery(searchQuery)
    getView()?.showSections(filteredList, filters)
    if (filteredList.isNotEmpty()) {
      // A non-empty result calls the view's onRetry; an empty one shows a message containing the
      // query.
      getView()?.onRetry()
    } else {
      getView()?.showMessage(searchQuery)
    }
  }

  /**
   * The custom-view flag is read once by the next updateView, which shows the name as the title
   * and then clears it.
   */
  fun selectFilter(selectedItems: List<FilterItem>, isCustom: Boolean, customViewName: String) {
    filters = selectedItems
    this.isCustomView = isCustom
    this.customViewName = customViewName
  }

  /**
   * Runs on the main dispatcher. A non-empty model shows the query-filtered sections with the
   * selection merged in; an empty model shows the stored icon, message and isLoaded flag.
   */
  override fun updateView() {
    CoroutineScope(Dispatchers.Main).launch {
      // The model is read after the 300 ms delay, so it reflects whichever setModel ran last.
      delay(300)
      if ((model as List<*>).isNotEmpty()) {
        getView()?.showLoading2()
        val filteredList = filterByQuery(mQuery)
        getView()?.showSections(filteredList, mergeSelectedFilters(filters, filteredList))
        if (isCustomView) {
          getView()?.showTitle(customViewName)
          isCustomView = false
        }
      } else {
        getView()?.updateProgress(mIconRes, mMessageRes, isLoaded)
      }
    }
  }

  /**
   * The portal request is always sent. The stored time must be loaded before shouldSync runs,
   * because "-1" there means a first sync, which records the current time and returns true.
   */
  override fun startLoading() {
    loadPortalFilters()
    val prefsKey = if (layoutId == "-1") {
      PrefsHelper.getStringPrefWithDefault("filter_last_sync_time", "-1")!!
    } else {
      PrefsHelper.getStringPrefWithDefault("filter_last_sync_time$layoutId", "-1")!!
    }
    lastRefreshTimestamp = prefsKey
    super.startLoading()
    if (layoutId == "-1") {
      if (shouldSyncGlobalFilters()) {
        loadGlobalFilters()
      }
    } else {
      if (shouldSyncScopedFilters()) {
        refreshGlobalFilters()
      }
    }
  }

  companion object
}
