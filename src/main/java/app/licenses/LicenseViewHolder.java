/*
 * Row holder for a license list: it binds a library name into a text view and reports taps by the
 * holder's adapter position. The constructor's click listener reads onLibrarySelectListener only
 * when the row is tapped. The listener must therefore be assigned before the first tap, or
 * getOnLibrarySelectListener throws.
 */
package app.licenses;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.res.ResourceIds;

public final class LicenseViewHolder extends RecyclerView.ViewHolder {
    private final TextView libraryNameView;
    public OnLibrarySelectListener onLibrarySelectListener;

    public LicenseViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // The item layout must contain license_list_item_lib_name; if it is missing, the
        // constructor fails the non-null check.
        View findViewById = itemView.findViewById(ResourceIds.license_list_item_lib_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.libraryNameView = (TextView) findViewById;
        LicenseViewHolder licenseViewHolder = this;
        itemView.setOnClickListener(view -> onItemClicked(licenseViewHolder, view));
    }

    private static final void onItemClicked(LicenseViewHolder licenseViewHolder, View view) {
        // getBindingAdapterPosition returns RecyclerView.NO_POSITION when the holder is not bound
        // to an adapter, and that value is passed on unchanged.
        licenseViewHolder.getOnLibrarySelectListener().onLibrarySelected(licenseViewHolder.getBindingAdapterPosition());
    }

    public final void bindLibraryName(String openSourceLicenseName) {
        Intrinsics.checkNotNullParameter(openSourceLicenseName, "openSourceLicenseName");
        this.libraryNameView.setText(openSourceLicenseName);
    }

    /**
     * Throws UninitializedPropertyAccessException when no listener has been set; the return null
     * after it is never reached.
     */
    public final OnLibrarySelectListener getOnLibrarySelectListener() {
        OnLibrarySelectListener onLibrarySelectListener = this.onLibrarySelectListener;
        if (onLibrarySelectListener != null) {
            return onLibrarySelectListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onLibrarySelectListener");
        return null;
    }

    public final void setOnLibrarySelectListener(OnLibrarySelectListener onLibrarySelectListener) {
        Intrinsics.checkNotNullParameter(onLibrarySelectListener, "<set-?>");
        this.onLibrarySelectListener = onLibrarySelectListener;
    }

    public interface OnLibrarySelectListener {
        void onLibrarySelected(int i);
    }
}
