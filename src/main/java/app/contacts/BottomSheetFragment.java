package app.contacts;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.databinding.h_2;
import androidx.databinding.j_2;

import app.bottomsheet.BaseBottomSheetFragment;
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
     * Static, so every instance shares one title and one expanded value; each fragment passes its
     * own callbacks in onCreate and again in onDestroy.
     */
    protected static j_2 titleObservable = new j_2();
    /**
     * Starts as true, so a fresh sheet forwards true until the value changes.
     */
    protected static j_2 expandedObservable = new j_2(Boolean.TRUE);

    protected ViewContract sheetListener;
    protected BottomSheetBehavior sheetBehavior;

    protected BasePresenter presenter;

    /**
     * The callbacks read the shared value when they run and forward it through sheetListener.
     */
    private h_2.a_2 titleCallback = new h_2.a_2() {
        @Override
        public void d(h_2 observable, int i) {
            BottomSheetFragment.this.applyTitle((String) titleObservable.z());
        }
    };
    private h_2.a_2 expandedCallback = new h_2.a_2() {
        @Override
        public void d(h_2 observable, int i) {
            BottomSheetFragment.this.applyExpandedState(((Boolean) expandedObservable.z()).booleanValue());
        }
    };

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
        // Without a ViewContract host, a proxy from ProxyFactory stands in, so the forwarding
        // calls still have a listener.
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
        titleObservable.c(this.titleCallback);
        expandedObservable.c(this.expandedCallback);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), StringIds.bottomSheetTheme);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Existing menu items are cleared before the base implementation runs.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        titleObservable.v(this.titleCallback);
        expandedObservable.v(this.expandedCallback);
    }

    @Override
    public void onDestroyView() {
        // presenter may be null in this class, so every lifecycle hook checks it first.
        BasePresenter p = this.presenter;
        if (p != null) {
            p.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.presenter != null) {
            PresenterCache.getInstance().savePresenter(this.presenter, outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // attachView can run twice, from onViewCreated and then from onStart, before any detach.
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
        // On recreation the current shared title and state are applied to the new view directly
        // instead of waiting for a change.
        if (savedInstanceState != null) {
            applyTitle((String) titleObservable.z());
            applyExpandedState(((Boolean) expandedObservable.z()).booleanValue());
        }
    }
}
