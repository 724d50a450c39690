/*
 * Binds one service row to a DetailModel presenter through data binding and relays row events both
 * ways. A click on the row goes to the presenter's onItemClick, while the presenter can call back
 * through the ServiceItemView methods to dim or restore the row, show a toast, or forward a
 * service id to the click listener given at construction. bind must run before the row is clicked,
 * because the click handler casts the presenter that bindPresenter stores.
 */
package app.addrequest.ui;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.databinding.DetailBinding;
import app.contacts.BaseViewHolder;
import app.portal3.DetailModel;
import app.res.ResourceIdsD;
import app.util2.PrefsUtils;
import app.util2.StringUtilsKt;
import app.util2.ToastUtilsKt;

public final class ServiceViewHolder extends BaseViewHolder implements ServiceItemView {
    private final DetailBinding binding;
    private final Function1 itemClickListener;

    public ServiceViewHolder(View itemView, Function1 itemClickListener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.itemClickListener = itemClickListener;
        // The binding is treated as possibly null; each use below checks it and does nothing when
        // it is absent.
        this.binding = (DetailBinding) DataBindingUtil.bind(itemView);
        ServiceViewHolder holder = this;
        itemView.setOnClickListener(view -> onItemViewClicked(holder, view));
    }

    @Override
    public void onServiceClicked(String serviceId) {
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        this.itemClickListener.invoke(serviceId);
    }

    public void bind(DetailModel presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // The presenter is stored in the base holder first so the click handler and the binding
        // work on the same model.
        super.bindPresenter(presenter);
        DetailBinding detailBinding = this.binding;
        if (detailBinding != null) {
            detailBinding.setDetailModel(presenter);
        }
        DetailBinding pendingBinding = this.binding;
        if (pendingBinding != null) {
            // executePendingBindings applies the new model right away instead of on the next
            // frame, so a recycled row does not briefly show the previous item's values.
            pendingBinding.executePendingBindings();
        }
    }

    @Override
    public void resetAlpha() {
        View view;
        DetailBinding detailBinding = this.binding;
        if (detailBinding == null || (view = detailBinding.itemContainer) == null) {
            return;
        }
        view.setAlpha(1.0f);
    }

    @Override
    public void navigateHome() {
        // Shows a toast whose text fills the service toast format with
        // PrefsUtils.getCurrentServiceSingular(); no navigation happens here.
        ToastUtilsKt.showAppToast(StringUtilsKt.getFormattedString(ResourceIdsD.serviceToastFormat, PrefsUtils.getCurrentServiceSingular()));
    }

    @Override
    public void dimItem() {
        View view;
        DetailBinding detailBinding = this.binding;
        // Alpha 0.2 marks the row as dimmed and resetAlpha restores it with 1.0; both do nothing
        // when the binding or its itemContainer is missing.
        if (detailBinding == null || (view = detailBinding.itemContainer) == null) {
            return;
        }
        view.setAlpha(0.2f);
    }

    private static final void onItemViewClicked(ServiceViewHolder holder, View view) {
        ((DetailModel) holder.presenter).onItemClick();
    }
}
