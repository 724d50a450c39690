/*
 * Base fragment for bottom sheets that owns a presenter and a BottomSheetBehavior. onAttach picks
 * the host: the context itself when it implements ViewContract, otherwise a proxy. onCreate and
 * onDestroy add and remove observers on two static ObservableFields that every sheet instance
 * shares. onViewCreated wires the optional close button and attaches the presenter, and
 * onDestroyView detaches it. onSaveInstanceState stores the presenter through PresenterCache and
 * the sheet's state. Every dismiss path goes through dismiss2, which sets the behaviour state to
 * 5.
 */
package app.contacts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import app.res.ProxyFactory;
import app.res.ResourceIds;
import app.res.ViewContract;
import app.util2.LogUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class BaseBottomSheetFragment<P extends BasePresenter> extends Fragment implements BaseView {
    private final Handler handler = new Handler();

    protected ProgressBar progressBar;
    public BottomSheetBehavior bottomSheetBehavior;
    protected FrameLayout contentContainer;
    protected View closeButton;
    public P presenter;

    /**
     * Static, so all sheets share one value; setting it from one sheet fires the observer of every
     * sheet that is between onCreate and onDestroy.
     */
    protected static ObservableField expandedState = new ObservableField(true);
    protected static ObservableField titleState = new ObservableField();
    private Observable.OnPropertyChangedCallback titleObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable _this, int i) {
            LogUtils.logDebug("title changed" + BaseBottomSheetFragment.titleState.get());
        }
    };
    /**
     * expandedState must hold a non-null Boolean, because the value is unboxed when it is passed
     * to onExpandedChanged and a null would throw.
     */
    private Observable.OnPropertyChangedCallback expandedObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable _this, int i) {
            BaseBottomSheetFragment.this.onExpandedChanged((Boolean) BaseBottomSheetFragment.expandedState.get());
        }
    };

    public ViewContract host;

    /**
     * The dismiss overlay that addDismissOverlay gives the sheet, set and read by its subclasses.
     */
    protected View mViewDisabler;

    /**
     * The host under the name the Kotlin sheets read (mListener).
     */
    public ViewContract getMListener() {
        return host;
    }

    /**
     * The dismiss overlay under the name some sheets use (sheetView).
     */
    public View getSheetView() {
        return mViewDisabler;
    }

    public void setSheetView(View sheetView) {
        mViewDisabler = sheetView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the context does not implement ViewContract, host is taken from
        // ProxyFactory.createProxy, so the field is assigned on either path.
        if (context instanceof ViewContract) {
            host = (ViewContract) context;
        } else {
            host = (ViewContract) ProxyFactory.createProxy(ViewContract.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    // Paired with the removals in onDestroy. The anonymous observers hold a reference to this
    // fragment, so leaving them on the static fields would keep a destroyed fragment reachable and
    // still receiving changes.
    titleState.addOnPropertyChangedCallback(this.titleObserver);
    expandedState.addOnPropertyChangedCallback(this.expandedObserver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu before the super call means this sheet starts from an empty menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    titleState.removeOnPropertyChangedCallback(this.titleObserver);
    expandedState.removeOnPropertyChangedCallback(this.expandedObserver);
    }

    @Override
    public void onDestroyView() {
        // Only the view reference is dropped and the presenter field is kept, so getView returns
        // null from here on and a later onViewCreated can attach the same presenter again.
        BasePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (presenter != null) {
            // Saved only when a presenter exists; the behaviour's int state is stored under the
            // key BottomSheetState whenever a behaviour is set.
            PresenterCache.getInstance().savePresenter(presenter, outState);
        }

        if (bottomSheetBehavior != null) {
            outState.putInt("BottomSheetState", bottomSheetBehavior.getState());
        }
    }

    /**
     * Called by the expanded observer and passes the expanded flag straight to host.setLoading.
     */
    public void onExpandedChanged(boolean z) {
        host.setLoading(z);
    }

    public void onSetup() {
    }

    @Override
    public void showEmptyState2() {
        // The interface method delegates to the overridable no-op, so subclasses change the
        // behaviour by overriding showEmptyState.
        showEmptyState();
    }

    @Override
    public void hideLoading2() {
        // Same delegation as showEmptyState2, here to the overridable hideLoading.
        hideLoading();
    }

    public void showEmptyState() {
    }

    public void hideLoading() {
    }

    public void showLoading() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The close button is optional, so a layout without that id gets no listener. A click does
        // nothing until bottomSheetBehavior has been assigned.
        View closeBtn = view.findViewById(ResourceIds.closeButton);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> {
                if (bottomSheetBehavior != null) {
                    // 5 hides the bottom sheet
                    bottomSheetBehavior.setState(5);
                }
            });
        }

        // attachView may start loading the model, and it posts updateView right away if the model
        // is already loaded.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    public void dismiss2() {
        // Does nothing while bottomSheetBehavior is null; dismissSheet and dismiss are aliases for
        // this method.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(5);
        }
    }

    public void dismissSheet() {
        dismiss2();
    }

    public void dismiss() {
        dismiss2();
    }
}
