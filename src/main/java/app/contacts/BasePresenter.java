/*
 * Base presenter that holds a model, a weak reference to its view and a loadingState flag that
 * starts true. attachView stores the view, gets task callbacks once, and when there is no model
 * and nothing is pending, marks pending and starts a thread that runs run. setModel clears
 * pending, stores the model and, if a view is attached, clears loading and posts updateView. Both
 * paths post updateView only when a view and a model are both present, so whichever of attach and
 * setModel happens second triggers the update.
 */
package app.contacts;

import android.os.Handler;

import androidx.databinding.ObservableBoolean;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.data.portal.TaskCallbacks;

import app.util2.Preconditions;

import com.zoho.zohoflow.ServiceFactory;

public abstract class BasePresenter implements Runnable {
    public final ObservableBoolean loadingState = new ObservableBoolean(true);
    protected TaskRunner taskRunner;
    protected Object model;
    public Handler handler = new Handler();
    public Boolean pending = false;
    /**
     * Weak so the presenter does not keep its view alive; getView can return null while viewRef is
     * still set, once the view has been collected.
     */
    private WeakReference viewRef;
    protected boolean isLoaded;
    protected boolean isLoading;
    protected TaskCallbacks subscription;

    public BasePresenter() {
        this.taskRunner = ServiceFactory.provideTaskRunner();
    }

    public void attachView(BaseView view) {
        viewRef = new WeakReference(view);
        if (subscription == null) {
            subscription = ServiceFactory.provideTaskCallbacks();
        }
        // The pending flag stops repeated attaches from starting more threads. For example,
        // attach, detach, then attach again before setModel starts only one thread.
        if (model == null && !pending) {
            pending = true;
            new Thread(this).start();
        }
        if (isReady()) {
            loadingState.set(false);

            handler.post(this::updateView);
        }
    }

    protected BaseView getView() {
        Reference weakRef = viewRef;
        if (weakRef == null) {
            return null;
        }
        return (BaseView) weakRef.get();
    }

    // Ready once a view has been attached and the model is loaded
    private boolean isReady() {
        // Checks the reference object, not its referent, so a view that has been collected still
        // counts as attached until detachView runs.
        return viewRef != null && model != null;
    }

    public void detachView() {
        viewRef = null;
    }

    protected abstract void updateView();

    protected void startLoading() {
        pending = true;
        loadingState.set(true);
    }

    protected void setModel(Object model) {
        // Holding the same lock as run makes clearing pending and storing the model a single step,
        // so run either finds the model already set or marks loading before the model is stored.
        synchronized (this) {
            clearPending();
            this.model = Preconditions.requireNonNullWithMessage(model, "Model is Null");
        }
        if (isReady()) {
            loadingState.set(false);
            // Posted rather than called directly, so updateView runs on the thread whose looper
            // the Handler was created on, even when setModel is called from a background thread.
            handler.post(this::updateView);
        }
    }

    private void clearPending() {
        pending = false;
    }

    @Override
    public void run() {
        // Runs on the thread that attachView starts; it only marks loading if the model still has
        // not arrived.
        synchronized (this) {
            if (model == null) {
                startLoading();
            }
        }
    }
}
