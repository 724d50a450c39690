/*
 * Resolves the custom view named by a deep link and reports the outcome through LiveData.
 * fetchCvInfo runs the custom-view list use case for a portal on the task runner, searches the
 * list for the requested id, and posts either the found view to customView or an AppException to
 * errorMessage. getProfilePermission runs a separate permissions fetch and hands its result to a
 * callback instead of LiveData.
 */
package com.zoho.zohoflow.deepLinking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.Objects;

import app.contacts.AppException;
import app.contacts.BackgroundTask;
import app.contacts.TaskRunner;

import app.customview.usecase.GetCustomViewListUseCase;

import app.customview3.CustomView;

import portal.usecase.FetchPermissionsUseCase;

import com.zoho.zohoflow.ServiceFactory;

public final class DeepLinkingViewModel extends ViewModel {
    /**
     * Each private mutable LiveData is exposed to observers through a read-only field that refers
     * to the same object.
     */
    private final MutableLiveData _cvInfo;
    private final LiveData customView;
    private final MutableLiveData _errorMessage;
    private final LiveData errorMessage;
    /**
     * Used only to describe the link type in the not-found error.
     */
    private final String deepLinkUrl;
    private final TaskRunner mUseCaseHandler;
    private final GetCustomViewListUseCase getCustomViews;
    /**
     * Status codes that observers can compare against; the not-found path below sets 404.
     */
    public static final int ERROR_CODE_NOT_AUTHORIZED = 401;
    public static final int ERROR_CODE_NOT_FOUND = 404;
    public static final Factory Companion = new Factory();

    public DeepLinkingViewModel(String deepLinkUrl, TaskRunner mUseCaseHandler, GetCustomViewListUseCase getCustomViews) {
        super();
        this.deepLinkUrl = deepLinkUrl;
        this.mUseCaseHandler = mUseCaseHandler;
        this.getCustomViews = getCustomViews;
        this._errorMessage = new MutableLiveData();
        this.errorMessage = (LiveData)this._errorMessage;
        this._cvInfo = new MutableLiveData();
        this.customView = (LiveData)this._cvInfo;
    }

    /**
     * Results are sent with postValue, which may be called from any thread and delivers to
     * observers on the main thread.
     */
    public final void fetchCvInfo(String portalId, final String customViewId) {
        GetCustomViewListUseCase useCase = this.getCustomViews;
        this.mUseCaseHandler.executeWrapped(useCase, new GetCustomViewListUseCase.GetCustomViewListRequestValues(0, portalId), new BackgroundTask.TaskCallback() {
            @Override
            public void onFailure(AppException exception) {
                // A null exception posts nothing, so observers see no update.
                if (exception != null) {
                    DeepLinkingViewModel.this._errorMessage.postValue(exception);
                }

            }

            @Override
            public void onSuccess(Object response) {
                handleResponse((GetCustomViewListUseCase.GetCustomViewListResponseValue)response);
            }

            public void handleResponse(GetCustomViewListUseCase.GetCustomViewListResponseValue response) {
                Object match;
                // The labeled block performs a first-match search: break leaves with the match,
                // and falling out of the loop sets null. Objects.equals is null-safe, so a null
                // view id matches a null target id.
                search: {
                    Iterable customViews = (Iterable)response.getCustomViewList();
                    String targetId = customViewId;
                    Iterator iterator = customViews.iterator();

                    Object element;
                    while(iterator.hasNext()) {
                        element = iterator.next();
                        CustomView view = (CustomView)element;
                        if (Objects.equals(view.getId(), targetId)) {
                            match = element;
                            break search;
                        }
                    }

                    match = null;
                }

                CustomView found = (CustomView)match;
                if (found != null) {
                    DeepLinkingViewModel.this._cvInfo.postValue(found);
                } else {
                    MutableLiveData errorLiveData = DeepLinkingViewModel.this._errorMessage;
                    // An id missing from the portal's list yields code 100 with status 404, plus a
                    // detail string describing the kind of link.
                    AppException error = new AppException(100);
                    DeepLinkingViewModel model = DeepLinkingViewModel.this;
                    error.setStatusCode(404);
                    BlueprintDeepLinks deepLinks = BlueprintDeepLinks.INSTANCE;
                    String url = model.deepLinkUrl;
                    error.setDetails(deepLinks.describeLinkType(url));
                    errorLiveData.postValue(error);
                }

            }
        });
    }

    public final LiveData<CustomView> getCustomView() {
        return this.customView;
    }

    public final LiveData<AppException> getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * A new use case comes from ServiceFactory on every call; the callback receives the permission
     * list, or an empty list on failure.
     */
    public final void getProfilePermission(String portalId, Function1 callback) {
        FetchPermissionsUseCase useCase = ServiceFactory.provideFetchPermissionsUseCase();
        this.mUseCaseHandler.execute(useCase, new FetchPermissionsUseCase.PermissionsRequest(2, portalId), (BackgroundTask.TaskCallback)(new ProfilePermissionCallback(callback)));
    }



    /**
     * Holds no members; its constructor is private, and the only instance is Companion.
     */
    public static final class Factory {
        private Factory() {
        }
    }
}
