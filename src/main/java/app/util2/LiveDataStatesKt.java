/*
 * Holds app-wide MutableLiveData channels for screen states such as loading, error, empty, busy
 * and selection. Every observer shares them through static getters. Writes made here are posted
 * through UiExtensionsKt.postOnMainThread, because LiveData.setValue must run on the main thread.
 * setStateOnMain delivers one-shot events by setting a value and then clearing it.
 */
package app.util2;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
public abstract class LiveDataStatesKt {
    private static final MutableLiveData loadingState = new MutableLiveData();
    private static final MutableLiveData errorState = new MutableLiveData();
    private static final MutableLiveData emptyState = new MutableLiveData();
    private static final MutableLiveData refreshState = new MutableLiveData();
    private static final MutableLiveData retryState = new MutableLiveData();
    private static final MutableLiveData dismissState = new MutableLiveData();
    private static final MutableLiveData selectionState = new MutableLiveData();
    private static final MutableLiveData visibilityState = new MutableLiveData();
    private static final MutableLiveData busyState = new MutableLiveData();
    private static final MutableLiveData enabledState = new MutableLiveData();

    /**
     * Resets eight of the ten channels. Loading, error, empty, retry and dismiss go to null, while
     * visibility, busy and enabled go to false. selectionState and refreshState keep their values.
     */
    public static final void resetStates() {
        UiExtensionsKt.postOnMainThread(() -> clearStates());
    }

    private static final Unit clearStates() {
        loadingState.setValue(null);
        errorState.setValue(null);
        emptyState.setValue(null);
        visibilityState.setValue(Boolean.FALSE);
        busyState.setValue(Boolean.FALSE);
        enabledState.setValue(Boolean.FALSE);
        retryState.setValue(null);
        dismissState.setValue(null);
        return Unit.INSTANCE;
    }

    public static final MutableLiveData getVisibilityState() {
        return visibilityState;
    }

    public static final MutableLiveData getSelectionState() {
        return selectionState;
    }

    public static final MutableLiveData getLoadingState() {
        return loadingState;
    }

    public static final MutableLiveData getEmptyState() {
        return emptyState;
    }

    public static final MutableLiveData getEnabledState() {
        return enabledState;
    }

    public static final MutableLiveData getBusyState() {
        return busyState;
    }

    public static final MutableLiveData getErrorState() {
        return errorState;
    }

    public static final MutableLiveData getRetryState() {
        return retryState;
    }

    public static final MutableLiveData getDismissState() {
        return dismissState;
    }

    public static final MutableLiveData getRefreshState() {
        return refreshState;
    }

    public static final void setStateOnMain(MutableLiveData liveData, Object value) {
        Intrinsics.checkNotNullParameter(liveData, "<this>");
        // Both setValue calls in applyAndReset run inside the same main-thread task, so nothing
        // else runs between them.
        UiExtensionsKt.postOnMainThread(() -> applyAndReset(liveData, value));
    }

    // Emits the value once, then clears it so it is not delivered again.
    private static final Unit applyAndReset(MutableLiveData liveData, Object value) {
        // Observers active at that moment receive the value and then null. An observer that
        // becomes active later sees only null, so consumers have to ignore null.
        liveData.setValue(value);
        liveData.setValue(null);
        return Unit.INSTANCE;
    }
}
