/*
 * Collects file-picker settings through a Builder and then opens a FilePickerDialog configured
 * with them. The Builder holds one chooser from the start and its setters write straight into it,
 * while build() checks the provider authority, supplies a default TaskRunner and sets up the
 * ThumbnailLoader cache. show() passes the limits, listener and flags to the dialog as Bundle
 * arguments. It then gives the dialog an AttachmentListPresenter built from an ImageQueryLoader
 * over the context's ContentResolver, the file manager and the selected list, and shows it through
 * the FragmentManager.
 */
package fileChooser;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.fragment.app.FragmentManager;

import app.attachments5.AttachmentListPresenter;
import app.attachments6.FilePickerDialog;
import app.contacts.TaskRunner;
import app.media.ThumbnailLoader;
import app.media2.ImageQueryLoader;

import java.util.ArrayList;
import java.util.List;

public class FileChooser {

    private final FragmentManager fragmentManager;
    private final Context context;
    /**
     * Unboxed by putBoolean in show(), so it must be given a non-null value through
     * withCanShowGalleries before show() is called.
     */
    private Boolean canShowGalleries;

    // how much files can be selected
    private int maxNoOfFiles;

    // currently selected files
    private int currentSelectedFiles;

    // max individual file size
    private long maxIndividualFileSize;

    private FilePickerDialog.Listener listener;

    private String fileProviderAuthority;

    /**
     * Static and shared by every chooser, and withSizeUnit overwrites both fields. The default
     * BINARY unit gives 1024 and 1048576, and DECIMAL gives 1000 and 1000000.
     */
    public static float sizeUnit = FileSizeUnit.BINARY.size;
    public static float sizeUnitSquared = FileSizeUnit.BINARY.size * FileSizeUnit.BINARY.size;

    /**
     * Starts empty, and withSelectedFiles replaces it only with a non-null list. show() hands this
     * same list object to the presenter.
     */
    private List selectedFiles = new ArrayList();

    /** Dialog fragment for the chooser view. */
    private FilePickerDialog fileChooserFragment;

    /**
     * Read only in build(), where it decides between ThumbnailLoader.initCache and
     * ThumbnailLoader.setCache.
     */
    private LruCache thumbnailCache;
    private TaskRunner fileManager;

    /** dismiss the dialog */
    public void dismissDialog() {
        // Does nothing before the first show(); after that it dismisses the dialog created by the
        // latest show().
        if (fileChooserFragment != null) {
            fileChooserFragment.dismiss();
        }
    }

    public enum FileSizeUnit {
        DECIMAL(1000), BINARY(1024);

        private final int size;
        FileSizeUnit(int size) {
            this.size = size;
        }
    }


    /**
     * Build the file chooser dialog fragment and show as dialog.
     */
    public void show() {
        // Every call creates a fresh dialog and presenter and replaces the reference that
        // dismissDialog() uses.
        fileChooserFragment = new FilePickerDialog();
        Bundle bundle = new Bundle();
        // putParcelable means the listener type must be Parcelable. The dialog receives these
        // settings only through this Bundle.
        bundle.putParcelable("listener", listener);
        bundle.putInt("maxNoOfFiles", maxNoOfFiles);
        bundle.putInt("currentSelectedFiles", currentSelectedFiles);
        bundle.putBoolean("canShowGalleries", canShowGalleries);
        bundle.putLong("maxIndividualFileSize", maxIndividualFileSize);
        bundle.putString("fileProviderAuthority", fileProviderAuthority);

        fileChooserFragment.setArguments(bundle);

        ImageQueryLoader imageQueryLoader = new ImageQueryLoader(context.getContentResolver());

        AttachmentListPresenter attachmentListPresenter = new AttachmentListPresenter(fileChooserFragment, imageQueryLoader,
                fileManager,selectedFiles, canShowGalleries);
        fileChooserFragment.setPresenter(attachmentListPresenter);
        fileChooserFragment.show(fragmentManager, "FileChooser");
    }

    public static class Builder {
        /**
         * Created in the Builder constructor, and build() returns this same instance, so
         * with-calls made after build() still change the built chooser.
         */
        final FileChooser chooser;

        public Builder(FragmentManager fragmentManager, Context context, String fileProviderAuthority) {
            chooser = new FileChooser(fragmentManager, context, fileProviderAuthority);
        }

        public FileChooser build() {
            // TextUtils.isEmpty is true for both null and "", so either value fails here rather
            // than at construction.
            if (TextUtils.isEmpty(chooser.fileProviderAuthority)) {
                throw new IllegalArgumentException("FileProviderAuthority is not provided");
            }

            // A file manager passed to withFileManager wins; otherwise the TaskRunner singleton is
            // used.
            if (chooser.fileManager == null) {
                chooser.fileManager = TaskRunner.getInstance();
            }
            // Without a supplied cache, ThumbnailLoader creates one from the context; a supplied
            // cache is installed as is.
            if (chooser.thumbnailCache == null) {
                ThumbnailLoader.initCache(chooser.context);
            }else {
                ThumbnailLoader.setCache(chooser.thumbnailCache);
            }
            return chooser;
        }

        public FileChooser.Builder withSelectedFiles(List selectedFiles){
            if (selectedFiles != null) {
                chooser.selectedFiles = selectedFiles;
            }
            return this;
        }
        public FileChooser.Builder withThumbnailCache(LruCache cache){
            chooser.thumbnailCache = cache;
            return this;
        }

        public Builder withCanShowGalleries(Boolean canShowGalleries){
            chooser.canShowGalleries = canShowGalleries;
            return this;
        }

        public Builder withCurrentSelectedFiles(int currentSelectedFiles){
            chooser.currentSelectedFiles = currentSelectedFiles;
            return this;
        }

        public Builder withListener(FilePickerDialog.Listener listener){
            chooser.listener = listener;
            return this;
        }

        public Builder withMaxIndividualFileSize(long maxIndividualFileSize){
            chooser.maxIndividualFileSize = maxIndividualFileSize;
            return this;
        }

        public Builder withMaxNoOfFiles(int maxNoOfFiles){
            chooser.maxNoOfFiles = maxNoOfFiles;
            return this;
        }

        public Builder withSizeUnit(FileSizeUnit fileSizeUnit){
            // Writes the static fields, so the unit applies to every FileChooser, including ones
            // already built.
            sizeUnit = fileSizeUnit.size;
            sizeUnitSquared = fileSizeUnit.size * fileSizeUnit.size;
            return this;
        }

        public Builder withFileManager(TaskRunner fileManager) {
            chooser.fileManager = fileManager;
            return this;
        }
    }

    /**
     * Private, so instances come only from Builder.
     */
    private FileChooser(FragmentManager fragmentManager, Context context, String fileProviderAuthority) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.fileProviderAuthority = fileProviderAuthority;
    }
}
