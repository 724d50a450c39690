package app.form;

import app.attachment.model.Attachment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class FileSelectionHandler {
    public abstract void handleEvent(Attachment attachment);

    /**
     * The base version only checks that the list, listener and callback are not null, and never
     * reads i. Subclasses supply the behaviour.
     */
    public void onFilesSelected(int i, List selectedFileNames, kotlin.jvm.functions.Function4 videoCompressionProgressListener, Function1 fileSelectedCallback) {
        Intrinsics.checkNotNullParameter(selectedFileNames, "selectedFileNames");
        Intrinsics.checkNotNullParameter(videoCompressionProgressListener, "videoCompressionProgressListener");
        Intrinsics.checkNotNullParameter(fileSelectedCallback, "fileSelectedCallback");
    }
}
