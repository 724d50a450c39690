package app.contacts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.theme.ThemeManager;

/**
 * Base activity that runs the ThemeManager setup on creation, attaches its presenter while
 * resumed and saves the presenter with the instance state.
 */
public abstract class BasePresenterActivity extends AppCompatActivity implements BaseView {

    /**
     * Must be assigned before the activity resumes: onResume, onPause and onSaveInstanceState use
     * it without a null check.
     */
    protected BasePresenter presenter;

    public void setupToolbar(Toolbar toolbar, String title) {
    }

    public void closeActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenter.attachView(this);
    }

    /**
     * The presenter is handed to PresenterCache together with the outgoing bundle on every save.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PresenterCache.getInstance().savePresenter(this.presenter, outState);
    }
}
