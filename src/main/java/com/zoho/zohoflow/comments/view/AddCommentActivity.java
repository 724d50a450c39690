/*
 * Hosts the screen for adding a comment or editing an existing one, chosen by a boolean extra that
 * start writes. onCreate reads the ids from the intent and adds the matching fragment into the
 * container. The fragment reports completion through CommentHostListener.close, which sets an OK
 * result for the caller's request code. Back presses go to whichever comment fragment is on top.
 */
package com.zoho.zohoflow.comments.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;

import app.contacts.BaseActivity;

import app.res.ResourceIds;
import res.ResourceLayouts;

import app.theme.ThemeManager;

import app.util2.FragmentUtilsKt;
import app.util2.UiExtensionsKt;

public class AddCommentActivity extends BaseActivity implements AddCommentFragment.CommentHostListener {

    private String jobId;
    private String portalId;
    private String commentId;
    private int viewMode = 1;

    private void showAddCommentFragment() {
        FragmentUtilsKt.addFragment(
                getSupportFragmentManager(),
                AddCommentFragment.newInstance(portalId, jobId),
                AddCommentFragment.addCommentsTag,
                ResourceIds.fragmentContainer,
                false
        );
    }

    private void showEditCommentFragment() {
        FragmentUtilsKt.addFragment(
                getSupportFragmentManager(),
                EditCommentFragment.newInstance(portalId, jobId, commentId),
                "editCommentFragment",
                ResourceIds.fragmentContainer,
                false
        );
    }

    /**
     * The comment id is stored only for edits; onCreate reads it under the same flag, so commentId
     * stays null when adding.
     */
    public static void start(Fragment fragment, String portalId, String jobId, String commentId, boolean isEdit, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AddCommentActivity.class);
        intent.putExtra("portal_id", portalId);
        intent.putExtra("job_id", jobId);
        intent.putExtra("isEditComment", isEdit);
        if (isEdit) {
            intent.putExtra("commentId", commentId);
        }
        // The result comes back to this fragment's onActivityResult with requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void close() {
        // -1 is Activity.RESULT_OK.
        setResult(-1);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ThemeManager.applyTheme(this);

        jobId = getIntent().getStringExtra("job_id");
        portalId = getIntent().getStringExtra("portal_id");
        if (getIntent().getBooleanExtra("isEditComment", false)) {
            commentId = getIntent().getStringExtra("commentId");
        }

        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("isEditComment", false)) {
                showEditCommentFragment();
            } else {
                showAddCommentFragment();
            }
        }

        setContentView(ResourceLayouts.activityAddComment);

        UiExtensionsKt.applyWindowInsets(
                findViewById(ResourceIds.fragmentContainer),
                findViewById(ResourceIds.contentRoot)
        );

        // The callback is always enabled and replaces the default finish. The add fragment may ask
        // before discarding text, while the edit fragment sends its comment instead of leaving
        // directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Fragment fragment = UiExtensionsKt.getTopFragment(AddCommentActivity.this.getSupportFragmentManager());
                if (fragment instanceof AddCommentFragment) {
                    ((AddCommentFragment) fragment).handleBackPress();
                } else if (fragment instanceof EditCommentFragment) {
                    ((EditCommentFragment) fragment).sendComment();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the screen loses focus, including when it is
        // finishing.
        UiExtensionsKt.hideKeyboardFrom(this, findViewById(ResourceIds.fragmentContainer));
    }
}
