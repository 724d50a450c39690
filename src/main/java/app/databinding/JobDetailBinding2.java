/*
 * Abstract binding for a frame container and a RecyclerView, plus a bindable job detail view model
 * whose storing is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel;

public abstract class JobDetailBinding2 extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final RecyclerView jobList;

    @Bindable
    protected JobDetailViewModel mViewModel;

    protected JobDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout contentFrame, RecyclerView jobList) {
      super(_bindingComponent, _root, _localFieldCount);
      this.contentFrame = contentFrame;
      this.jobList = jobList;
    }

  /**
   * Subclasses store the given view model, which may be null, for their bindings to read.
   */
  public abstract void setViewModel(@Nullable JobDetailViewModel viewModel);
}
