/*
 * Base list-row holder for a form field; it enables or disables the whole row and shows the
 * field's error text and underline color from its LiveData. bindField stores the data, observes
 * its isError LiveData with the view lifecycle owner and refreshes once. Every later error change
 * calls updateVisibility, which re-reads both the error flag and the message. unbindField removes
 * that observer from the currently stored data, so it has to run before the holder is bound to
 * different data, or the old LiveData keeps driving this row.
 */
package app.form.fields;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.form.FormFieldsData;

import app.res.ColorIds;
import app.res.ResourceIds;

import app.util2.UiExtensionsKt;
import app.util2.ViewUtilsKt;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class FieldViewHolder extends RecyclerView.ViewHolder {
    private FormFieldsData fieldData;
    private final TextView valueView;
    private final View containerView;
    private final LifecycleOwner viewLifecycleOwner;
    private TextWatcher textWatcher;
    /**
     * One observer instance is built on first use and reused, because removeObserver only detaches
     * the exact instance that was passed to observe.
     */
    private final Lazy observerLazy;

    public FieldViewHolder(View itemView, LifecycleOwner viewLifecycleOwner) {
        super(itemView);
        this.viewLifecycleOwner = viewLifecycleOwner;
        View view = itemView.findViewById(ResourceIds.errorText);
        this.valueView = (TextView) view;
        // May be null; each recoloring here checks it first.
        this.containerView = itemView.findViewById(ResourceIds.fieldUnderline);
        this.observerLazy = LazyKt.lazy(() -> createObserver(this));
    }

    private static final Observer createObserver(FieldViewHolder holder) {
        // The emitted value is only reduced to a boolean that onDataChanged ignores; the display
        // is rebuilt from the stored field data instead.
        return given0 -> onDataChanged(holder, Boolean.TRUE.equals(given0));
    }

    private static final void onDataChanged(FieldViewHolder holder, boolean changed) {
        holder.updateVisibility();
    }

    public void bindField(FormFieldsData fieldData) {
        LiveData isError;
        // The row is enabled only when the field is neither locked nor at precision 1; either
        // condition disables every child view.
        if (!fieldData.getLayoutField().isLocked() && fieldData.getLayoutField().getPrecision() != 1) {
            View gByIdView = itemView;
            ViewUtilsKt.setEnabledDeep(gByIdView, true);
        } else {
            View gByIdView = itemView;
            ViewUtilsKt.setEnabledDeep(gByIdView, false);
        }

        // Stored before observing, since LiveData may deliver its current value right away and
        // updateVisibility reads this field.
        this.fieldData = fieldData;
        isError = fieldData.getIsError();
        if (isError != null) {
            LiveData gByIdView = isError;
            LifecycleOwner lifecycleOwner = this.viewLifecycleOwner;
            Observer observer = this.getLifecycleObserver();
            gByIdView.observe(lifecycleOwner, observer);
        }
        this.updateVisibility();
    }

    public void updateVisibility() {
        FormFieldsData data = this.fieldData;
        boolean isError;
        if (data != null) {
            LiveData isErrorData = data.getIsError();
            if (isErrorData != null) {
                // Only an explicit TRUE counts; a missing field, missing LiveData or a null value
                // all leave the normal state.
                isError = Objects.equals(isErrorData.getValue(), Boolean.TRUE);
            } else {
                isError = false;
            }
        } else {
            isError = false;
        }

        if (isError) {
            ViewUtilsKt.show(valueView);
            TextView errorView = valueView;
            FormFieldsData currentData = this.fieldData;
            String message;
            if (currentData != null) {
                LiveData errorMessage = currentData.getErrorMessage();
                if (errorMessage != null) {
                    message = (String)errorMessage.getValue();
                } else {
                    message = null;
                }
            } else {
                message = null;
            }

            // A null message, from missing data or LiveData, leaves the error view empty while it
            // is still shown.
            errorView.setText(message);
            View underline = containerView;
            if (underline != null) {
                Context context = itemView.getContext();
                underline.setBackgroundColor(UiExtensionsKt.getColor(context, ColorIds.errorColor));
            }
        } else {
            ViewUtilsKt.hideQuietly(valueView);
            valueView.setText("");
            View underline = containerView;
            if (underline != null) {
                Context context = itemView.getContext();
                underline.setBackgroundColor(UiExtensionsKt.getColor(context, ColorIds.underlineColor));
            }

        }
    }

    protected final Observer getLifecycleObserver() {
        return (Observer)this.observerLazy.getValue();
    }

    protected final FormFieldsData getFieldData() {
        return this.fieldData;
    }

    protected final TextWatcher getTextWatcher() {
        return this.textWatcher;
    }

    protected final TextView getValueView() {
        return this.valueView;
    }

    protected final View getContainerView() {
        return this.containerView;
    }

    protected final void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void unbindField() {
        LiveData isError;
        FormFieldsData data = this.fieldData;
        if (data != null) {
            isError = data.getIsError();
            if (isError != null) {
                LiveData gByIdView = isError;
                Observer observer = this.getLifecycleObserver();
                gByIdView.removeObserver(observer);
            }
        }
    }
}
