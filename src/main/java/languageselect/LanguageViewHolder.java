package languageselect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.PanelBaseBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import locale.LocaleLanguage;

/**
 * One language row: its name, a mark when it is the current one, and a click that hands the
 * language to the listener.
 */
public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    private final PanelBaseBinding binding;
    private final Function1 itemSelected;

    public LanguageViewHolder(PanelBaseBinding binding, Function1 itemSelected) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(itemSelected, "itemSelected");
        this.binding = binding;
        this.itemSelected = itemSelected;
    }

    public final void bind(LocaleLanguage language) {
        Intrinsics.checkNotNullParameter(language, "language");
        binding.caption.setText(language.getDisplayLanguage());
        binding.avatar.setVisibility(language.isCurrentlySelected() ? View.VISIBLE : View.GONE);
        binding.panel.setOnClickListener(v -> itemSelected.invoke(language));
    }
}
