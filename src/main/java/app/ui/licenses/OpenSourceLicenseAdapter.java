/*
 * Shows open-source libraries as a RecyclerView list of names. Each created LicenseViewHolder gets
 * this adapter as its select listener. A tap then comes back as a position, which
 * onLibrarySelected maps to its LicenseDetails and passes on to the listener given at
 * construction.
 */
package app.ui.licenses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import res.LayoutIds;

import kotlin.collections.CollectionsKt;

import app.licenses.LicenseViewHolder;

import kotlin.jvm.internal.Intrinsics;

import app.licenses.model.LicenseDetails;

public final class OpenSourceLicenseAdapter extends RecyclerView.Adapter
		implements LicenseViewHolder.OnLibrarySelectListener {
	/**
	 * Starting from an empty list makes getItemCount return 0 until setLibraries is called.
	 */
	private List<LicenseDetails> libraries = CollectionsKt.emptyList();
	private final OnLicenseClickListener listener;
	
	public interface OnLicenseClickListener {
		void onLicenseClick(LicenseDetails licenseDetails);
	}
	public OpenSourceLicenseAdapter(OnLicenseClickListener openSourceLicenseListListener) {
		Intrinsics.checkNotNullParameter(openSourceLicenseListListener, "openSourceLicenseListListener");
		listener = openSourceLicenseListListener;
	}
	
	public final void setLibraries(List<LicenseDetails> libraries) {
		Intrinsics.checkNotNullParameter(libraries, "libraries");
		this.libraries = libraries;
		// Rebinds every row, since the adapter does not work out which entries changed. The list
		// is held by reference.
		notifyDataSetChanged();
	}
	
	@Override
	public void onLibrarySelected(final int position) {
		// The position must index the current list, or get throws IndexOutOfBoundsException.
		listener.onLicenseClick(libraries.get(position));
	}
	
	@Override
	public int getItemCount() {
		return libraries.size();
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
		((LicenseViewHolder) viewHolder).bindLibraryName(libraries.get(position).getLibraryName());
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// Passing false for attachToRoot leaves attaching the row to the RecyclerView; the parent
		// only supplies layout params.
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.licenseItemLayout, parent, false);
		Intrinsics.checkNotNull(view);
		LicenseViewHolder licenseViewHolder = new LicenseViewHolder(view);
		// Registers this adapter so taps on the row reach onLibrarySelected.
		licenseViewHolder.setOnLibrarySelectListener(this);
		return licenseViewHolder;
	}
}
