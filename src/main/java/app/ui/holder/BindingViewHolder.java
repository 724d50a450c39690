/*
 * Holds the generated ExtensionDetailBinding for one RecyclerView row and passes its root view to
 * the ViewHolder, so the bound views are reached through getBinding.
 */
package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ExtensionDetailBinding;

public final  class BindingViewHolder extends RecyclerView.ViewHolder {

    private final ExtensionDetailBinding binding;

    public BindingViewHolder(ExtensionDetailBinding mBinding) {
        super(mBinding.getRoot());
        this.binding = mBinding;
    }

    public final ExtensionDetailBinding getBinding() {
        return binding;
    }


}
