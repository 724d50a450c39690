/*
 * RecyclerView adapter that shows the supported languages, each in a LanguageViewHolder built on
 * the panel_base data-binding layout. The language list is fetched once in the constructor, and
 * every holder created gets the same selection listener.
 */
package app.itemlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.locale2.LocaleUtils;

import app.databinding.PanelBaseBinding;
import app.res.ResourceIdsA;
import app.util2.UiExtensionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import languageselect.LanguageViewHolder;

import locale.LocaleLanguage;

public final class ItemSelectionAdapter extends RecyclerView.Adapter {

   private final List items;
   private final Function1 itemSelectedListener;

   public ItemSelectionAdapter(Function1 itemSelected) {
      super();
      Intrinsics.checkNotNullParameter(itemSelected, "itemSelected");
      itemSelectedListener = itemSelected;
      // Fetched only here. getItemCount and binding read this same list reference afterwards.
      this.items = LocaleUtils.getSupportedLanguages();
   }

   public void bindItem(LanguageViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      holder.bind((LocaleLanguage)this.items.get(position));
   }

   @Override
   public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Context context = parent.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      // attachToParent must stay false because RecyclerView attaches item views itself.
      ViewDataBinding binding =
              DataBindingUtil.inflate(UiExtensionsKt.getLayoutInflater(context), ResourceIdsA.panel_base, parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      // The cast assumes panel_base generates PanelBaseBinding, so any other layout id would fail
      // here.
      PanelBaseBinding bind = (PanelBaseBinding) binding;
      Function1 listener = this.itemSelectedListener;
      return new LanguageViewHolder(bind, listener);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Every holder comes from onCreateViewHolder, so the cast to LanguageViewHolder holds. Each
      // item must be a LocaleLanguage.
      this.bindItem((LanguageViewHolder)holder, position);
   }
}
