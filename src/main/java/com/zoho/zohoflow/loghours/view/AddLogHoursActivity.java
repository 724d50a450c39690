/*
 * A form for logging hours against one job. onCreate reads the job id from the launching intent,
 * binds the views and gets a presenter. The presenter is fresh on first launch and restored from
 * PresenterCache after recreation. onCreate then fills the type spinner. The "done" menu item
 * sends the job id, the hours and description text, and whether the first spinner entry is chosen
 * to LogHoursPresenter.addLogHours. refresh closes the screen.
 */
package com.zoho.zohoflow.loghours.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import androidx.appcompat.R;

import app.contacts.BasePresenterActivity;
import app.contacts.PresenterCache;

import app.util2.FragmentUtilsKt;
import app.util2.UiExtensionsKt;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import app.res.ResourceIdsB;

import app.events.Refreshable;

import com.zoho.zohoflow.ServiceFactory;

import presenter.LogHoursPresenter;

public class AddLogHoursActivity extends BasePresenterActivity implements Refreshable {

    private static String TITLE = "Add Log Hours";
    private String jobId;

    private Toolbar toolbar;

    private Spinner typeSpinner;
    private TextView infoText;

    private EditText hoursInput,descriptionInput;

    /**
     * Order matters: position 0, "billing", is sent to addLogHours as true, and any other position
     * as false.
     */
    private String[] jobTypes = {"billing", "non-billing"};

    public void populateJobTypes() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, jobTypes);

        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content draws behind the system bars; applyWindowInsets at the end of onCreate pads the
        // root and content views.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(ResourceIdsA.activity_add_log_hours);
        jobId = getIntent().getStringExtra("job_id");

        toolbar = findViewById(ResourceIds.toolbar);

        typeSpinner = findViewById(ResourceIds.spinner_log_type);
        infoText = findViewById(ResourceIds.tv_log_info);
        hoursInput = findViewById(ResourceIds.et_log_hours);
        descriptionInput = findViewById(ResourceIds.et_log_description);
        // A null bundle means a fresh launch and a new presenter; after recreation the presenter
        // is restored from PresenterCache using the saved bundle.
        if (savedInstanceState == null) {
            presenter = ServiceFactory.provideLogHoursPresenter();
        } else {
            presenter = PresenterCache.getInstance().restorePresenter(savedInstanceState);
        }

        FragmentUtilsKt.highlightText(infoText);

        setupToolbar(toolbar, TITLE);

        populateJobTypes();

        UiExtensionsKt.applyWindowInsets(findViewById(ResourceIds.log_hours_root), findViewById(ResourceIds.log_hours_content));
    }


    /**
     * The entry is taken: the form closes.
     */
    @Override
    public void refresh() {
        closeActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIdsB.menu_add_log_hours, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back; the submit item is matched by its title text "done", not by its id.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getTitle().equals("done")) {
            ((LogHoursPresenter) presenter).addLogHours(jobId, hoursInput.getText().toString(), descriptionInput.getText().toString(),typeSpinner.getSelectedItemPosition() == 0);
        }
        // Returns true for every item, unmatched ones included, so each menu event counts as
        // handled.
        return true;
    }
}
