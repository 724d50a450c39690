/*
 * Bottom sheet that gathers attachments from a gallery strip, a grid of option rows, the camera,
 * the video recorder, a voice recorder dialog and the system document picker, and hands the
 * resulting files to a Listener passed in its arguments. Picks end up in handleSelectedUris, which
 * trims the batch to the free slots, copies or compresses local images and videos, drops files
 * over the size limit, reports the rest and dismisses the sheet; chosen extension ids go to the
 * listener instead. Camera and video captures keep their output URI in a field between launch and
 * onActivityResult. A presenter must be set with setPresenter before showing, or come back from
 * PresenterCache, otherwise onCreateView dismisses the sheet.
 */
package app.attachments6;

import app.sheet.BaseBottomSheetFragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zoho.zohoflow.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import app.analytics.AnalyticsTracker;
import app.attachment.model.LocalAttachment;
import app.attachments5.AttachmentListPresenter;
import app.contacts.PresenterCache;
import app.media.ConfirmDialogFragment;
import app.media.LoadMoreAdapter;
import app.media.ProgressListener;
import app.res.R;
import app.util2.AttachmentFactory;
import app.util2.FileUtils;
import app.util2.ImageUtil;
import app.util2.LogUtils;
import app.util2.PortalUtilsKt;
import app.util2.PrefsUtils;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;
import app.video.CompressionPresets;
import app.video.VideoCompressor;
import fileChooser.FileChooserListener;
import app.media.MediaItem;

public class FilePickerDialog extends BaseBottomSheetFragment implements ProgressListener, FileChooserListener, ConfirmDialogFragment.ActionListener {
    /**
     * Content URI the video camera writes to. It is set by launchVideoCapture and read when
     * request 8003 returns, then cleared by CopyProgressCallback or when compression cannot start;
     * it is package-private so the callbacks can clear it.
     */
    Uri pendingVideoUri;
    /**
     * Receives selected files and progress. It is read from the "listener" argument and can be
     * null, so calls made through it in this class check it first.
     */
    Listener listener;
    /**
     * Output URI of the pending photo capture, kept from launchCamera until request 8002 returns
     * and then cleared.
     */
    private Uri pendingImageUri;
    private RecyclerView galleryList, extensionGrid;
    private ProgressBar loadingIndicator;
    private AttachmentAdapter mediaAdapter;
    private AttachmentListPresenter presenter;
    private String fileProviderAuthority;
    /**
     * When false, no gallery adapter is created (mediaAdapter stays null) and the options grid
     * gets no extension items.
     */
    private boolean canShowGalleries = true;
    private TextView counterLabel;
    private View counterContainer;
    private ProgressListener parentListener;
    /**
     * Limits read from the arguments; a missing key means no limit (Integer.MAX_VALUE,
     * Long.MAX_VALUE). selectedCount is how many files the caller already holds, so only
     * maxFileCount minus selectedCount more may be added.
     */
    private int maxFileCount;
    private int selectedCount;
    private long maxFileSize;
    /**
     * Gallery paging asks the presenter for the next page of previews.
     */
    private final LoadMoreAdapter.LoadMoreListener selectionListener = new LoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore(int page) {
            presenter.requestPreview(page);
        }
    };
    /**
     * The compression callbacks post their progress reports through this handler.
     */
    Handler handler = new Handler();
    /**
     * Flag given to the record-audio confirmation dialog; onPositive reacts only to this value.
     */
    private final int initialFlag = 1;

    /**
     * Shown as a child fragment so that onAttachFragment makes this sheet its listener; it gets
     * the same size limit and FileProvider authority.
     */
    private void showVoiceRecorder() {
        VoiceRecorderDialog voiceRecorder = new VoiceRecorderDialog();
        Bundle args = new Bundle();
        args.putLong("maxIndividualFileSize", maxFileSize);
        args.putString("fileProviderAuthority", fileProviderAuthority);
        voiceRecorder.setArguments(args);
        voiceRecorder.show(getChildFragmentManager(), "VoiceRecorder");
    }

    /**
     * The photo goes to a timestamped .jpg in the attachment directory. Its FileProvider URI is
     * stored first so request 8002 can find the picture, and the read and write grants let the
     * camera app write through it.
     */
    private void launchCamera() {
        File file = new File(
                ImageUtil.getAttachmentDir(),
                FileUtils.timestampFormat
                        .format(new Date()) + ".jpg");
        pendingImageUri = FileProvider.getUriForFile(
                getContext(), fileProviderAuthority, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri);
        startActivityForResult(intent, 8002);
    }

    private void openDocumentPicker(String mime) {
        // Opens the system picker for openable documents of the given MIME type, with multiple
        // selection allowed; results return as request 8000. If no app can handle it, the error is
        // logged as non-fatal and nothing opens.
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType(mime);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, 8000);
        } catch (ActivityNotFoundException e) {
            AnalyticsTracker.logNonFatal(e);
        }
    }

    /**
     * Capture is limited to 60 seconds at EXTRA_VIDEO_QUALITY 0, the low-quality setting. It is
     * written to a timestamped .mp4 whose URI stays in pendingVideoUri for request 8003.
     */
    private void launchVideoCapture() {
        File file = new File(ImageUtil.getAttachmentDir(), FileUtils.timestampFormat.format(new Date()) + ".mp4");
        pendingVideoUri = FileProvider.getUriForFile(
                getContext(), fileProviderAuthority, file);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingVideoUri);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // Grant flags apply to the URIs in the intent's data and ClipData, not to extras, so the
        // output URI is also put in ClipData to give the camera app access to it.
        intent.setClipData(ClipData.newUri(getContext().getContentResolver(), "", pendingVideoUri));
        startActivityForResult(intent, 8003);
    }

    public void handleSelectedUris(List<Uri> selected) {
        try {
            MediaItem file;
            // Trims the batch to the free slots: with maxFileCount 10 and selectedCount 7, a pick
            // of 5 shows the limit toast and keeps the first 3. If selectedCount is already above
            // maxFileCount, the end index is negative, subList throws, and the catch below shows
            // the generic error.
            if (selected.size() + selectedCount > maxFileCount) {
                FileUtils.showToast(BaseApplication.getInstance(),
                        getString(R.string.zf_attach_limit, maxFileCount));
                selected = selected.subList(0, maxFileCount - selectedCount);
            }

            List<MediaItem> fileInfoList = new ArrayList<>();
            for (Uri uri : selected) {
                file = FileUtils.getFileInfo(BaseApplication.getInstance(), uri);
                // Local, non-cloud URIs are copied into the app's attachments. Images are
                // compressed in place to the preferred resolution. Videos are compressed into their
                // own copy, described before the asynchronous compression has written it, and
                // CopyCallback reports progress for that output URI.
                if (AttachmentFactory.isLocalUri(uri) && !AttachmentFactory.isCloudUri(uri)) {
                    LocalAttachment localAttachment = AttachmentFactory.createLocalAttachment(BaseApplication.getInstance(), uri);
                    if (ImageUtil.isImageUri(uri)) {
                        Uri contentUri = localAttachment.getUri();
                        ImageUtil.compressImage(contentUri, PrefsUtils.getImageResolutionType());
                        file = FileUtils.getFileInfo(BaseApplication.getInstance(), contentUri);
                        file.setUri(contentUri);
                        file.setMimeType(ImageUtil.getMimeType(contentUri));
                    } else if (ImageUtil.isVideoUri(uri)) {
                        File output = new File(localAttachment.getUri().getPath());
                        Uri outputUri = FileProvider.getUriForFile(BaseApplication.getInstance(), fileProviderAuthority, output);
                        file = FileUtils.getFileInfo(BaseApplication.getInstance(), outputUri);
                        file.setUri(outputUri);
                        file.setMimeType(ImageUtil.getMimeType(outputUri));
                        try {
                            new VideoCompressor(
                                    BaseApplication.getInstance(), uri,
                                    output,
                                    CompressionPresets.forQuality(PrefsUtils.getVideoResolutionType()),
                                    new CopyCallback(this, outputUri)
                            ).start();
                        } catch (Throwable e) {
                            // If compression cannot start, the item falls back to the info read
                            // from the source URI.
                            file = FileUtils.getFileInfo(BaseApplication.getInstance(), uri);
                            LogUtils.logThrowable(e);
                            FileUtils.showToast(getContext(), getString(R.string.zf_gen_err));
                        }
                    }
                } else {
                    // Cloud and non-local URIs are attached as they are, with their own MIME type.
                    file = FileUtils.getFileInfo(BaseApplication.getInstance(), uri);
                    file.setUri(uri);
                    file.setMimeType(ImageUtil.getMimeType(uri));
                }
                // Oversized files are skipped here without a message; the toasts below report them
                // once for the whole batch.
                if (file.getSize() > maxFileSize) {
                    continue;
                }
                fileInfoList.add(file);
            }
            // selected is the trimmed list, so a size difference means files were dropped for
            // size. For example, 3 selected and 2 kept shows the cannot-size toast and still
            // delivers the 2, while 0 kept shows only the other toast and delivers nothing. An
            // empty selection shows nothing.
            if (selected.size() > 0) {
                if (fileInfoList.size() > 0) {
                    if (selected.size() != fileInfoList.size()) {
                        FileUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance()
                                .getString(R.string.zf_attach_cannot_size, FileUtils.formatFileSize(maxFileSize, 0)));
                    }
                    if (listener != null) {
                        listener.onFilesSelected(fileInfoList);
                    }
                } else {
                    FileUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance()
                            .getString(R.string.zf_can_att_size, FileUtils.formatFileSize(maxFileSize, 0)));
                }
            }
        } catch (Exception e) {
            ToastUtilsKt.showAppToast(BaseApplication.getInstance().getString(R.string.zf_gen_err));
        }
        // The sheet closes after every batch, whether its files were delivered, rejected or
        // failed.
        dismiss();
    }

    @Override
    public void onPositive(int flag) {
        // Only the record-audio confirmation, identified by initialFlag, leads to permission
        // request 9000. isAdded keeps requestPermissions from running on a detached fragment,
        // where it would throw.
        if (flag == initialFlag && isAdded())
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 9000);
    }

    @Override
    public void onNegative(int flag) {
    }

    /**
     * Null-safe route through which CopyProgressCallback reaches the listener.
     */
    public void notifyFileProgress(Uri uri, Long total, Long current, Long fileSize) {
        if (listener != null) {
            listener.onFileProgress(uri, total, current, fileSize);
        }
    }

    public void setPresenter(AttachmentListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgress(long count, long size) {
        // size is the number of selected gallery items: the counter bar is shown while it is above
        // zero and hidden at zero, and count is not used. The size is cast to int for the plural
        // lookup.
        if (size > 0) {
            if (counterContainer.getVisibility() != View.VISIBLE) {
                counterContainer.setVisibility(View.VISIBLE);
            }
            counterLabel.setText(getResources().getQuantityString(R.plurals.zf_select, (int) size, size));
        } else if (counterContainer.getVisibility() == View.VISIBLE) {
            counterContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFilesSelected(List list) {
        // Rebuilds the options grid from the extension items; with galleries hidden it passes an
        // empty list, so only the fixed rows appear. Each row click returns its option id to the
        // switch below.
        extensionGrid.setAdapter(new OptionsAdapter(canShowGalleries ? list : new ArrayList<>(), canShowGalleries, it->{
            // option ids as sent by the option view holders
            switch ((String) it) {
                case "0":
                    openDocumentPicker("image/*");
                    break;
                case "3":
                    launchVideoCapture();
                    break;
                case "4":
                    openDocumentPicker("*/*");
                    break;
                case "2":
                    launchCamera();
                    break;
                case "1":
                    // Without the record-audio permission, a confirmation dialog is shown first,
                    // tagged with initialFlag so that its positive answer reaches onPositive.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        FileUtils.showAlertDialog(getContext(), getChildFragmentManager(), getString(R.string.zf_listen_permission), initialFlag);
                    } else {
                        showVoiceRecorder();
                    }
                    break;
                default:
                    // Any other id belongs to an extension item and is forwarded through onFailure
                    // to the listener's onExtensionChosen.
                    onFailure(it);
            }
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void onCancel() {
        // onCancel hides the loading indicator and onDismiss shows it; both skip the view when
        // onCreateView has not set it yet.
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(Object list) {
        // The result is cast without checks, so it must be a list of URIs; it then goes through
        // the same trimming and size checks as the other picks.
        handleSelectedUris((List<Uri>) list);
    }

    @Override
    public void onFilesDeleted(List items) {
        // mediaAdapter exists only when galleries are shown, so the items are added only in that
        // case.
        if (canShowGalleries) {
            mediaAdapter.appendItems(items);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture returns early, leaving pendingImageUri and pendingVideoUri
        // as they were.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == 8000) {
            if (data != null) {
                List<Uri> uris = new ArrayList<>();
                Uri uri = data.getData();
                ClipData clipData = data.getClipData();
                // Multiple selection comes back in ClipData. getData is used only when the clip
                // held no URIs, so a URI present in both is not added twice; a result with no
                // Intent is ignored.
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                }
                if (uris.isEmpty() && uri != null) {
                    uris.add(uri);
                }
                handleSelectedUris(uris);
            }
        } else if (requestCode == 8002) {
            if (pendingImageUri != null) {
                // The photo is compressed in place to the preferred resolution before it is
                // handled as a one-item selection.
                ImageUtil.compressImage(pendingImageUri, PrefsUtils.getImageResolutionType());
                handleSelectedUris(Collections.singletonList(pendingImageUri));
            } else {
                // pendingImageUri is not saved with the instance state; when it is missing, only
                // the generic error is shown.
                FileUtils.showToast(getContext(), getString(R.string.zf_gen_err));
            }
            pendingImageUri = null;
        } else if (requestCode == 8003) {
            if (pendingVideoUri != null) {
                Context context = getContext();
                // resolution type 4 attaches the recorded video without compressing it
                if (PrefsUtils.getVideoResolutionType() != 4) {
                    // The listener receives the output URI once compression has started, or the
                    // recorded video if it could not start. CopyProgressCallback then reports
                    // progress for the output URI and clears pendingVideoUri when it finishes.
                    File output = new File(ImageUtil.getAttachmentDir(), FileUtils.timestampFormat
                            .format(new Date()) + "_compressed.mp4");
                    Uri uri = FileProvider.getUriForFile(context, fileProviderAuthority, output);
                    try {
                        new VideoCompressor(
                                context, pendingVideoUri,
                                output,
                                CompressionPresets.forQuality(PrefsUtils.getVideoResolutionType()),
                                new CopyProgressCallback(this, uri)).start();
                        handleSelectedUris(Collections.singletonList(uri));
                    } catch (Throwable throwable) {
                        LogUtils.logThrowable(throwable);
                        FileUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.zf_gen_err));
                        handleSelectedUris(Collections.singletonList(pendingVideoUri));
                        pendingVideoUri = null;
                    }
                } else {
                    handleSelectedUris(Collections.singletonList(pendingVideoUri));
                }
            } else {
                FileUtils.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.zf_gen_err));
            }
        }
        // Called for every request code, after the results handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment f) {
        // Child dialogs are wired back to this sheet as they attach, which also covers children
        // re-attached after recreation.
        if (f instanceof ConfirmDialogFragment) {
            ((ConfirmDialogFragment) f).setListener(this);
        } else if (f instanceof VoiceRecorderDialog) {
            ((VoiceRecorderDialog) f).setListener(this);
        }
        super.onAttachFragment(f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must be set; missing keys fall back to no limits and to galleries being
        // shown.
        Bundle arguments = getArguments();
        listener = arguments.getParcelable("listener");
        maxFileCount = arguments.getInt("maxNoOfFiles", Integer.MAX_VALUE);
        selectedCount = arguments.getInt("currentSelectedFiles", 0);
        canShowGalleries = arguments.getBoolean("canShowGalleries", true);
        maxFileSize = arguments.getLong("maxIndividualFileSize", Long.MAX_VALUE);
        fileProviderAuthority = arguments.getString("fileProviderAuthority");
        // Below API level TIRAMISU, the sheet closes at once if the storage permission is missing;
        // from that level on, the check is skipped.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            dismiss();
        } else if (savedInstanceState != null) {
            presenter = (AttachmentListPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState);
            maxFileCount = savedInstanceState.getInt("maxNoOfFiles", maxFileCount);
            selectedCount = savedInstanceState.getInt("currentSelectedFiles", selectedCount);
            maxFileSize = savedInstanceState.getLong("maxIndividualFileSize", maxFileSize);
            fileProviderAuthority = savedInstanceState.getString(fileProviderAuthority, fileProviderAuthority);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View strip = View.inflate(getContext(), R.layout.zf_att_filepicker, null);
        counterContainer = strip.findViewById(R.id.counter_layout);
        counterLabel = counterContainer.findViewById(R.id.selected_texts);
        loadingIndicator = strip.findViewById(R.id.loading_indicator);
        // Done submits the gallery's selected URIs through the same path as the other picks.
        counterContainer.findViewById(R.id.done_btn).setOnClickListener(v -> handleSelectedUris(mediaAdapter.getSelectedIds()));
        galleryList = strip.findViewById(R.id.gallery_list);
        extensionGrid = strip.findViewById(R.id.file_type_grid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        // The column count needs the grid's measured width, which is known only after layout, so
        // the layout manager is set in a posted task with a 100 dp column width.
        extensionGrid.post(() -> {
            GridLayoutManager manager = new GridLayoutManager(getContext(),
                    PortalUtilsKt.computeColumnCount(extensionGrid.getMeasuredWidth(),
                            UiExtensionsKt.dpToPx(100)));
            extensionGrid.setLayoutManager(manager);
        });

        if (canShowGalleries) {
            // The gallery adapter gets the same limits as handleSelectedUris, and its extra action
            // opens the image document picker.
            mediaAdapter =
                    new AttachmentAdapter(
                            galleryList, layoutManager,
                            selectionListener, this,
                            maxFileCount, selectedCount, maxFileSize,
                            () -> openDocumentPicker("image/*"));
            if (savedInstanceState != null) {
                // Restores the selection, the items kept in the presenter and the scroll position,
                // then calls onProgress with the selection size to bring back the counter bar.
                ArrayList<Uri> selectedImages = savedInstanceState.getParcelableArrayList("selectedImages");
                int index = savedInstanceState.getInt("scrollPosition");
                mediaAdapter.setSelectedIds(selectedImages);
                if (presenter != null) {
                    mediaAdapter.setItems(presenter.getAttachments());
                }
                // Scrolls only to an index within the restored items.
                if (index != RecyclerView.NO_POSITION && index < mediaAdapter.getItemCount()) {
                    galleryList.scrollToPosition(index);
                }
                onProgress(0, selectedImages.size());
            }
            galleryList.setAdapter(mediaAdapter);
        }

        // The sheet cannot work without a presenter: it becomes the presenter's view, or the sheet
        // dismisses.
        if (presenter != null) {
            presenter.setView(this);
        } else {
            dismiss();
        }
        return strip;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9000) {
            // Audio permission: if granted, the recorder opens; if denied and no rationale is to
            // be shown, the user is sent to app settings; otherwise a toast explains and the sheet
            // closes.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showVoiceRecorder();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                FileUtils.openAppSettings(getContext());
            } else {
                FileUtils.showToast(getContext(), getString(R.string.zf_listen_fail));
                dismiss();
            }
        } else if (requestCode == 9001) {
            // Storage permission: if granted, the picker for any file type opens; a denial is
            // handled like the audio case.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openDocumentPicker("*/*");
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                FileUtils.openAppSettings(getContext());
            } else {
                FileUtils.showToast(getContext(), getString(R.string.zf_attach_permission));
                dismiss();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // Loads the attachments when the presenter has none yet; otherwise only refreshes the view
        // with what the presenter already holds.
        if (presenter != null && presenter.getAttachments() == null) {
            presenter.load();
        } else if (presenter != null) {
            presenter.updateView();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (canShowGalleries) {
            outState.putParcelableArrayList("selectedImages", mediaAdapter.getSelectedIds());
            // Saves the middle of the visible range (for example, first 3 and last 7 give 5),
            // which onCreateView checks against the item count when restoring.
            outState.putInt("scrollPosition", (((LinearLayoutManager) galleryList.getLayoutManager()).findFirstVisibleItemPosition() + ((LinearLayoutManager) galleryList.getLayoutManager()).findLastVisibleItemPosition()) / 2);
            // The items are kept in the presenter, which PresenterCache saves below, rather than
            // in the Bundle.
            presenter.setAttachments(mediaAdapter.getItems());
        }
        // These keys match the ones read in onCreate.
        outState.putString("fileProviderAuthority", fileProviderAuthority);
        outState.putInt("maxNoOfFiles", maxFileCount);
        outState.putInt("currentSelectedFiles", selectedCount);
        outState.putLong("maxIndividualFileSize", maxFileSize);
        PresenterCache.getInstance().savePresenter(presenter, outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onFailure(String type) {
        // Extension ids from the options grid arrive here and are passed on as the chosen
        // extension.
        if (parentListener != null) {
            parentListener.onFailure(type);
        }
        if (listener != null) {
            listener.onExtensionChosen(type);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Opens the sheet fully expanded instead of in its peeking state.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog1;
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) d.findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            d.getWindow();
        });
    }

    /**
     * Parcelable so that it can travel in the arguments Bundle. It writes nothing and its CREATOR
     * returns null, so a Listener read back from a real parcel is null and onCreate then leaves
     * listener null.
     */
    public abstract static class Listener implements Parcelable {
        public abstract void onFilesSelected(List<MediaItem> mediaItemList);

        public abstract void onFileProgress(Uri uri, long uploaded, long total, long fileSize);

        /**
         * Receives the id of a chosen extension option; does nothing unless overridden.
         */
        public void onExtensionChosen(String extension) {
            // Optional hook
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // No-op default
        }

        public static final Creator<Listener> CREATOR = new Creator<Listener>() {
            @Override
            public Listener createFromParcel(Parcel in) {
                return null;
            }

            @Override
            public Listener[] newArray(int size) {
                return new Listener[0];
            }
        };
    }
}
