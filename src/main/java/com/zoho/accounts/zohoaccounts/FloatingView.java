/*
 * Shows an inflated layout as an overlay window tied to an activity's lifecycle. attach must run
 * before anything else, because it sets the activity, window manager and view and registers this
 * object as a lifecycle observer. After that, ON_CREATE calls peek to add the window and
 * ON_DESTROY calls hide to remove it. Nothing is drawn unless the app holds the
 * draw-over-other-apps permission.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

class FloatingView implements LifecycleObserver {

    /**
     * Set by attach; setClickListener, peek and hide use the view and window manager that attach
     * prepares.
     */
    private AppCompatActivity activity;
    private View view;
    private WindowManager windowManager = null;
    private int width,height;
    /**
     * gravity sets the anchor edge, and offsetX and offsetY are the window position relative to
     * it.
     */
    private int gravity = 0, offsetX = 0, offsetY = 0;
    private final int layoutId;

    FloatingView(int layoutId, int width, int height) {
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
    }

    FloatingView attach(AppCompatActivity activity,int offsetX,int offsetY,int gravity) {
        this.activity = activity;
        // If the activity is already past creation, the lifecycle delivers the missed ON_CREATE to
        // the new observer, so peek still runs.
        this.activity.getLifecycle().addObserver(this);
        this.windowManager = (WindowManager) activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.gravity = gravity;
        view = LayoutInflater.from(activity).inflate(layoutId,null,false);
        return this;
    }

    public FloatingView setClickListener(View.OnClickListener listener) {
        this.view.setOnClickListener(listener);
        return this;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void hide() {
        // Only a view that is currently shown is removed, so hide does nothing if peek never added
        // it.
        if (view.isShown()) {
            windowManager.removeView(view);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    FloatingView peek() {
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY. Earlier releases use
        // TYPE_PHONE.
        int LAYOUT_FLAG = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        // Without overlay permission, it returns with no window added, and later hide calls do
        // nothing.
        if (!android.provider.Settings.canDrawOverlays(activity)) {
            return this;
        }
        // The check prevents adding the same view twice, which the window manager rejects.
        if (!view.isShown()) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, offsetX,offsetY, LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = gravity;
            windowManager.addView(view, params);
        }
        return this;
    }

}
