/*
 * Base type for handling files the user has picked. Subclasses supply handleEvent for a single
 * Attachment and may override onFilesSelected.
 */
package app.form;

import android.net.Uri;

import app.attachment.model.Attachment;
import app.attachment.model.LocalAttachment;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class FileSelectionHandler {
    public abstract void handleEvent(Attachment attachment);

    /**
     * Checks that the name list and both callbacks are non-null and throws if any is null. The int
     * argument is neither checked nor read here.
     */
    public void onFilesSelected(int i, List<String> selectedFileNames, kotlin.jvm.functions.Function4<? super Uri, ? super Long, ? super Long, ? super Long, Unit> videoCompressionProgressListener, Function1<? super List<LocalAttachment>, Unit> fileSelectedCallback) {
        Intrinsics.checkNotNullParameter(selectedFileNames, "selectedFileNames");
        Intrinsics.checkNotNullParameter(videoCompressionProgressListener, "videoCompressionProgressListener");
        Intrinsics.checkNotNullParameter(fileSelectedCallback, "fileSelectedCallback");
    }
}
