package app.contacts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.theme.ThemeManager;

/**
 * Base activity that applies the saved theme on creation and recreates itself when the theme
 * changes.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);
    }

    /**
     * Called by ThemeManager.setThemeAndRecreate after the new theme is stored.
     */
    public void onThemeChanged() {
        recreate();
    }
}
