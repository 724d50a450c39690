package com.zoho.zanalytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** State of the older SDK's support screen: its theme, the open screen and the images picked. */
public class AppSettings {
    private static final AppSettings instance = new AppSettings();

    /** -1: the support screen keeps the manifest theme. */
    public int themeId = -1;
    public UiModeListener uiModeListener;
    private WeakReference<SupportActivity> supportActivity;
    private final ArrayList<Uri> pickedImages = new ArrayList<>();
    private boolean backPressed;

    /** Told of a day/night change while the support screen is open. */
    public interface UiModeListener {
        void onUiModeChanged(int uiMode);
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /** A new support session starts with nothing picked. */
    public void initSession() {
        pickedImages.clear();
        backPressed = false;
    }

    public void setSupportActivity(SupportActivity activity) {
        supportActivity = new WeakReference<>(activity);
    }

    public void onActivityFinish() {
        supportActivity = null;
    }

    /** Keeps the images of a picker result, one or several. */
    public void handlePickedImages(Intent data) {
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                pickedImages.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            pickedImages.add(data.getData());
        }
    }

    public void handleAttachmentResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            handlePickedImages(data);
        }
    }

    public boolean hasUnsavedChanges() {
        return !pickedImages.isEmpty();
    }

    /** Asks before leaving the support screen; discarding closes it. */
    public void showDiscardDialog() {
        final SupportActivity activity = supportActivity == null ? null : supportActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.zanalytics_discard_title)
                .setPositiveButton(R.string.zanalytics_discard, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.zanalytics_keep, null)
                .show();
    }

    public void setBackPressed(boolean backPressed) {
        this.backPressed = backPressed;
    }
}
