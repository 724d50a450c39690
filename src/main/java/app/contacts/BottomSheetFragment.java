/*
 * Bottom sheet fragment that mirrors two static observables, a title and an expanded flag, onto a
 * ViewContract listener, and ties an optional presenter to its view's lifecycle. The listener is
 * set in onAttach, so it exists before onCreate registers the property callbacks that use it;
 * onDestroy unregisters them. Because the observables are static, a change made anywhere reaches
 * every instance between its onCreate and onDestroy. When a presenter is set, it is attached in
 * onViewCreated and onStart, detached in onStop and onDestroyView, and handed to PresenterCache
 * when state is saved.
 */
package app.contacts;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import app.sheet.BaseBottomSheetFragment;
import app.res.ProxyFactory;
import app.res.StringIds;
import app.res.ViewContract;
import app.util2.LogUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet fragment that forwards the shared title and state observables to its host
 * and attaches its presenter while its view is started.
 */
public class BottomSheetFragment<P extends BasePresenter> extends BaseBottomSheetFragment implements BaseView {

    /**
     * Shared by all instances and empty until something sets it, so a recreated view can replay a
     * null title to the listener.
     */
    protected static ObservableField titleObservable = new ObservableField();
    /**
     * Starts as TRUE, so a recreated sheet replays an expanded state even if nothing ever changed
     * it.
     */
    protected static ObservableField expandedObservable = new ObservableField(Boolean.TRUE);

    protected ViewContract sheetListener;
    protected BottomSheetBehavior sheetBehavior;

    protected BasePresenter presenter;

    private Observable.OnPropertyChangedCallback titleCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            BottomSheetFragment.this.applyTitle((String) titleObservable.get());
        }
    };
    private Observable.OnPropertyChangedCallback expandedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            BottomSheetFragment.this.applyExpandedState(((Boolean) expandedObservable.get()).booleanValue());
        }
    };

    /**
     * Both apply methods call the listener, which is either the host activity or the ProxyFactory
     * object from onAttach, so they must not run before onAttach.
     */
    public void applyExpandedState(boolean isExpanded) {
        this.sheetListener.setLoading(isExpanded);
    }

    public void applyTitle(String title) {
        LogUtils.logDebug("title changed in bottom sheet" + title);
        this.sheetListener.showAlert(title);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that implements ViewContract receives the calls directly; any other host gets the
        // field filled from ProxyFactory instead.
        if (context instanceof ViewContract) {
            this.sheetListener = (ViewContract) context;
            return;
        }
        Object proxy = ProxyFactory.createProxy(ViewContract.class);
        this.sheetListener = (ViewContract) proxy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleObservable.addOnPropertyChangedCallback(this.titleCallback);
        expandedObservable.addOnPropertyChangedCallback(this.expandedCallback);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), StringIds.bottomSheetTheme);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears every item already in the menu before the superclass runs, so this sheet starts
        // from an empty menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        titleObservable.removeOnPropertyChangedCallback(this.titleCallback);
        expandedObservable.removeOnPropertyChangedCallback(this.expandedCallback);
    }

    @Override
    public void onDestroyView() {
        // Detaches before the superclass tears down the view, so the presenter stops addressing
        // this view first.
        BasePresenter p = this.presenter;
        if (p != null) {
            p.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a presenter, nothing is written to the bundle.
        if (this.presenter != null) {
            PresenterCache.getInstance().savePresenter(this.presenter, outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BasePresenter p = this.presenter;
        if (p != null) {
            p.attachView(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        BasePresenter p = this.presenter;
        if (p != null) {
            p.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BasePresenter p = this.presenter;
        if (p != null) {
            p.attachView(this);
        }
        // Only on recreation are the current shared values pushed again; for example, a sheet
        // rebuilt after rotation gets the last title and the expanded flag (TRUE if never changed)
        // sent straight to the listener.
        if (savedInstanceState != null) {
            applyTitle((String) titleObservable.get());
            applyExpandedState(((Boolean) expandedObservable.get()).booleanValue());
        }
    }
}
