package app.itemlist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import languagedata.ItemProvider;

import app.databinding.PanelBaseBinding;
import app.res.ResourceIdsA;
import app.util2.UiUtils;

import gj.l_2;

import app.collections.m_2;

import java.util.List;

import languageselect.LanguageViewHolder;

import locale.LocaleLanguage;

/**
 * Shows the items from ItemProvider. The list is fetched once, when the adapter is constructed.
 */
public final class ItemSelectionAdapter extends RecyclerView.Adapter {

   private final List items;
   private final l_2 itemSelectedListener;

   public ItemSelectionAdapter(l_2 itemSelected) {
      super();
      m_2.f(itemSelected, "itemSelected");
      itemSelectedListener = itemSelected;
      this.items = ItemProvider.getItems();
   }

   /**
    * The item must be a LocaleLanguage, and position must be below getItemCount, or the get or the
    * cast throws.
    */
   public void bindItem(LanguageViewHolder holder, int position) {
      m_2.f(holder, "holder");
      holder.bind((LocaleLanguage)this.items.get(position));
   }

   @Override
   public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      m_2.f(parent, "parent");
      Context context = parent.getContext();
      m_2.e(context, "getContext(...)");
      ViewDataBinding binding =
              DataBindingUtil.inflate(UiUtils.getLayoutInflater(context), ResourceIdsA.panel_base, parent, false);
      m_2.e(binding, "inflate(...)");
      PanelBaseBinding bind = (PanelBaseBinding) binding;
      // Every row shares the same selection listener.
      l_2 listener = this.itemSelectedListener;
      return new LanguageViewHolder(bind, listener);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // This cast holds because onCreateViewHolder only ever creates LanguageViewHolder.
      this.bindItem((LanguageViewHolder)holder, position);
   }
}
