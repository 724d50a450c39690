/*
 * Holds the views of a job detail screen together with the JobDetailViewModel it is bound to. A
 * subclass supplies the views by position and implements setViewModel. It reads the stored view
 * model back when rebinding to decide whether the progress bar shows.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel;

public abstract class JobDetailBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final ImageView icon;

  public final FrameLayout frame;

  public final ProgressBar progress;

  public final RelativeLayout headerLayout;

  public final RecyclerView recyclerView;

  public final TextView title;

  /**
   * Stays null until setViewModel is called. getViewModel returns whatever was last stored.
   */
  protected JobDetailViewModel viewModel;

  protected JobDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView icon, FrameLayout frame, ProgressBar progress,
      RelativeLayout headerLayout, RecyclerView recyclerView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.frame = frame;
    this.progress = progress;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  public abstract void setViewModel(JobDetailViewModel viewModel);

  public JobDetailViewModel getViewModel() {
    return viewModel;
  }
}
