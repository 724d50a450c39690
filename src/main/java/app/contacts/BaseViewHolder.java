package app.contacts;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.Preconditions;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements BaseView {
    protected BasePresenter presenter;

    public BaseViewHolder(View view) {
        super((View) Preconditions.requireNonNullWithMessage(view, "View is not available"));
    }

    public Context getContext() {
        return this.itemView.getContext();
    }

    /**
     * Detaches this holder from the presenter too, so an update the presenter posted earlier does
     * not reach a recycled holder.
     */
    public void unbindPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    /**
     * Attaches this holder as the presenter's view at once, so updateView is posted if a model is
     * loaded.
     */
    public void bindPresenter(BasePresenter basePresenter) {
        presenter = (BasePresenter) Preconditions.requireNonNullWithMessage(basePresenter, "Presenter is null");
        presenter.attachView(this);
    }
}
