/*
 * Binds a JobDetailViewModel to the job detail layout. It follows the chain from the view model to
 * its extension presenter to that presenter's loading ObservableBoolean, listens to that
 * observable, and shows the progress bar only while loading is true. Changes arrive through
 * setViewModel or through the observable's callback into onFieldChange. Each sets a dirty bit, and
 * executeBindings acts on the bits it takes.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.jobdetail.fields.JobAttachmentsManager;
import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel;

public class JobDetailBindingImpl extends JobDetailBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 3 to 6 are found by view id. Slots 0 to 2 come from the layout's binding tags.
    sViewsWithIds.put(ResourceIds.header_layout, 3);
    sViewsWithIds.put(ResourceIds.recycler_view, 4);
    sViewsWithIds.put(ResourceIds.icon, 5);
    sViewsWithIds.put(ResourceIds.container, 6);
  }

  /**
   * Bit 0x1 means the loading observable changed, 0x2 means the view model was replaced, and 0x4
   * means a full refresh. Starting at -1 keeps everything pending until the first pass.
   */
  private long mDirtyFlags = -1L;

  public JobDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private JobDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves a single observed-field slot, used for the loading observable.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.ProgressBar) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the lookup tags of the views whose slots came from binding tags.
    this.frame.setTag(null);
    this.progress.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Local field 0 is the loading observable registered in executeBindings.
      case 0:
        return onChangeExtensionPresenter((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onChangeExtensionPresenter(ObservableBoolean ExtensionPresenter_loading,
      int fieldId) {
    switch (fieldId) {
      // 0 means the whole observable changed
      case 0: {
        synchronized(this) {
      mDirtyFlags |= 0x1L;
          }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    JobDetailViewModel viewModel = this.viewModel;
    ObservableBoolean extensionPresenterLoadingObservable = null;
    JobAttachmentsManager javaLangObjectNullExtensionPresenter = null;
    boolean extensionPresenterLoading = false;
    int viewModelMExtensionPresenterLoadingViewGONEViewVISIBLE = 0;
    // Any of the three bits re-reads the whole chain. A null view model or a null presenter leaves
    // the observable null and loading false, which hides the bar.
    if ((dirtyFlags & 0x7L) != 0) {


        if (viewModel != null) {
          // read viewModel.mExtensionPresenter
          javaLangObjectNullExtensionPresenter = viewModel.getMExtensionPresenter();
        }
        if (javaLangObjectNullExtensionPresenter != null) {
          // read viewModel.mExtensionPresenter.loading
          extensionPresenterLoadingObservable = javaLangObjectNullExtensionPresenter.getLoading();
        }
      // Moves the listener for local field 0 to the current observable, so its changes call
      // onFieldChange. Passing null drops any earlier listener.
      updateRegistration(0, extensionPresenterLoadingObservable);


      if (extensionPresenterLoadingObservable != null) {
        extensionPresenterLoading = extensionPresenterLoadingObservable.get();
      }
      if((dirtyFlags & 0x7L) != 0) {
        if(extensionPresenterLoading) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }


      // The value 0 is View.VISIBLE. For example, when loading flips to true,
      // onChangeExtensionPresenter sets 0x1, and the next pass sets the bar to VISIBLE. When
      // loading flips back to false, the bar becomes GONE.
      viewModelMExtensionPresenterLoadingViewGONEViewVISIBLE = ((extensionPresenterLoading) ? (0) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {

      this.progress.setVisibility(viewModelMExtensionPresenterLoadingViewGONEViewVISIBLE);
    }
    // The Medium font is applied only on a full refresh, not on view model or loading changes.
    if ((dirtyFlags & 0x4L) != 0) {
      ViewUtilsKt.setFontFamily(this.title, "Medium");
    }
  }

  @Override
  public void setViewModel(JobDetailViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 makes the next pass re-read the presenter, which also moves the listener to the
      // new view model's loading observable.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true only for BR.viewModel. Other ids return false and leave the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((JobDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
