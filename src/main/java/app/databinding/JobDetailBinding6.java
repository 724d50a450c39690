package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohoflow.jobs.jobdetail.view_model.JobDetailViewModel;

/**
 * Holds twelve views plus a JobDetailViewModel. Subclasses supply the views through the
 * constructor and the model through setViewModel.
 */
public abstract class JobDetailBinding6 extends ViewDataBinding  {

    @Bindable
    protected JobDetailViewModel mViewModel;
    @NonNull
    public final View headerDivider;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final View emptyDivider;
    @NonNull
    public final LinearLayout detailContainer;
    @NonNull
    public final RecyclerView listOne;
    @NonNull
    public final RecyclerView listTwo;
    @NonNull
    public final RecyclerView listThree;
    @NonNull
    public final RecyclerView listFour;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;

    /**
     * The order must match the subclass call exactly. The four RecyclerViews and the four
     * TextViews sit in runs of the same type, so a reordering still compiles but binds the wrong
     * list or label.
     */
    protected JobDetailBinding6(Object _bindingComponent, View _root
            , int _localFieldCount
            , View headerDivider
            , View footerDivider
            , View emptyDivider
            , LinearLayout detailContainer
            , RecyclerView listOne
            , RecyclerView listTwo
            , RecyclerView listThree
            , RecyclerView listFour
            , TextView labelOne
            , TextView labelTwo
            , TextView labelThree
            , TextView labelFour
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        this.headerDivider = headerDivider;
        this.footerDivider = footerDivider;
        this.emptyDivider = emptyDivider;
        this.detailContainer = detailContainer;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listThree = listThree;
        this.listFour = listFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }
    /**
     * The argument may be null.
     */
    public abstract void setViewModel(@Nullable JobDetailViewModel viewModel);

}
