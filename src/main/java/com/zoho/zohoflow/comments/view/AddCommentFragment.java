/*
 * Bottom-sheet form for writing a comment on a job and attaching files. Arguments supply the
 * portal and job ids, and onCreate either builds a presenter or restores one from the presenter
 * cache after recreation. Buttons and menu items send the text to the presenter, open the
 * attachment picker, or leave the screen. The presenter calls back through the view methods to
 * draw attachment rows, update the count, show messages and close. Leaving with non-blank text
 * first asks for confirmation, and closing is passed to the host activity through
 * CommentHostListener.
 */
package com.zoho.zohoflow.comments.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zoho.zohoflow.ServiceFactory;
import com.zoho.zohoflow.attachments.view.ImagePreviewActivity;

import app.comments.attachment.AttachmentPickerPresenter;

import app.attachment.model.LocalAttachment;

import views.AttachmentPickerView;

import app.contacts.BaseBottomSheetFragment;
import app.contacts.PresenterCache;
import app.contacts.TaskRunner;

import app.dialogs.AlertDialogFragment;

import app.databinding.FormScrollBinding;

import app.player.PlaybackManager;

import app.res.ResourceIds;
import res.ResourceLayouts;
import res.ResourceMenus;
import res.ResourceStrings;

import app.util2.AttachmentFactory;
import app.util2.ImageUtil;
import app.util2.PermissionUtilsKt;
import app.util2.PrefsUtils;
import app.util2.ToastUtilsKt;
import app.util2.UiExtensionsKt;

import fileChooser.FileChooser;

import java.util.List;

import kotlin.Unit;

public class AddCommentFragment extends BaseBottomSheetFragment<AttachmentPickerPresenter> implements AttachmentPickerView {
    /**
     * Fragment tag the host uses when adding this fragment.
     */
    public static String addCommentsTag = "Add_comments";
    private AppCompatActivity hostActivity;
    public CommentHostListener listener;
    FormScrollBinding binding;
    private String zsoId;
    private String jobId;
    private FileChooser attachmentPicker;
    private EditText commentInput;

    public static AddCommentFragment newInstance(String portalId, String jobId) {
        Bundle args = new Bundle();
        args.putString("job_id", jobId);
        // The portal id is stored under "zso_id" and read back into zsoId in onCreate.
        args.putString("zso_id", portalId);
        AddCommentFragment fragment = new AddCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showDiscardDialog() {
        // The discard button finishes the host activity without sending; cancel only dismisses the
        // dialog and keeps the text.
        new AlertDialogFragment.Builder()
                .setTitleWithArgs(ResourceStrings.discardDialogTitle, new String[0])
                .setMessage(ResourceStrings.discardDialogMessage)
                .setPositiveButton(ResourceStrings.discardAction, new AlertDialogFragment.AlertButtonListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton(ResourceStrings.cancelAction, new AlertDialogFragment.AlertButtonListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog) {
                        dialog.dismiss();
                    }
                })
                .show(hostActivity, "Add comment dismiss dialog");
    }

    @Override
    public void showImagePreview(List<LocalAttachment> attachments, String attachmentId) {
        ImagePreviewActivity.launchWithAttachments(
                getContext(),
                AttachmentFactory.toAttachmentList(attachments),
                attachmentId
        );
    }


    /**
     * Text is trimmed first, so input of only spaces finishes at once without the dialog.
     */
    public void handleBackPress() {
        String text = commentInput.getText().toString().trim();
        if (!text.isEmpty()) {
            showDiscardDialog();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void openAttachment(LocalAttachment attachment) {
        ImageUtil.openFile(getContext(), attachment.getUri(), attachment.getMimeType(), attachment.getName());
    }

    @Override
    public void close() {
        // Hides the keyboard before the host sets its OK result and finishes.
        UiExtensionsKt.hideKeyboardFrom(getContext(), binding.divider);
        listener.close();
    }

    @Override
    public void showToast() {
        ToastUtilsKt.showToastRes(ResourceStrings.toastMessage);
    }

    @Override
    public void onSetup() {
    }

    @Override
    public void populateAttachments(List<LocalAttachment> uploadAttachments) {
        // An empty list hides only titleView. headerText is hidden by updateAttachmentCount when
        // the count reaches zero.
        if (uploadAttachments.isEmpty()) {
            binding.titleView.setVisibility(View.GONE);
        } else {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.headerText.setVisibility(View.VISIBLE);
        }
        for (LocalAttachment attachment : uploadAttachments) {

            // The row's layout params are cast to MarginLayoutParams, so the factory must return a
            // view that already has margin params. The first callback deletes the attachment
            // through the presenter, and the second removes it by its temporary id.
            View view = AttachmentFactory.createAttachmentView(
                    getContext(),
                    attachment,
                    binding.iconsLayout,
                    tempId -> {
                        presenter.deleteAttachment(tempId);
                        return Unit.INSTANCE;
                    },
                    tempId ->
                    {
                        presenter.removeAttachmentById(tempId);
                        return Unit.INSTANCE;
                    }
            );
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = UiExtensionsKt.dpToPx(16);
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = UiExtensionsKt.dpToPx(16);
            // Rows are appended, so each call adds to the rows already shown.
            binding.iconsLayout.addView(view);
        }

    }

    @Override
    public void openImagePicker(String zoSummaryId, String tabId, int totalCount, List<LocalAttachment>
            attachments) {
        // Request code 1 is the one whose result onRequestPermissionsResult handles; the picker is
        // built and shown inside the callback.
        PermissionUtilsKt.requestStoragePermission(
                this,
                1,
                () -> {
                    attachmentPicker = new FileChooser
                            .Builder(getActivity().getSupportFragmentManager(), getContext(), "com.zoho.blueprint.fileprovider")
                            .withMaxIndividualFileSize((long) (FileChooser.sizeUnitSquared * 10.0F))
                            .withMaxNoOfFiles(10)
                            .withCurrentSelectedFiles(totalCount)
                            .withSizeUnit(FileChooser.FileSizeUnit.DECIMAL)
                            .withFileManager(TaskRunner.getInstance())
                            .withSelectedFiles(attachments)
                            .withCanShowGalleries(PrefsUtils.canShowAllFileChooserOptions())
                            .withListener(new ImageUploadCallback(this))
                            .build();
                    attachmentPicker.show();
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void removeAttachment(String uploadMessageId) {
        // Rows are found by a Long tag, so the id is parsed first; findViewWithTag compares with
        // equals, and a String tag would not match. A non-numeric id makes parseLong throw
        // NumberFormatException.
        binding.iconsLayout.removeView(binding.iconsLayout.findViewWithTag(Long.parseLong(uploadMessageId)));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CommentHostListener, or this cast throws
        // ClassCastException.
        this.listener = (CommentHostListener) context;
        this.hostActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.zsoId = getArguments().getString("zso_id");
        this.jobId = getArguments().getString("job_id");
        // A fresh presenter is made on first creation. After recreation the cached presenter is
        // reused so its state carries over, with a new one as fallback if the cache returns none.
        if (savedInstanceState == null) {
            presenter = ServiceFactory.createAddCommentPresenter(zsoId, jobId);
        } else {
            presenter = (AttachmentPickerPresenter) PresenterCache.getInstance().restorePresenter(savedInstanceState);
            if (presenter == null) {
                presenter = ServiceFactory.createAddCommentPresenter(zsoId, jobId);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(ResourceMenus.addCommentMenu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setBackgroundDrawableResource(android.R.color.transparent); //To change background color
        super.onCreateView(inflater, container, savedInstanceState);
        binding = (FormScrollBinding) DataBindingUtil.inflate(inflater, ResourceLayouts.fragmentAddComment, container, false);
        commentInput = binding.todoInput;
        // Stops any playback first, then sends the raw text; only handleBackPress and the other
        // button trim it.
        binding.iconBolt.setOnClickListener(v -> {
            PlaybackManager.INSTANCE.stop();
            presenter.submitComment(zsoId, jobId, commentInput.getText().toString());
        });
        // Behaves like a back press: with non-blank text it shows the discard dialog, otherwise it
        // hides the keyboard and finishes.
        binding.iconAi.setOnClickListener(v -> {
            PlaybackManager.INSTANCE.stop();
            String text = commentInput.getText().toString().trim();
            if (!text.isEmpty()) {
                showDiscardDialog();
            } else {
                UiExtensionsKt.hideKeyboardFrom(getContext(), binding.divider);
                getActivity().finish();
            }
        });
        binding.iconAdd.setOnClickListener(v -> presenter.pickAttachments());
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            UiExtensionsKt.hideKeyboardFrom(getContext(), binding.divider);
            // Goes through the activity's back handling, so the host's back callback calls
            // handleBackPress.
            hostActivity.onBackPressed();
        } else if (item.getItemId() == ResourceIds.menuSubmit) {
            presenter.submitComment(zsoId, jobId, commentInput.getText().toString());
        }
        // Returns true for every item, so no item reaches other handlers.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The callback ignores its argument and calls pickAttachments on the presenter again.
        PermissionUtilsKt.handlePermissionResult(
                (AppCompatActivity) getActivity(),
                requestCode,
                grantResults,
                (granted) -> {
                    presenter.pickAttachments();
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        UiExtensionsKt.showKeyboard(getActivity(), binding.todoInput);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter is stored in the cache through outState, and onCreate looks it up again
        // from the restored bundle.
        if (presenter != null) {
            PresenterCache.getInstance().savePresenter(presenter, outState);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtilsKt.showAppToast(message);
    }

    @Override
    public void updateAttachmentCount(int totalCount) {
        // Zero hides both the header and the title. Any other count only changes the text and
        // leaves visibility as populateAttachments set it.
        if (totalCount == 0) {
            binding.headerText.setVisibility(View.GONE);
            binding.titleView.setVisibility(View.GONE);
        } else {
            binding.headerText.setText(String.valueOf(totalCount));
        }
    }

    public interface CommentHostListener {
        void close();
    }
}
