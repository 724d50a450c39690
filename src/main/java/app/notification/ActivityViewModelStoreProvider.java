/*
 * A zero-argument Kotlin function that returns the hosting activity's ViewModelStore. This makes
 * the SharedViewModel in NotificationsFragment live in the activity's store rather than the
 * fragment's own.
 */
package app.notification;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    final Fragment fragment;

    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;

    }

    @Override
    public final ViewModelStore invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
