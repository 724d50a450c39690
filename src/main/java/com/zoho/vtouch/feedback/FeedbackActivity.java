package com.zoho.vtouch.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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
        setContentView(container);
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
