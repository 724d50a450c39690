package app.util2;

import androidx.lifecycle.f0_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
/**
 * Shared state holders for the whole app. Writes go through postOnMainThread.
 */
public abstract class LiveDataStatesKt {
    private static final f0_2 loadingState = new f0_2();
    private static final f0_2 errorState = new f0_2();
    private static final f0_2 emptyState = new f0_2();
    private static final f0_2 refreshState = new f0_2();
    private static final f0_2 retryState = new f0_2();
    private static final f0_2 dismissState = new f0_2();
    private static final f0_2 selectionState = new f0_2();
    private static final f0_2 visibilityState = new f0_2();
    private static final f0_2 busyState = new f0_2();
    private static final f0_2 enabledState = new f0_2();

    /**
     * Runs on the main thread. Visibility, busy and enabled are reset to false and the others to
     * null. Refresh and selection states are left as they are.
     */
    public static final void resetStates() {
        CommonUtils.postOnMainThread(() -> clearStates());
    }

    private static final Unit clearStates() {
        loadingState.o(null);
        errorState.o(null);
        emptyState.o(null);
        visibilityState.o(Boolean.FALSE);
        busyState.o(Boolean.FALSE);
        enabledState.o(Boolean.FALSE);
        retryState.o(null);
        dismissState.o(null);
        return Unit.INSTANCE;
    }

    public static final f0_2 getVisibilityState() {
        return visibilityState;
    }

    public static final f0_2 getSelectionState() {
        return selectionState;
    }

    public static final f0_2 getLoadingState() {
        return loadingState;
    }

    public static final f0_2 getEmptyState() {
        return emptyState;
    }

    public static final f0_2 getEnabledState() {
        return enabledState;
    }

    public static final f0_2 getBusyState() {
        return busyState;
    }

    public static final f0_2 getErrorState() {
        return errorState;
    }

    public static final f0_2 getRetryState() {
        return retryState;
    }

    public static final f0_2 getDismissState() {
        return dismissState;
    }

    public static final f0_2 getRefreshState() {
        return refreshState;
    }

    /**
     * The value is applied after a post to the main thread, so it is not yet visible when this
     * returns.
     */
    public static final void setStateOnMain(f0_2 liveData, Object value) {
        Intrinsics.checkNotNullParameter(liveData, "<this>");
        CommonUtils.postOnMainThread(() -> applyAndReset(liveData, value));
    }

    // Emits the value once, then clears it so it is not delivered again.
    private static final Unit applyAndReset(f0_2 liveData, Object value) {
        // Observers active now see the value followed by null. Observers attached later only see
        // null.
        liveData.o(value);
        liveData.o(null);
        return Unit.INSTANCE;
    }
}
