/*
 * Binds a large form layout made of title rows, an input field, a radio choice, a four-row details
 * table and an included progress layout. The constructor maps 42 slots, hands them to FormBinding,
 * registers the included binding as contained field 0 and calls invalidateAll. That call marks bit
 * 0x2 here and invalidates the included binding as well. executeBindings clears the flags under
 * lock, passes "Medium" to the font helper for the third row value when 0x2 is set, and then
 * always runs the included binding's pending work. A change reported by the included binding sets
 * bit 0x1.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import app.res.LayoutIds;
import app.res.ResourceIds;
import app.util2.ViewUtilsKt;

public class MainFormBinding extends FormBinding {
  /**
   * Sized to the 42 view slots; only slot 0 declares an include.
   */
  private static final ViewDataBinding.IncludedLayouts includeStub = new ViewDataBinding.IncludedLayouts(42);

  private static final SparseIntArray viewIds;

  static {
    // Inside the view at slot 0, the layout tagged progress_bar is bound into slot 2 using the
    // progress_bar layout id, which is why the constructor casts slot 2 to ProgressBinding.
    includeStub.setIncludes(0, new String[] {"progress_bar"}, new int[] {2}, new int[] {LayoutIds.progress_bar});
    viewIds = new SparseIntArray();
    // Views found by id take slots 3 to 41; slots 0 to 2 are the root, a tagged text view and the
    // include, matching the casts in the constructor.
    viewIds.put(ResourceIds.form_content, 3);
    viewIds.put(ResourceIds.form_title, 4);
    viewIds.put(ResourceIds.form_subtitle, 5);
    viewIds.put(ResourceIds.title_divider, 6);
    viewIds.put(ResourceIds.option_layout, 7);
    viewIds.put(ResourceIds.start_guideline, 8);
    viewIds.put(ResourceIds.input_label, 9);
    viewIds.put(ResourceIds.input_frame, 10);
    viewIds.put(ResourceIds.form_input, 11);
    viewIds.put(ResourceIds.input_hint, 12);
    viewIds.put(ResourceIds.input_info, 13);
    viewIds.put(ResourceIds.input_divider, 14);
    viewIds.put(ResourceIds.choice_label, 15);
    viewIds.put(ResourceIds.choice_layout, 16);
    viewIds.put(ResourceIds.choice_group, 17);
    viewIds.put(ResourceIds.liteUserRadio, 18);
    viewIds.put(ResourceIds.paidUserRadio, 19);
    viewIds.put(ResourceIds.choice_divider, 20);
    viewIds.put(ResourceIds.table_section, 21);
    viewIds.put(ResourceIds.table_title, 22);
    viewIds.put(ResourceIds.details_table, 23);
    viewIds.put(ResourceIds.table_note, 24);
    viewIds.put(ResourceIds.rows_layout, 25);
    viewIds.put(ResourceIds.end_guideline, 26);
    viewIds.put(ResourceIds.row_one_label, 27);
    viewIds.put(ResourceIds.row_one_value, 28);
    viewIds.put(ResourceIds.row_one_icon, 29);
    viewIds.put(ResourceIds.row_one_divider, 30);
    viewIds.put(ResourceIds.row_two_label, 31);
    viewIds.put(ResourceIds.row_two_value, 32);
    viewIds.put(ResourceIds.row_two_icon, 33);
    viewIds.put(ResourceIds.row_two_divider, 34);
    viewIds.put(ResourceIds.row_three_label, 35);
    viewIds.put(ResourceIds.row_three_value, 36);
    viewIds.put(ResourceIds.row_three_icon, 37);
    viewIds.put(ResourceIds.row_three_divider, 38);
    viewIds.put(ResourceIds.row_four_label, 39);
    viewIds.put(ResourceIds.row_four_value, 40);
    viewIds.put(ResourceIds.close_icon, 41);
  }

  private long dirtyFlags = -1L;

  public MainFormBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42, includeStub, viewIds));
  }

  private MainFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: one observed field, id 0, used for the included progress
    // binding.
    super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (FrameLayout) bindings[10],
        (View) bindings[6], (View) bindings[14], (ConstraintLayout) bindings[3], (ImageView) bindings[41],
        (ConstraintLayout) bindings[21], (MaterialRadioButton) bindings[19], (ConstraintLayout) bindings[25],
        (MaterialRadioButton) bindings[18], (ProgressBinding) bindings[2], (View) bindings[30],
        (ConstraintLayout) bindings[16], (View) bindings[34], (TableLayout) bindings[23], (View) bindings[38],
        (TextView) bindings[22], (TextView) bindings[24], (EditText) bindings[11], (TextView) bindings[4],
        (TextView) bindings[13], (TextView) bindings[9], (TextView) bindings[12], (ImageView) bindings[29],
        (TextView) bindings[27], (TextView) bindings[28], (TextView) bindings[39], (TextView) bindings[40],
        (ImageView) bindings[33], (TextView) bindings[31], (TextView) bindings[32], (TextView) bindings[5],
        (ImageView) bindings[37], (TextView) bindings[35], (TextView) bindings[36], (TextView) bindings[1],
        (ConstraintLayout) bindings[7], (RadioGroup) bindings[17], (View) bindings[20], (TextView) bindings[15],
        (Guideline) bindings[8], (Guideline) bindings[26]);
    this.formLayout.setTag(null);
    // Registers the include as a child binding, so its rebinds are driven through this binding's
    // passes.
    setContainedBinding( this.headerBinding);
    this.rowValueThree.setTag(null);
    setRootTag( root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      ViewUtilsKt.setFontFamily(this.rowValueThree, "Medium");
    }
    // This runs after the font step on every pass, whichever bits were set, so the include is
    // flushed whenever this binding executes.
    ViewDataBinding.executeBindingsOn( this.headerBinding);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
          }
      }
    // Pending work in the include counts as pending here, because executeBindings flushes both.
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
      }
    // Invalidating the include as well means a full rebind of this form also refreshes the
    // progress layout.
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int localFieldMask) {
    switch (localFieldId)  {
      case 0:
        return onProgressBarChanged((ProgressBinding) variable, localFieldMask );
    }
    return false;
  }

  /**
   * Field id 0 means the include reported that all of its properties changed. The 0x1 bit records
   * this, and because executeBindings tests only 0x2, the resulting pass just flushes the include.
   * Any other field id returns false.
   */
  private boolean onProgressBarChanged(ProgressBinding progressBar, int fieldId) {
    switch (fieldId) {
      // 0 reports a change of all properties
      case 0:
        {
          synchronized(this) {
              dirtyFlags |= 0x1L;
            }
          return true;
        }
    }
    return false;
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
