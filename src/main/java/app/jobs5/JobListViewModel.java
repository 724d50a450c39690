/*
 * Presents a portal's job list to a JobListView. It keeps the loaded jobs as the base model and
 * drives reloads and paging through the subclass hooks fetchData and fetchPage. It also exposes
 * observable fields for the count, titles, empty-state text and a last-updated label. attachView
 * registers a preference listener, observers on the shared error and loading LiveData, and a
 * one-minute label timer; detachView removes them, so the two calls must be paired. Save requests
 * and user-list lookups run on taskRunner. Their callbacks reload the list or fall back to
 * cachedItems. The isLoading and isLoaded flags set in onLoadError choose which empty state is
 * shown.
 */
package app.jobs5;

import android.content.SharedPreferences;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Observer;

import com.zoho.zohoflow.ServiceFactory;
import com.zoho.zohoflow.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import app.analytics.JobListAnalytics;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;
import app.contacts.ItemUtilsKt;
import app.job.Job;
import app.job.WorkItem;
import app.jobs3.SaveJobUseCase;
import app.joblist.JobListView;
import app.portal.usecase.FlowUserListUseCase;
import app.res.DrawableIds;
import app.res.ResourceIdsD;
import app.util2.DateUtilsKt;
import app.util2.LiveDataStatesKt;
import app.util2.LogUtils;
import app.util2.PortalUtilsKt;
import app.util2.PrefsHelper;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;
import form.field.LayoutField;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class JobListViewModel extends BasePresenter {
    private Observer refreshObserver;
    private Observer loadingObserver;
    protected String filterName;
    protected String filterId;
    protected String portalId;
    /**
     * Replaced with a new Timer on every scheduleUpdateTimer call, so always cancel through this
     * field.
     */
    protected Timer refreshTimer = new Timer();
    /**
     * List shown while a filtered reload is pending, and installed by onLoadError when no model
     * exists yet.
     */
    protected ArrayList pendingItems = new ArrayList();
    protected List cachedItems = new ArrayList();
    /**
     * Reused one-element buffer of owner-field edits handed to deleteSelected, which clears it
     * after a successful save.
     */
    private final List ownerFields;
    private String lastUpdatedTime = PrefsHelper.getStringPref("last_job_list_updated_time");
    public final ObservableBoolean loading = new ObservableBoolean(false);

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly; a listener
     * held only as a lambda argument could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public ObservableField itemCount = new ObservableField(0);
    public ObservableField lastUpdatedLabel;
    public ObservableField orgName;
    public ObservableField portalName;
    public ObservableField emptyPortalText;
    public ObservableField pageSize;

    public ObservableField titleText;
    public ObservableField emptyText;

    private long lastFetchTime;
    protected int currentPage;
    protected List filteredItems;
    WorkItem currentView;
    public ObservableField emptyState;
    LayoutField ownerField;

    public JobListViewModel(String portalId) {
        // "-1" stands in when no last-updated time has been stored yet.
        lastUpdatedLabel = new ObservableField(lastUpdatedTime!=null?DateUtilsKt.relativeTimestampLabel(lastUpdatedTime):"-1");
        orgName = new ObservableField(PrefsUtils.getCurrentJobSingular());
        portalName = new ObservableField(PrefsUtils.getCurrentJobPlural());
        emptyPortalText = new ObservableField("No " + PrefsUtils.getCurrentJobPlural());
        pageSize = new ObservableField(DrawableIds.empty_list);
        titleText = new ObservableField(StringUtilsKt.getFormattedString(ResourceIdsD.title_format, PrefsUtils.getCurrentJobSingular()));
        emptyText = new ObservableField("No " + PrefsUtils.getCurrentJobSingular());
        // -1 marks that no fetch has happened yet.
        lastFetchTime = -1L;
        currentPage = 0;
        filteredItems = new ArrayList();
        emptyState = new ObservableField(Boolean.FALSE);
        refreshObserver = new Observer() {
            @Override
            public void onChanged(Object value) {
                Pair pair = (Pair) value;
                if (pair != null) {
                    // The event is a (portalId, jobId) pair; only jobs of this portal that are
                    // currently in the list trigger a reload, delayed by 1000 ms.
                    if (model != null && ((String) pair.getFirst()).equals(portalId)) {
                        for (int index = 0; index < ((List) model).size(); index++) {
                            if (((Job) ((List) model).get(index)).jobId.equals(pair.getSecond())) {
                                handler.postDelayed(() -> fetchData(false), 1000);
                            }
                        }
                        // Resets the shared error state so the same pair is not handled again; the
                        // null check above skips the null this produces.
                        LiveDataStatesKt.getErrorState().setValue(null);
                    }
                }
            }
        };
        preferenceListener = (preferences, key) -> {
            // Restarts the label timer only for the timestamp key and only when the stored value
            // is neither null nor the literal text "null".
            if (key.equals("last_job_list_updated_time") && PrefsHelper.getStringPref("last_job_list_updated_time") != null && !PrefsHelper.getStringPref("last_job_list_updated_time").equals("null")) {
                scheduleUpdateTimer(PrefsHelper.getStringPref("last_job_list_updated_time"));
            }
        };
        currentView = null;
        ownerField = null;
        ownerFields = new ArrayList();
        this.portalId = portalId;
    }

    private void deleteSelected(List items) {
        // Sends a save for the current record with the given field edits and an empty second list.
        // On success it reloads the list and first page; on failure it shows a permission or
        // update-failed toast.
        taskRunner.execute(ServiceFactory.createSaveJobUseCase(),
                new SaveJobUseCase.RequestValue(portalId, currentView.jobId, items, new ArrayList()),
                new BackgroundTask.TaskCallback() {

                    public void onDeleted(SaveJobUseCase.ResponseValue response) {
                        // Empties the caller's list (ownerFields) so the next applyFilter starts
                        // from a clean buffer.
                        items.clear();
                        refresh();
                        loadFirstPage();
                        ToastUtilsKt.showAppToast(BaseApplication.getInstance().getString(ResourceIdsD.job_updated, PrefsUtils.getCurrentJobSingular()));
                    }

                    @Override
                    public void onFailure(AppException error) {
                        LogUtils.logDebug(error.getDetails());
                        handler.post(() ->
                                LogUtils.logError(error.getDetails()));
                        // Error details containing "Permission Denied" get a distinct toast; every
                        // other failure shows the generic update-failed message.
                        if (error.getDetails().contains("Permission Denied"))
                            ToastUtilsKt.showAppToast(BaseApplication.getInstance().getString(ResourceIdsD.permission_denied));
                        else
                            ToastUtilsKt.showAppToast(BaseApplication.getInstance().getString(ResourceIdsD.update_failed));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onDeleted((SaveJobUseCase.ResponseValue) o);
                    }
                });
    }

    /**
     * Pages only once at least 100 items are loaded, nothing is pending, and the last visible row
     * is within 25 of the end. Example: total 100 with lastVisible 75 gives 100 > 99, so it
     * fetches; with 74 it gives 99 > 99, so it does not. The next page starts after the loaded
     * jobs (the row count includes the loading row).
     */
    public void loadMoreIfNeeded(int totalCount, int lastVisible) {
        if (totalCount >= 100 && (lastVisible + 25 > totalCount - 1 && !pending))
            fetchPage(((List) model).size(), 1);

    }

    public void selectItem(String jobId) {
        // Loads the record details first; the callback shows an error only when bit 2 of the
        // record's position is set, e.g. position 6 (6 & 2 = 2) shows it, while position 4 (4 & 2
        // = 0) returns quietly.
        loadRecord(portalId, jobId, value -> {
            WorkItem item = (WorkItem) value;
            if (currentView == null || (currentView.position & 2) == 0)
                return Unit.INSTANCE;

            ((JobListView) getView()).showError((String) orgName.get());
            return Unit.INSTANCE;
        });
        // Opens the link for the first matching job in the model, passing "-1" as the fourth
        // argument. If no job matches, nothing is opened.
        for (int index = 0; index < ((List) model).size(); index++) {
            if (((List) model).get(index) != null && ((List) model).get(index) instanceof Job && Objects.equals(((Job) ((List) model).get(index)).jobId, jobId)) {
                Job job = (Job) ((List) model).get(index);
                ((JobListView) getView()).openServiceLink(portalId, job.teamId, job.assigneeId, "-1", jobId);
                return;
            }
        }
    }

    public void setItems(List list) {
        // setListData calls updateEmptyState, which clears pending and loading, so both flags are
        // set to true again only after it.
        setListData(pendingItems);
        pending = Boolean.TRUE;
        loading.set(true);
        filteredItems = list;
        // The list is read again and its first page fetched with the new filters (the base
        // startLoading only marks loading).
        refresh();
        loadFirstPage();
    }

    public void showItemMenu(Job job, View view) {
        if (getView() != null) ((JobListView) getView()).onJobClicked(job, view);
    }

    public void refresh() {
        fetchData(false);
    }

    public void loadFirstPage() {
        fetchPage(currentPage, 0);
    }

    public void scheduleUpdateTimer(String lastUpdated) {
        // A cancelled java.util.Timer cannot schedule new tasks, so a fresh one is created each
        // time.
        refreshTimer.cancel();
        refreshTimer = new Timer();
        // Runs once immediately, then every 60000 ms (one minute), updating the relative label on
        // the timer thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    LogUtils.logInfo("timer",
                            DateUtilsKt.relativeTimestampLabel(lastUpdated));
                    lastUpdatedLabel.set(DateUtilsKt.relativeTimestampLabel(lastUpdated));
                } catch (Exception ex) {
                }
            }
        }, 0, 60000L);
    }

    public void setListData(List list) {
        super.setModel(list);
        updateEmptyState();
    }

    public void updateEmptyState() {
        // Any model update ends a pending load, whether the list is empty or not.
        pending = Boolean.FALSE;
        loading.set(false);
        emptyState.set(((List) model).isEmpty());
        if (((List) model).isEmpty()) {
            // Empty-list text priority: a no-network flag first, then a load failure, then whether
            // filters are active, then the plain no-items text.
            if (isLoading) {
                emptyText.set(StringUtilsKt.getString2(ResourceIdsD.no_network));
                return;
            } else if (isLoaded) {
                emptyText.set(StringUtilsKt.getString2(ResourceIdsD.load_failed));
                return;
            } else if (!filteredItems.isEmpty()) {
                emptyText.set(StringUtilsKt.getFormattedString(ResourceIdsD.no_filtered_items, portalName.get()));
                return;
            } else {
                emptyText.set(StringUtilsKt.getFormattedString(ResourceIdsD.no_items, portalName.get()));
                return;
            }
        } else {
            // A non-empty list clears both error flags so a later empty result starts from a
            // neutral state.
            isLoading = false;
            isLoaded = false;
            return;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        PrefsHelper.getPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        LiveDataStatesKt.getErrorState().removeObserver(refreshObserver);
        if (loadingObserver != null)
            LiveDataStatesKt.getLoadingState().removeObserver(loadingObserver);
        refreshTimer.cancel();
    }

    @Override
    public void updateView() {
        if (getView() != null) {
            // For an empty model, the view state follows the same flag priority as
            // updateEmptyState: error, then empty, then still loading.
            itemCount.set(((List) model).size());
            ((JobListView) getView()).showJobs((List) UiExtensionsKt.castToListItems((List) model));
            if (((List) model).isEmpty()) {
                if (isLoading)
                    ((JobListView) getView()).showError();
                else if (isLoaded)
                    ((JobListView) getView()).showEmptyState();
                else
                    ((JobListView) getView()).showLoading();
            }
        }
    }

    public void applyFilter(String name) {
        JobListAnalytics.logAssigneeChanged();
        // Nothing changes when no record is loaded or the chosen name already matches the record's
        // assigneeId.
        if (currentView == null || name.equals(currentView.assigneeId))
            return;

        ownerFields.clear();
        // The record_owner field is looked up once and cached; loadRecord refreshes the cache
        // whenever a record loads.
        if (ownerField == null && currentView != null)
            ownerField = (LayoutField) ItemUtilsKt.findFirst(currentView.relatedJobs, it -> ((LayoutField) it).getColumnName().equals("record_owner"));

        if (ownerField != null) {
            // The owner field is copied with the new value, so the cached ownerField keeps its old
            // value.
            LayoutField updatedField = ItemUtilsKt.copyWithValue(ownerField, name);
            ownerFields.add(updatedField);
            deleteSelected(ownerFields);
        }
    }

    public void attachView(JobListView view) {
        // Registered before the same-view check, so re-attaching the same view still registers the
        // listener.
        PrefsHelper.getPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);
        if (getView() == view)
            return;

        super.attachView(view);
        LiveDataStatesKt.getErrorState().observeForever(refreshObserver);
        // Offers the activity filter only when cached items exist; the provider returns the live
        // cachedItems list, not a copy.
        if (!cachedItems.isEmpty())
            ((JobListView) getView()).showActivityFilter(new ItemsProvider() {
                @Override
                public List getItems() {
                    return cachedItems;
                }
            });

        scheduleUpdateTimer(PrefsHelper.getStringPref("last_job_list_updated_time"));
        if (PrefsHelper.getStringPref("last_job_list_updated_time") != null)
            DateUtilsKt.relativeTimestampLabel(PrefsHelper.getStringPref("last_job_list_updated_time"));

        // The previous loading observer is removed before a new one is created, so only one is
        // ever registered.
        if (loadingObserver != null)
            LiveDataStatesKt.getLoadingState().removeObserver(loadingObserver);
        LiveDataStatesKt.getLoadingState().observeForever(loadingObserver = value -> {
            WorkItem item = (WorkItem) value;
            if (item != null) {
                // A loading event for a job already in the list triggers a full reload; an event
                // for any other job of this portal reloads only the first page.
                if (model != null && item.portalId.equals(portalId)) {
                    for (int index = 0; index < ((List) model).size(); index++) {
                        if (((Job) ((List) model).get(index)).jobId.equals(item.jobId)) {
                            fetchData(false);
                            return;
                        }
                    }
                    loadFirstPage();
                    return;
                }
            }
        });
    }

    public void loadRecord(String portalId, String jobId, final Function1 consumer) {
        JobActions.loadJobDetails(portalId, jobId, value -> {
            WorkItem item = (WorkItem) value;
            // currentView is overwritten even with null, which makes applyFilter and selectItem's
            // callback treat the record as absent.
            currentView = item;
            if (item != null) {
                ownerField = (LayoutField) ItemUtilsKt.findFirst(item.relatedJobs, it -> ((LayoutField) it).getColumnName().equals("record_owner"));
                // The consumer runs only for a non-null record, so callers never see null.
                consumer.invoke(currentView);
            }
            return Unit.INSTANCE;
        });

    }

    /**
     * Subclass hook that reloads the list; setFilter passes true, and the other callers here pass
     * false.
     */
    abstract void fetchData(boolean boolValue);

    /**
     * Subclass hook for one page: loadMoreIfNeeded passes the current model size with 1, and
     * loadFirstPage passes currentPage with 0.
     */
    abstract void fetchPage(int page, int sizeCheck);

    protected void fetchAllItems(final ListConsumer consumer) {
        // Requests the user list with mode 2 for this portal. On failure the consumer receives
        // cachedItems instead, so it is always called.
        taskRunner.execute(ServiceFactory.provideFlowUserListUseCase(), new FlowUserListUseCase.RequestValue(2, portalId), new BackgroundTask.TaskCallback() {
            public void onUserListLoaded(FlowUserListUseCase.FlowUserListResponse response) {
                consumer.accept(response.getUserList());
            }

            @Override
            public void onFailure(AppException error) {
                consumer.accept(cachedItems);
            }

            @Override
            public void onSuccess(Object o) {
                onUserListLoaded((FlowUserListUseCase.FlowUserListResponse) o);
            }
        });
    }

    public void setFilter(String name, String id) {
        filterName = name;
        filterId = id;
        if (getView() != null)
            ((JobListView) getView()).filterBySearch(filterName.equals("null") ? null : filterName);
        fetchData(true);
    }

    void onLoadError(int page, int count, AppException error) {
        hideProgress();
        loading.set(false);
        // Error type 9 on a non-empty load, or no network at all, switches the view's refresh
        // indicator.
        if ((count > 0 && error.getErrorType() == 9) || !PortalUtilsKt.isNetworkConnected())
            if (getView() != null)
                ((JobListView) getView()).updateRefreshState(false, true);

        if (error.getErrorType() == 8 || error.getErrorType() == 9 || error.getErrorType() == 1) {
            // The no-network flag (isLoading) is set only for error type 1 with no model and the
            // network disconnected. Other types in {8, 9, 1} just relabel the timestamp when
            // offline.
            if (error.getErrorType() == 1 && model == null && PortalUtilsKt.isNetworkDisconnected()) {
                isLoading = true;
                emptyText.set(StringUtilsKt.getString2(ResourceIdsD.no_network));
                lastUpdatedLabel.set(StringUtilsKt.getString2(ResourceIdsD.no_network));
            } else if (PortalUtilsKt.isNetworkDisconnected()) {
                lastUpdatedLabel.set(StringUtilsKt.getString2(ResourceIdsD.no_network));
            }
        } else
            isLoaded = true;

        // With no model yet, the pending list is installed so updateEmptyState picks the matching
        // empty-state text.
        if (page != 1 && model == null)
            setListData(pendingItems);
    }

    public void hideProgress() {
        if (getView() != null) {
            ((JobListView) getView()).hideLoading2();
            ((JobListView) getView()).hideRefresh();
        }

    }

    public void showAlert(String title, String message, String positiveText) {
        ((JobListView) getView()).showTransitionDialog(title, message, positiveText);
    }
}
