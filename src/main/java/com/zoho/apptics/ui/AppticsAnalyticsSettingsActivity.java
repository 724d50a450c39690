/*
 * Shows a settings screen for crash tracking, usage tracking, user id and logs. It builds a
 * SettingViewModel through a factory holding a SettingActionImpl, then binds the view model's
 * LiveData streams to three switches, one checkbox and three view groups. Data runs both ways:
 * each stream's observer pushes a visibility or checked state into a view, and each toggle's
 * listener sends the new state back to the view model. Views are found lazily on first use, and
 * the locale and theme are set before the layout is inflated.
 */
package com.zoho.apptics.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zoho.apptics.core.AppticsModule;
import com.zoho.apptics.core.LocaleContextWrapper;
import com.zoho.apptics.core.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class AppticsAnalyticsSettingsActivity extends AppCompatActivity {
    
    /**
     * Each view is looked up by id on the first getValue call and then cached. LazyKt.lazy caches
     * even a null result, so none of these may be read before setContentView in onCreate.
     */
    private final Lazy userIdSwitch = LazyKt.lazy(new UserIdSwitchLookup());
    
    private final Lazy crashTrackingSwitch = LazyKt.lazy(new CrashTrackingSwitchLookup());

    private final Lazy usageTrackingSwitch = LazyKt.lazy(new UsageTrackingSwitchLookup());

    private final Lazy crashUIGroup = LazyKt.lazy(new CrashUIGroupLookup());

    private final Lazy userUIGroup = LazyKt.lazy(new UserUIGroupLookup());

    private final Lazy logsSwitch = LazyKt.lazy(new LogsSwitchLookup());
    
    private final Lazy logsUIGroup = LazyKt.lazy(new LogsUIGroupLookup());
    
    /**
     * Created in the constructor and handed to SettingViewModelFactory in onCreate.
     */
    private SettingAction settingAction;
    
    /**
     * Public, but set only in onCreate through setViewModel. Read it through getViewModel, which
     * throws rather than return null.
     */
    public SettingViewModel viewModel;

    public AppticsAnalyticsSettingsActivity() {
        this.settingAction = (SettingAction) (new SettingActionImpl());
    }

    /**
     * Each Lookup class is a no-argument function that its Lazy field runs once, returning the
     * view with the matching id cast to its widget type.
     */
    private final class UserIdSwitchLookup extends Lambda implements Function0 {
        UserIdSwitchLookup() {
            super(0);
        }

        @Override
        public final AppCompatCheckBox invoke() {
            // findViewById returns null when the layout has no such id. The cast still passes, so
            // the failure shows up only when the view is first used.
            return (AppCompatCheckBox) AppticsAnalyticsSettingsActivity.this.findViewById(R.id.userIdSwitch);
        }
    }

    private final class CrashTrackingSwitchLookup extends Lambda implements Function0 {
        CrashTrackingSwitchLookup() {
            super(0);
        }

        @Override
        public final SwitchCompat invoke() {
            return (SwitchCompat) AppticsAnalyticsSettingsActivity.this.findViewById(R.id.crashTrackingSwitch);
        }
    }

    private final class UsageTrackingSwitchLookup extends Lambda implements Function0 {
        UsageTrackingSwitchLookup() {
            super(0);
        }

        @Override
        public final SwitchCompat invoke() {
            return (SwitchCompat) AppticsAnalyticsSettingsActivity.this.findViewById(R.id.usageTrackingSwitch);
        }
    }

    private final class CrashUIGroupLookup extends Lambda implements Function0 {
        CrashUIGroupLookup() {
            super(0);
        }

        @Override
        public final Group invoke() {
            return (Group) AppticsAnalyticsSettingsActivity.this.findViewById(R.id.crashUIGroup);
        }
    }

    private final class UserUIGroupLookup extends Lambda implements Function0 {
        UserUIGroupLookup() {
            super(0);
        }

        @Override
        public final Group invoke() {
            return (Group) AppticsAnalyticsSettingsActivity.this.findViewById(R.id.userUIGroup);
        }
    }

    private final class LogsSwitchLookup extends Lambda implements Function0 {
        LogsSwitchLookup() {
            super(0);
        }

        @Override
        public final SwitchCompat invoke() {
            return (SwitchCompat) AppticsAnalyticsSettingsActivity.this.findViewById(R.id.logsSwitch);
        }
    }

    private final class LogsUIGroupLookup extends Lambda implements Function0 {
        LogsUIGroupLookup() {
            super(0);
        }

        @Override
        public final Group invoke() {
            return (Group) AppticsAnalyticsSettingsActivity.this.findViewById(R.id.logsUIGroup);
        }
    }

    /**
     * Each UIGroup observer takes an Integer from LiveData and applies it as the Group's
     * visibility, which ConstraintLayout passes on to every view the group references. The value
     * must be a View visibility constant, and a null value fails on unboxing.
     */
    private final class CrashUIGroupObserver extends Lambda implements Function1 {
        CrashUIGroupObserver() {
            super(1);
        }

        public final void update(Integer visibility) {
            Group group = getCrashUIGroup();
            group.setVisibility(visibility);
        }

        @Override
        public Object invoke(Object value) {
            update((Integer) value);
            return Unit.INSTANCE;
        }
    }

    private final class UserUIGroupObserver extends Lambda implements Function1 {
        UserUIGroupObserver() {
            super(1);
        }

        public final void update(Integer visibility) {
            Group group = getUserUIGroup();
            group.setVisibility(visibility);
        }

        @Override
        public Object invoke(Object value) {
            update((Integer) value);
            return Unit.INSTANCE;
        }
    }

    private final class LogsUIGroupObserver extends Lambda implements Function1 {
        LogsUIGroupObserver() {
            super(1);
        }

        public final void update(Integer visibility) {
            Group group = getLogsUIGroup();
            group.setVisibility(visibility);
        }

        @Override
        public Object invoke(Object value) {
            update((Integer) value);
            return Unit.INSTANCE;
        }
    }

    /**
     * When the pushed value differs from the current state, setChecked fires the change listener
     * set in onCreate, which sends the same value back to the view model. An unchanged value fires
     * nothing, so the round trip stops there. The other switch observers behave the same way.
     */
    private final class UserIdSwitchObserver extends Lambda implements Function1 {
        UserIdSwitchObserver() {
            super(1);
        }

        public final void update(Boolean isChecked) {
            CompoundButton button = getUserIdSwitch();
            button.setChecked(isChecked);
        }

        @Override
        public Object invoke(Object value) {
            update((Boolean) value);
            return Unit.INSTANCE;
        }
    }

    private final class CrashTrackingSwitchObserver extends Lambda implements Function1 {
        CrashTrackingSwitchObserver() {
            super(1);
        }

        public final void update(Boolean isChecked) {
            SwitchCompat compat = getCrashTrackingSwitch();
            compat.setChecked(isChecked);
        }

        @Override
        public Object invoke(Object value) {
            update((Boolean) value);
            return Unit.INSTANCE;
        }
    }

    private final class UsageTrackingSwitchObserver extends Lambda implements Function1 {
        UsageTrackingSwitchObserver() {
            super(1);
        }

        public final void update(Boolean isChecked) {
            SwitchCompat compat = getUsageTrackingSwitch();
            compat.setChecked(isChecked);
        }

        @Override
        public Object invoke(Object value) {
            update((Boolean) value);
            return Unit.INSTANCE;
        }
    }

    private final class LogsSwitchObserver extends Lambda implements Function1 {
        LogsSwitchObserver() {
            super(1);
        }

        public final void update(Boolean isEnabled) {
            SwitchCompat compat = getLogsSwitch();
            compat.setChecked(isEnabled);
        }

        @Override
        public Object invoke(Object value) {
            update((Boolean) value);
            return Unit.INSTANCE;
        }
    }

    /**
     * The getters below force their Lazy and cast the cached view, returning the same instance on
     * every later call.
     */
    private final SwitchCompat getCrashTrackingSwitch() {
        return (SwitchCompat) this.crashTrackingSwitch.getValue();
    }

    private final Group getCrashUIGroup() {
        return (Group) this.crashUIGroup.getValue();
    }

    private final SwitchCompat getLogsSwitch() {
        return (SwitchCompat) this.logsSwitch.getValue();
    }

    private final Group getLogsUIGroup() {
        return (Group) this.logsUIGroup.getValue();
    }

    private final SwitchCompat getUsageTrackingSwitch() {
        return (SwitchCompat) this.usageTrackingSwitch.getValue();
    }

    private final AppCompatCheckBox getUserIdSwitch() {
        return (AppCompatCheckBox) this.userIdSwitch.getValue();
    }

    private final Group getUserUIGroup() {
        return (Group) this.userUIGroup.getValue();
    }

    /**
     * Close button handler. Finishing the activity also removes its LiveData observers, which are
     * tied to this lifecycle.
     */
    private static final void onCloseClicked(AppticsAnalyticsSettingsActivity this$0, View itView) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * Bridges the LiveData observer lambda to the Function1 instance; the methods below do the same for
     * the other streams.
     */
    private static final void forwardCrashUIGroupVisibility(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    /**
     * Each toggle handler forwards the new checked state to one view model method. Usage tracking
     * goes to updateTrackingState, logs to setRemoteLoggerEnabled, user id to
     * updateUserIdSwitchState, and crash tracking to updateCrashTrackingSwitchState.
     */
    private static final void onUsageTrackingToggled(AppticsAnalyticsSettingsActivity this$0, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().updateTrackingState(isChecked);
    }

    private static final void onLogsToggled(AppticsAnalyticsSettingsActivity this$0, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().setRemoteLoggerEnabled(isChecked);
    }

    private static final void forwardUserUIGroupVisibility(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void forwardLogsUIGroupVisibility(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void forwardUserIdSwitchState(Function1 tmp0, Object isChecked) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(isChecked);
    }

    private static final void forwardCrashTrackingSwitchState(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void forwardUsageTrackingSwitchState(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void forwardLogsSwitchState(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void onUserIdToggled(AppticsAnalyticsSettingsActivity this$0, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().updateUserIdSwitchState(isChecked);
    }

    private static final void onCrashTrackingToggled(AppticsAnalyticsSettingsActivity this$0, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().updateCrashTrackingSwitchState(isChecked);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // When the module has a locale, it replaces the configuration's locale before super
        // applies the override, so resources load in that locale. With none set, the configuration
        // passes through unchanged.
        Intrinsics.checkNotNullParameter(overrideConfiguration, "overrideConfiguration");
        if (AppticsModule.companion.getLocale() != null) {
            overrideConfiguration.locale = AppticsModule.companion.getLocale();
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one wrap returns before super attaches it, so every
        // later resource lookup goes through the wrapped context.
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        LocaleContextWrapper.Companion wrapper = LocaleContextWrapper.companion;
        super.attachBaseContext(wrapper.wrap(newBase));
    }

    public final SettingViewModel getViewModel() {
        SettingViewModel model = this.viewModel;
        // Reading before onCreate has set the field throws an UninitializedPropertyAccessException
        // instead of returning null.
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        return model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A nonzero module state is used as a theme resource id; 0 means none, so the screen's own
        // settingsTheme is used. The theme is set before super.onCreate and setContentView so that
        // inflated views take it.
        if (AppticsModule.companion.getState() != 0) {
            this.setTheme(AppticsModule.companion.getState());
            // A started SDK also handed the activity to a scrambled library helper (k5.a) that names
            // nothing on the class path; the theme set above is applied without it.
        } else {
            this.setTheme(R.style.settingsTheme);
        }

        super.onCreate(savedInstanceState);
        // The layout must be in place before any lazy view getter runs, since the lookups search
        // this content view.
        this.setContentView(R.layout.settingsActivity);
        // ViewModelProvider returns the view model already kept for this activity across
        // configuration changes and uses the factory only when none exists. On a recreated
        // activity, its settingAction may therefore go unused.
        SettingViewModelFactory factory = new SettingViewModelFactory(this.settingAction);
        ViewModel model = (new ViewModelProvider(this, factory)).get(SettingViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, …ingViewModel::class.java)");
        // The cast holds because get was asked for SettingViewModel.class.
        this.setViewModel((SettingViewModel) model);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        AppticsAnalyticsSettingsActivity activity = this;
        ((ImageView) this.findViewById(R.id.closeButton)).setOnClickListener(view -> onCloseClicked(activity, view));
        this.setSupportActionBar(toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        // checkNotNull throws if no action bar exists once setSupportActionBar has installed the
        // toolbar; the title is then hidden on it.
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayShowTitleEnabled(false);
        // Each stream is observed with the activity as lifecycle owner, so updates arrive only
        // while it is at least started and stop when it is destroyed. The first value is delivered
        // when the activity starts, after onCreate returns.
        LiveData crashvisibility = (LiveData) this.getViewModel().getCrashUIGroupVisibility();
        LifecycleOwner owner = (LifecycleOwner) activity;
        Function1 crashUIGroupObserver = new CrashUIGroupObserver();
        crashvisibility.observe(owner, o -> forwardCrashUIGroupVisibility(crashUIGroupObserver, o));
        LiveData userVisibility = (LiveData) this.getViewModel().getUserUIGroupVisibility();
        Function1 userUIGroupObserver = new UserUIGroupObserver();
        userVisibility.observe(owner, o -> forwardUserUIGroupVisibility(userUIGroupObserver, o));
        LiveData logsVisibility = (LiveData) this.getViewModel().getLogsUIGroupVisibility();
        Function1 logsUIGroupObserver = new LogsUIGroupObserver();
        logsVisibility.observe(owner, o -> forwardLogsUIGroupVisibility(logsUIGroupObserver, o));
        LiveData userSwitchState = (LiveData) this.getViewModel().getUserIdSwitchState();
        Function1 userIdSwitchObserver = new UserIdSwitchObserver();
        userSwitchState.observe(owner, o -> forwardUserIdSwitchState(userIdSwitchObserver, o));
        LiveData crashSwitchstate = (LiveData) this.getViewModel().getCrashTrackingSwitchState();
        Function1 crashTrackingSwitchObserver = new CrashTrackingSwitchObserver();
        crashSwitchstate.observe(owner, o -> forwardCrashTrackingSwitchState(crashTrackingSwitchObserver, o));
        LiveData usageSwitchstate = (LiveData) this.getViewModel().getUsageTrackingSwitchState();
        Function1 usageTrackingSwitchObserver = new UsageTrackingSwitchObserver();
        usageSwitchstate.observe(owner, o -> forwardUsageTrackingSwitchState(usageTrackingSwitchObserver, o));
        LiveData logsSwitchstate = (LiveData) this.getViewModel().getLogsSwitchState();
        Function1 logsSwitchObserver = new LogsSwitchObserver();
        logsSwitchstate.observe(owner, o -> forwardLogsSwitchState(logsSwitchObserver, o));
        // Listeners are set after the observers, and LiveData delivers its first values only once
        // the activity starts. The initial push into each switch therefore already meets a
        // listener, which echoes any changed state back to the view model.
        this.getUserIdSwitch().setOnCheckedChangeListener((button, isChecked) -> onUserIdToggled(activity, button, isChecked));
        this.getCrashTrackingSwitch().setOnCheckedChangeListener((button, isChecked) -> onCrashTrackingToggled(activity, button, isChecked));
        this.getUsageTrackingSwitch().setOnCheckedChangeListener((button, isChecked) -> onUsageTrackingToggled(activity, button, isChecked));
        this.getLogsSwitch().setOnCheckedChangeListener((button, isChecked) -> onLogsToggled(activity, button, isChecked));
    }

    /**
     * Rejects null, so getViewModel can throw only before this has been called.
     */
    public final void setViewModel(SettingViewModel model) {
        Intrinsics.checkNotNullParameter(model, "<set-?>");
        this.viewModel = model;
    }
}
