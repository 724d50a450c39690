package app.util2;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.collections.m_2;
import ti.x_2;

public abstract class BottomSheetUtilsKt {
    public static final void setPeekHeightToFit(BottomSheetBehavior bottomSheetBehavior, View rootView) {
        m_2.f(bottomSheetBehavior, "<this>");
        m_2.f(rootView, "rootView");
        // Deferred to a pre-draw callback so rootView has a laid-out height to measure.
        UiExtensionsKt.doOnPreDraw(rootView, () -> setPeekHeightToFit$lambda$0(bottomSheetBehavior, rootView));
    }

    private static final x_2 setPeekHeightToFit$lambda$0(BottomSheetBehavior bottomSheetBehavior, View view) {
        int height = view.getHeight();
        Context context = view.getContext();
        m_2.e(context, "getContext(...)");
        // Height minus action bar, system bar insets and 30dp. E.g. 2000 - 168 - 200 - 90 (30dp at
        // density 3) = 1542 px.
        int totalContentHeight = height - UiExtensionsKt.getActionBarSize(context) - UiExtensionsKt.getSystemBarInsetsHeight(view) - UiExtensionsKt.dpToPx(30);
        bottomSheetBehavior.F0(totalContentHeight);
        return x_2.a;
    }

    public static final void setupBottomSheet(BottomSheetBehavior bottomSheetBehavior, View rootView) {
        m_2.f(bottomSheetBehavior, "<this>");
        m_2.f(rootView, "rootView");
        setPeekHeightToFit(bottomSheetBehavior, rootView);
        bottomSheetBehavior.C0(true);
        bottomSheetBehavior.I0(true);
        bottomSheetBehavior.J0(5);
    }
}
