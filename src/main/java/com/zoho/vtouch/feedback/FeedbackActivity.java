package com.zoho.vtouch.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zoho.zohoflow.R;

import java.util.Iterator;

import org.json.JSONObject;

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

    /** Says what each of the screen's switches sends. */
    @Override
    public void onHelpClicked() {
        show(R.string.feedback_help, getString(R.string.feedback_help_message));
    }

    /** Shows the diagnostic details a report carries when they are shared: the reporter's payload, a section a block. */
    @Override
    public void onDiagnosticsClicked() {
        JSONObject details = support.FeedbackConfig.getReporter().createPayload();
        StringBuilder text = new StringBuilder();
        for (Iterator<String> sections = details.keys(); sections.hasNext(); ) {
            String section = sections.next();
            text.append(text.length() > 0 ? "\n\n" : "").append(section);
            JSONObject entries = details.optJSONObject(section);
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                text.append("\n").append(key.trim()).append(": ").append(entries.opt(key));
            }
        }
        show(R.string.feedback_diagnostics, text);
    }

    private void show(int title, CharSequence message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }
}
