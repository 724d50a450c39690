/*
 * Configures a Material BottomSheetBehavior so it starts hidden and later peeks at a height
 * derived from the root view. setupBottomSheet schedules the peek calculation first, then makes
 * the sheet hideable and hidden.
 */
package app.util2;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
public abstract class BottomSheetUtilsKt {
    public static final void setPeekHeightToFit(BottomSheetBehavior bottomSheetBehavior, View rootView) {
        Intrinsics.checkNotNullParameter(bottomSheetBehavior, "<this>");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // The height is read inside the doOnPreDraw callback, not at call time, so the calculation
        // uses the size the view has when the callback runs.
        UiExtensionsKt.doOnPreDraw(rootView, () -> setPeekHeightToFit$lambda$0(bottomSheetBehavior, rootView));
    }

    private static final Unit setPeekHeightToFit$lambda$0(BottomSheetBehavior bottomSheetBehavior, View view) {
        int height = view.getHeight();
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Example: a 2000 px view, action bar size 168, inset height 150 and dpToPx(30) of 90 give
        // a peek height of 1592.
        int totalContentHeight = height - UiExtensionsKt.getActionBarSize(context) - UiExtensionsKt.getSystemBarInsetsHeight(view) - UiExtensionsKt.dpToPx(30);
        bottomSheetBehavior.setPeekHeight(totalContentHeight);
        return Unit.INSTANCE;
    }

    public static final void setupBottomSheet(BottomSheetBehavior bottomSheetBehavior, View rootView) {
        Intrinsics.checkNotNullParameter(bottomSheetBehavior, "<this>");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        setPeekHeightToFit(bottomSheetBehavior, rootView);
        // Hideable must be true before setState(5), the hidden state, which BottomSheetBehavior
        // does not accept on a non-hideable sheet.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setState(5);
    }
}
