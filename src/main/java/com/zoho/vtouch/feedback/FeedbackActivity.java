package com.zoho.vtouch.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The feedback screen: hosts FeedbackFragment, titled by the reporter the app set
 * (support.FeedbackConfig) before opening it.
 */
public class FeedbackActivity extends AppCompatActivity implements FeedbackFragment.FeedbackHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        // The theme has no action bar: the screen's own toolbar carries its title and the
        // fragment's menu (its Submit).
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        screen.addView(toolbar, new LinearLayout.LayoutParams(-1, -2));
        screen.addView(container, new LinearLayout.LayoutParams(-1, -1));
        setContentView(screen);
        setSupportActionBar(toolbar);
        feedbacksdk.FeedbackConfig reporter = support.FeedbackConfig.getReporter();
        if (reporter != null) {
            setTitle(reporter.getTitleRes());
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(container.getId(), new FeedbackFragment())
                .commit();
        }
    }

    /** The screen has no help page of its own to open. */
    @Override
    public void onHelpClicked() {
    }

    /** The screen has no diagnostics page of its own to open. */
    @Override
    public void onDiagnosticsClicked() {
    }
}
