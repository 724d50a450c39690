/*
 * Holds the inputs of a transition layout screen in a ViewModel so they outlive view recreation.
 * Six string and two int properties are stored through delegate objects, and each getter and
 * setter hands its delegate the matching entry of $$delegatedProperties. The parsed CustomLayout
 * is a field whose getter throws until it is set, while the script data and the two button
 * listeners are plain nullable fields. setLayoutValue and the plural listener setters assign only
 * while the field is still null, so repeated calls from a recreated view keep the first values.
 */
package com.zoho.zohoflow.jobs.jobdetail.view_model;

import androidx.lifecycle.ViewModel;

import app.blueprint3.JobClientScriptData;
import app.notification5.WriteOnceIntDelegate;
import app.notification5.WriteOnceStringDelegate;
import form.field.CustomLayout;
import app.jobdetail.TransitionLayoutFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransitionLayoutViewModel extends ViewModel {

  // Property references passed to the delegates below, indexed in declaration order.
  static final KProperty[] $$delegatedProperties = {
      new MutablePropertyReference1Impl(TransitionLayoutViewModel.class, "title", "getTitle()Ljava/lang/String;", 0),
      new MutablePropertyReference1Impl(TransitionLayoutViewModel.class, "parentLayoutId", "getParentLayoutId()Ljava/lang/String;", 0),
      new MutablePropertyReference1Impl(TransitionLayoutViewModel.class, "teamId", "getTeamId()Ljava/lang/String;", 0),
      new MutablePropertyReference1Impl(TransitionLayoutViewModel.class, "clientScript", "getClientScript()Ljava/lang/String;", 0),
      new MutablePropertyReference1Impl(TransitionLayoutViewModel.class, "layoutJsonString", "getLayoutJsonString()Ljava/lang/String;", 0),
      new MutablePropertyReference1Impl(TransitionLayoutViewModel.class, "conditionalScript", "getConditionalScript()Ljava/lang/String;", 0),
      new MutablePropertyReference1Impl(TransitionLayoutViewModel.class, "positiveButtonName", "getPositiveButtonName()I", 0),
      new MutablePropertyReference1Impl(TransitionLayoutViewModel.class, "negativeButtonName", "getNegativeButtonName()I", 0)};

  /**
   * The eight delegates below back one property each, from title at index 0 through
   * negativeButtonName at index 7.
   */
  private final WriteOnceStringDelegate title$delegate = new WriteOnceStringDelegate();

  private final WriteOnceStringDelegate parentLayoutId$delegate = new WriteOnceStringDelegate();

  private final WriteOnceStringDelegate teamId$delegate = new WriteOnceStringDelegate();

  private final WriteOnceStringDelegate clientScript$delegate = new WriteOnceStringDelegate();

  private final WriteOnceStringDelegate layoutJsonString$delegate = new WriteOnceStringDelegate();

  private final WriteOnceStringDelegate conditionalScript$delegate = new WriteOnceStringDelegate();

  /**
   * The two button-name properties use int delegates, matching the "I" return descriptors of
   * entries 6 and 7.
   */
  private final WriteOnceIntDelegate positiveButtonName$delegate = new WriteOnceIntDelegate();

  private final WriteOnceIntDelegate negativeButtonName$delegate = new WriteOnceIntDelegate();

  /**
   * Null until setLayout or setLayoutValue runs; being public, it can also be read directly and be
   * null, while getLayout throws instead.
   */
  public CustomLayout layout;

  /**
   * Nullable with no guard, so callers must handle the case where no script data has been set.
   */
  private JobClientScriptData jobClientScriptData;

  private TransitionLayoutFragment.PositiveButtonListener positiveListenerNegativeButton;

  private TransitionLayoutFragment.NegativeButtonListener negativeListenerNegativeButton;

  public TransitionLayoutViewModel() {
    super();
  }

  @NotNull
  public final String getClientScript() {
    return this.clientScript$delegate.getValue(this, $$delegatedProperties[3]);
  }

  @NotNull
  public final String getConditionalScript() {
    return this.conditionalScript$delegate.getValue(this, $$delegatedProperties[5]);
  }

  @Nullable
  public final JobClientScriptData getJobClientScriptData() {
    return this.jobClientScriptData;
  }

  @NotNull
  public final CustomLayout getLayout() {
    if (this.layout == null) {
      // Reading the layout before it is set throws UninitializedPropertyAccessException naming
      // "layout", rather than returning null.
      Intrinsics.throwUninitializedPropertyAccessException("layout");
    }
    return this.layout;
  }

  @NotNull
  public final String getLayoutJsonString() {
    return this.layoutJsonString$delegate.getValue(this, $$delegatedProperties[4]);
  }

  public final int getNegativeButtonName() {
    return this.negativeButtonName$delegate.getValue(this, $$delegatedProperties[7]);
  }

  @Nullable
  public final TransitionLayoutFragment.NegativeButtonListener getNegativeListenerNegativeButton() {
    return this.negativeListenerNegativeButton;
  }

  @NotNull
  public final String getParentLayoutId() {
    return this.parentLayoutId$delegate.getValue(this, $$delegatedProperties[1]);
  }

  public final int getPositiveButtonName() {
    return this.positiveButtonName$delegate.getValue(this, $$delegatedProperties[6]);
  }

  @Nullable
  public final TransitionLayoutFragment.PositiveButtonListener getPositiveListenerNegativeButton() {
    return this.positiveListenerNegativeButton;
  }

  @NotNull
  public final String getTeamId() {
    return this.teamId$delegate.getValue(this, $$delegatedProperties[2]);
  }

  @NotNull
  public final String getTitle() {
    return this.title$delegate.getValue(this, $$delegatedProperties[0]);
  }

  public final void setClientScript(@NotNull String str) {
    // A null argument throws before the delegate is touched; every string setter here checks the
    // same way.
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.clientScript$delegate.setValue(this, $$delegatedProperties[3], str);
  }

  public final void setConditionalScript(@NotNull String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.conditionalScript$delegate.setValue(this, $$delegatedProperties[5], str);
  }

  public final void setJobClientScriptData(@Nullable JobClientScriptData jobClientScriptData) {
    this.jobClientScriptData = jobClientScriptData;
  }

  public final void setLayout(@NotNull CustomLayout customLayout) {
    Intrinsics.checkNotNullParameter(customLayout, "<set-?>");
    // Replaces any earlier layout, unlike setLayoutValue.
    this.layout = customLayout;
  }

  public final void setLayoutJsonString(@NotNull String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.layoutJsonString$delegate.setValue(this, $$delegatedProperties[4], str);
  }

  public final void setLayoutValue(@NotNull CustomLayout layouts) {
    Intrinsics.checkNotNullParameter(layouts, "layouts");
    // Assigns only the first layout; a later call with a different layout is ignored, so a
    // recreated fragment cannot override what the ViewModel already holds.
    if (this.layout == null) {
      this.setLayout(layouts);
    }
  }

  public final void setNegativeButtonName(int negativeButtonName) {
    // The int setters take a primitive, so no null check is needed.
    this.negativeButtonName$delegate.setValue(this, $$delegatedProperties[7], negativeButtonName);
  }

  public final void setNegativeListenerNegativeButton(@Nullable TransitionLayoutFragment.NegativeButtonListener negativeButtonListener) {
    // Accepts null and always overwrites, which clears a listener set earlier.
    this.negativeListenerNegativeButton = negativeButtonListener;
  }

  public final void setNegativeListenerNegativeButtons(@NotNull TransitionLayoutFragment.NegativeButtonListener negativeButtonListener) {
    Intrinsics.checkNotNullParameter(negativeButtonListener, "layouts");
    // Keeps the first listener set; later calls are ignored until the field is cleared through the
    // singular setter with null.
    if (this.negativeListenerNegativeButton == null) {
      this.negativeListenerNegativeButton = negativeButtonListener;
    }
  }

  public final void setParentLayoutId(@NotNull String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.parentLayoutId$delegate.setValue(this, $$delegatedProperties[1], str);
  }

  public final void setPositiveButtonName(int positiveButtonName) {
    this.positiveButtonName$delegate.setValue(this, $$delegatedProperties[6], positiveButtonName);
  }

  public final void setPositiveListenerNegativeButton(@Nullable TransitionLayoutFragment.PositiveButtonListener positiveButtonListener) {
    // Accepts null and always overwrites, like the negative-listener setter.
    this.positiveListenerNegativeButton = positiveButtonListener;
  }

  public final void setPositiveListenerNegativeButtons(@NotNull TransitionLayoutFragment.PositiveButtonListener positiveButtonListener) {
    Intrinsics.checkNotNullParameter(positiveButtonListener, "layouts");
    // Same first-one-wins rule as the negative-listener variant.
    if (this.positiveListenerNegativeButton == null) {
      this.positiveListenerNegativeButton = positiveButtonListener;
    }
  }

  public final void setTeamId(@NotNull String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.teamId$delegate.setValue(this, $$delegatedProperties[2], str);
  }

  public final void setTitle(@NotNull String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.title$delegate.setValue(this, $$delegatedProperties[0], str);
  }
}
