/*
 * ViewModel holding one bitmap of a selected view. selected captures it from a View through
 * ViewAnimationUtils, setSelectedView stores a given bitmap, and getSelectedView returns whichever
 * was stored last.
 */
package com.zoho.zohoflow;

import android.graphics.Bitmap;
import android.view.View;

import androidx.lifecycle.ViewModel;

import app.web.ViewAnimationUtils;

public final class SharedViewModel extends ViewModel {

    private Bitmap selectedView;

    public final Bitmap getSelectedView() {
        return selectedView;
    }

    public final void selected(View item) {
        selectedView = ViewAnimationUtils.captureBitmap(item);
    }

    public final void setSelectedView(Bitmap captureBitmap) {
        selectedView = captureBitmap;
    }
}
