/*
 * A screen for entering a new flow's title, description and extra text. onCreate draws edge to
 * edge, inflates the layout, binds the views and sets the toolbar to DEFAULT_TITLE. It then takes
 * a fresh presenter on first launch or restores the cached one after recreation. The menu's "done"
 * item only checks that the title is not blank, showing a toast when it is; the home item goes
 * back.
 */
package com.zoho.zohoflow.flow.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import app.contacts.BasePresenterActivity;
import app.contacts.BaseView;
import app.contacts.PresenterCache;

import res.LayoutIds;
import res.MenuIds;
import app.res.ResourceIds;

import app.util2.FragmentUtilsKt;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;

import com.zoho.zohoflow.ServiceFactory;

public class AddFlowActivity extends BasePresenterActivity implements BaseView {

    private Toolbar toolbar;
    private EditText titleInput;
    private EditText descriptionInput;
    private EditText extraInput;
    private TextView statusText;
    /**
     * A public, mutable static that onCreate reads for the toolbar title, so assigning it before
     * the activity starts changes the title shown.
     */
    public static String DEFAULT_TITLE = "Add Flow";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With decor fitting turned off, content draws under the system bars; the insets applied
        // at the end of onCreate pad the toolbar container and main content back into view.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(LayoutIds.allBlueprintsTab);
        toolbar = findViewById(ResourceIds.addPlatform);
        titleInput = findViewById(ResourceIds.addFlowTitleInput);
        descriptionInput = findViewById(ResourceIds.addFlowDescriptionInput);
        extraInput = findViewById(ResourceIds.extraPadding);
        statusText = findViewById(ResourceIds.statusText);
        FragmentUtilsKt.highlightText(statusText);
        setupToolbar(toolbar, DEFAULT_TITLE);
        // A null bundle means first creation; otherwise the bundle identifies the presenter held
        // in PresenterCache, so state survives a configuration change.
        if (savedInstanceState == null) {
            presenter = ServiceFactory.createAddFlowPresenter();
        } else {
            presenter = PresenterCache.getInstance().restorePresenter(savedInstanceState);
        }
        UiExtensionsKt.applyWindowInsets(findViewById(ResourceIds.toolbarContainer), findViewById(ResourceIds.main_content));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.addNewRequest, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            CharSequence title = item.getTitle();
            // The item is matched by its title text, not by its id, so this branch runs only when
            // the title equals exactly "done", case included.
            if (title.equals("done")) {
                // Trimming makes a title of only spaces count as empty, so "   " shows the toast
                // just as "" does.
                if (titleInput.getText() == null || titleInput.getText().toString().trim().equals("")) {
                    ToastUtilsKt.showAppToast("Flow Title cannot be empty :( ");
                }
            }
        }
        // Returning true marks every item as handled, including ones that match neither branch.
        return true;
    }
}
