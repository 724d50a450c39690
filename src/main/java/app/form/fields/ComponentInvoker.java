/*
 * Wraps a call to FileUploadViewHolder.removeAttachmentCallback as a no-argument Kotlin function.
 * The eight values it needs are captured when the object is built and passed on unchanged on each
 * invoke, so the callback can be handed to code that expects a Function0.
 */
package app.form.fields;

import android.view.ViewGroup;
import android.widget.TextView;

import app.attachment.model.Attachment;
import app.form.FormFieldsData;
import com.zoho.audioplayer.customViewGroup.AudioComponentCustomViewGroup;
import form.field.LayoutField;
import kotlin.jvm.functions.Function0;

public final class ComponentInvoker implements Function0 {
    /**
     * Captured at construction and never reassigned; invoke reads them as they were then.
     */
    public final LayoutField fieldModel;
    public final Attachment attachment;
    public final FileUploadViewHolder binder;
    public final AudioComponentCustomViewGroup audioComponent;
    public final ViewGroup container;
    public final ViewGroup attachmentContainer;
    public final FormFieldsData modelData;
    public final TextView label;

    public ComponentInvoker(
            final LayoutField fieldModel,
            final Attachment attachment,
            final FileUploadViewHolder binder,
            final AudioComponentCustomViewGroup audioComponent,
            final ViewGroup container,
            final ViewGroup attachmentContainer,
            final FormFieldsData modelData,
            final TextView label
    ) {
        this.fieldModel = fieldModel;
        this.attachment = attachment;
        this.binder = binder;
        this.audioComponent = audioComponent;
        this.container = container;
        this.attachmentContainer = attachmentContainer;
        this.modelData = modelData;
        this.label = label;

    }

    @Override
    public final Object invoke() {
        // Returns whatever removeAttachmentCallback returns, as the Function0 result.
        return FileUploadViewHolder.removeAttachmentCallback(this.fieldModel, this.attachment, this.binder, this.audioComponent, this.container, this.attachmentContainer, this.modelData, this.label);
    }
}
