/*
 * Builds a full-size coordinator whose content frame holds a back card and a front card stacked on
 * it. Children added after construction, such as those from XML, are routed into the front card.
 * The constructor reads the styled attributes, sets up the root, adds the frame and cards,
 * attaches a BottomSheetBehavior to the frame unless startCollapsed is set, then styles the cards.
 * The addView override relies on the ids and the childrenAdded flag being set in that order. With
 * dismissOnTap, a tap on the layout hides the sheet through the behavior.
 */
package com.zoho.zohoflow.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.res.ResourceIds;
import app.res.StyleableIds;

public final class BottomSheetLayout extends CoordinatorLayout {
   private final FrameLayout contentFrame;
   private final CardView frontCard;
   private final CardView backCard;
   private boolean startCollapsed;
   private BottomSheetBehavior bottomSheetBehavior;
   /**
    * False until addChildViews finishes; the addView override reads it to choose between the
    * content frame and the front card.
    */
   private boolean childrenAdded;
   private boolean dismissOnTap;
   private View dismissView;
   private int contentId;
   private int frontCardId;

   public BottomSheetLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.contentFrame = new FrameLayout(context);
        this.frontCard = new CardView(context);
        this.backCard = new CardView(context);
        this.contentId = ResourceIds.bottom_sheet_content;
        this.frontCardId = ResourceIds.bottom_sheet_card;
        TypedArray typedArray = context.obtainStyledAttributes(attr, StyleableIds.BottomSheetLayout, 0, 0);

        try {
            this.startCollapsed = typedArray.getBoolean(StyleableIds.BottomSheetLayout_startCollapsed, false);
            this.dismissOnTap = typedArray.getBoolean(StyleableIds.BottomSheetLayout_dismissOnTap, false);
            // When these attributes are absent, the defaults assigned above are kept.
            this.contentId = typedArray.getResourceId(StyleableIds.BottomSheetLayout_contentId, ResourceIds.bottom_sheet_content);
            this.frontCardId = typedArray.getResourceId(StyleableIds.BottomSheetLayout_frontCardId, ResourceIds.bottom_sheet_card);
        } finally {
            typedArray.recycle();
        }

        // These ids must be set before addChildViews, because the addView override recognises the
        // content frame only by comparing ids.
        this.contentFrame.setId(this.contentId);
        this.frontCard.setId(this.frontCardId);

        this.setupRootLayout();
        this.addChildViews();
        this.setupBehavior();
        this.setupBackCard();
        this.setupFrontCard();

        if (this.isInEditMode() && !this.startCollapsed) {
            BottomSheetBehavior sheetBehavior = this.bottomSheetBehavior;
            if (sheetBehavior != null) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

   }

   /**
    * Each call here passes through the addView override below. The frame matches contentFrame's id
    * and goes into this layout. The back and front cards are added before childrenAdded turns
    * true, so they land inside the frame, back card first so the front card draws over it. Setting
    * the flag last sends later children to the front card.
    */
   private void addChildViews() {
      this.addView(this.contentFrame);
      this.addView(this.backCard);
      this.addView(this.frontCard);
      this.childrenAdded = true;
   }

   private void setupFrontCard() {
      CardView card = this.frontCard;
      // The front card fills the frame, but its -56 bottom margin, in raw pixels unlike the
      // dp-converted radius and elevation, pushes its lower edge 56 pixels past the frame's
      // bottom.
      card.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      ViewGroup.LayoutParams current = card.getLayoutParams();
      ViewGroup.MarginLayoutParams layoutParams = current instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams)current : null;
      if (layoutParams != null) {
         layoutParams.setMargins(0, 0, 0, -56);
      }

      card.setRadius((float)this.dpToPx(25));
      card.setCardElevation((float)this.dpToPx(18));
      ViewCompat.setElevation(card, (float)18);
   }

   private void setupBackCard() {
      CardView card = this.backCard;
      card.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
      ViewGroup.LayoutParams current = card.getLayoutParams();
      ViewGroup.MarginLayoutParams layoutParams = current instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams)current : null;
      if (layoutParams != null) {
         // The back card's top edge sits 24dp below the front card's top edge.
         layoutParams.setMargins(0, this.dpToPx(24), 0, 0);
      }

      card.setCardElevation((float)this.dpToPx(18));
      ViewCompat.setElevation(card, (float)18);
   }

   private final void setupBehavior()
   {
      FrameLayout docLayout = this.contentFrame;
      LayoutParams params = new LayoutParams(-1, -1);
      docLayout.setLayoutParams(params);
      // With startCollapsed the frame gets no behavior and bottomSheetBehavior stays null, so the
      // edit-mode expand and tap-to-dismiss both do nothing.
      if (!this.startCollapsed) {
         
        ViewGroup.LayoutParams param = this.contentFrame.getLayoutParams();
         LayoutParams paramsLR = (param instanceof LayoutParams) ? (LayoutParams) param : null;
         if (paramsLR != null) {
            paramsLR.setBehavior(new BottomSheetBehavior());
         }


        ViewGroup.LayoutParams paramsL = this.contentFrame.getLayoutParams();

                   LayoutParams params1 = null;
              if (paramsL instanceof LayoutParams) {
                 params1 = (LayoutParams) paramsL;
              }

         CoordinatorLayout.Behavior behavior = null;
         if (params1 != null) {
            Behavior paramsB = params1.getBehavior();
            behavior = paramsB;
         }

         this.bottomSheetBehavior = behavior instanceof BottomSheetBehavior ? (BottomSheetBehavior)behavior : null;
      }

   }

   private void setupRootLayout() {
      this.setLayoutParams(new LayoutParams(-1, -1));
      // dismissView is set to this layout here; without dismissOnTap it stays null until setView
      // is called.
      if (this.dismissOnTap) {
         this.dismissView = this;
         this.setOnClickListener(view -> onRootClicked(this, view));
      }

   }

   @Override
   public void addView(View child, int index, ViewGroup.LayoutParams params) {
      // The content frame itself goes straight into this layout
      if (child.getId() == contentFrame.getId()) {
         super.addView(child, index, params);
         return;
      }

      // Once the built-in views are in place, further children go into the front card
      if (childrenAdded) {
         frontCard.addView(child, index, params);
      }
      // Before that, the cards are placed inside the content frame
      else {
         contentFrame.addView(child, index, params);
      }
   }

   private static final void onRootClicked(BottomSheetLayout layout, View view) {
      BottomSheetBehavior sheetBehavior = layout.bottomSheetBehavior;
      if (sheetBehavior != null) {
         // The behavior only accepts STATE_HIDDEN when hideable.
         sheetBehavior.setHideable(true);
         sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      }

   }

   /**
    * Rounds to the nearest pixel: 25dp at density 2.75 gives 68.75 + 0.5 = 69.25, which casts to
    * 69.
    */
   public final int dpToPx(int dp) {
      Context context = this.getContext();
      float density = context.getResources().getDisplayMetrics().density;
      return (int)((float)dp * density + 0.5F);
   }

   /**
    * Only this getter and setView touch dismissView; the click handling doesn't read it.
    */
   public final View getView() {
      return this.dismissView;
   }

   public final void setView(View view) {
      this.dismissView = view;
   }

}
