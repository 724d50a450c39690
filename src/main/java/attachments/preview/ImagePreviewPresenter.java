/*
 * Loads a job's attachments in the background, keeps only the images, and shows them as preview
 * items starting at the one the user clicked. startLoading calls loadAndSelect, whose success path
 * converts the images and stores them as the model through handleLoadSuccess. A failure falls back
 * to loadAttachments, which repeats the same work with a different first request value and ignores
 * its own failure. currentIndex is shared by the load callbacks, updateView and selectPosition,
 * and it must stay within the bounds of the model list.
 */
package attachments.preview;

import com.zoho.zohoflow.ServiceFactory;

import com.zoho.zohoflow.attachments.view.ImagePreviewActivity;
import com.zoho.zohoflow.attachments.view.ImagePreviewView;

import app.attachment.model.Attachment;

import app.attachments3.LoadAttachmentsUseCase;

import kotlin.jvm.internal.Intrinsics;

import app.contacts.BackgroundTask;
import app.contacts.BasePresenter;
import app.contacts.AppException;

import app.util2.AttachmentFactory;
import app.util2.ImageUtil;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ImagePreviewPresenter extends BasePresenter {
  private final String portalId;
  private final String jobId;
  private final String clickedAttachmentId;
  /**
   * Index into the model list of the image currently shown; it is 0 until a load sets it.
   */
  private int currentIndex;

  public ImagePreviewPresenter(String portalId, String jobId, String clickedAttachmentId) {
    Intrinsics.checkNotNullParameter(portalId, "portalId");
    Intrinsics.checkNotNullParameter(jobId, "jobId");
    Intrinsics.checkNotNullParameter(clickedAttachmentId, "clickedAttachmentId");
    this.portalId = portalId;
    this.jobId = jobId;
    this.clickedAttachmentId = clickedAttachmentId;
  }

  /**
   * Retries with loadAttachments; only the failure callback of the first load calls it.
   */
  public static final void handleLoadError(ImagePreviewPresenter imagePreviewPresenter) {
    imagePreviewPresenter.loadAttachments();
  }

  public static final void handleLoadSuccess(ImagePreviewPresenter imagePreviewPresenter, List list) {
    imagePreviewPresenter.setModel(list);
  }

  private final void loadAndSelect() {
    // This request differs from the retry in loadAttachments only in its first value, which is 2
    // here and 0 there.
    taskRunner.executeWrapped(ServiceFactory.provideFetchAttachmentsUseCase(),
        new LoadAttachmentsUseCase.LoadRequestValues(2, this.portalId, this.jobId, null, 0, 24, null), new BackgroundTask.TaskCallback() {
          @Override
          public void onFailure(AppException appException) {
            Intrinsics.checkNotNullParameter(appException, "errorMessage");
            handleLoadError(ImagePreviewPresenter.this);
          }

          @Override
          public void onSuccess(Object obj) {
            handleResponse((LoadAttachmentsUseCase.LoadResponseValues) obj);
          }

          public void handleResponse(LoadAttachmentsUseCase.LoadResponseValues loadResponseValues) {
            Intrinsics.checkNotNullParameter(loadResponseValues, "response");
            Iterable attachmentList = loadResponseValues.getAttachmentList();
            ArrayList arrayList = new ArrayList();
            // Non-image attachments are dropped before the index search, so the clicked position
            // counts images only.
            for (Object next : attachmentList) {
              if (ImageUtil.isImageAttachment((Attachment) next)) {
                arrayList.add(next);
              }
            }
            // Position of the clicked attachment among the images, -1 when absent
            int clickedIndex = -1;
            // Example: with images keyed A, B and C and clickedAttachmentId B, the loop stops at i
            // = 1. If no key matches, clickedIndex stays -1.
            for (int i = 0; i < arrayList.size(); i++) {
              if (Intrinsics.areEqual(((Attachment) arrayList.get(i)).getAttachmentKey(), getClickedAttachmentId())) {
                clickedIndex = i;
                break;
              }
            }
            setCurrentIndex(clickedIndex);
            // When the clicked attachment is missing, the index falls back to the first image,
            // index 0, even if the image list is empty.
            setCurrentIndex(getCurrentIndex() == -1 ? 0: getCurrentIndex());
            // Sized from the image list, with one preview item per image in the same order, so
            // currentIndex still points at the same image after conversion.
            ArrayList previewAttachments = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            for (Object attachment : arrayList) {
              previewAttachments.add(AttachmentFactory.toPreviewAttachment((Attachment) attachment));
            }
            ImagePreviewPresenter.handleLoadSuccess(ImagePreviewPresenter.this, previewAttachments);
          }
        });
  }

  private final void loadAttachments() {
    taskRunner.executeWrapped(ServiceFactory.provideFetchAttachmentsUseCase(), new LoadAttachmentsUseCase.LoadRequestValues(0, this.portalId, this.jobId, null, 0, 24, null), new BackgroundTask.TaskCallback() {
      @Override
      public void onFailure(AppException appException) {
        // A failure here ends the load attempts, and no further request or model update follows.
        Intrinsics.checkNotNullParameter(appException, "errorMessage");
      }

      @Override
      public void onSuccess(Object obj) {
        handleResponse((LoadAttachmentsUseCase.LoadResponseValues) obj);
      }

      // Applies the same filtering, index search and conversion as loadAndSelect.
      public void handleResponse(LoadAttachmentsUseCase.LoadResponseValues loadResponseValues) {
        Intrinsics.checkNotNullParameter(loadResponseValues, "response");
        Iterable attachmentList = loadResponseValues.getAttachmentList();
        ArrayList arrayList = new ArrayList();
        for (Object next : attachmentList) {
          if (ImageUtil.isImageAttachment((Attachment) next)) {
            arrayList.add(next);
          }
        }
        // Position of the clicked attachment among the images, -1 when absent
        int clickedIndex = -1;
        for (int i = 0; i < arrayList.size(); i++) {
          if (Intrinsics.areEqual(((Attachment) arrayList.get(i)).getAttachmentKey(), getClickedAttachmentId())) {
            clickedIndex = i;
            break;
          }
        }
        setCurrentIndex(clickedIndex);
        setCurrentIndex(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
        ArrayList previewAttachments = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (Object attachment : arrayList) {
          previewAttachments.add(AttachmentFactory.toPreviewAttachment((Attachment) attachment));
        }
        ImagePreviewPresenter.handleLoadSuccess(ImagePreviewPresenter.this, previewAttachments);
      }
    });
  }

  @Override
  protected void startLoading() {
    super.startLoading();
    // The first load is loadAndSelect; loadAttachments runs only after it fails.
    loadAndSelect();
  }

  @Override
  protected void updateView() {
    Intrinsics.checkNotNullExpressionValue(model, "mModel");
    // Nothing is shown for an empty list, which also avoids indexing it with the fallback index 0.
    if (!((Collection) model).isEmpty()) {
      ImagePreviewView imagePreviewView2 = (ImagePreviewView) getView();
      if (imagePreviewView2 != null) {
        // The title comes from the item at currentIndex. The whole list is then passed with that
        // index as the starting position.
        imagePreviewView2.showTitle(((ImagePreviewActivity.PreviewAttachment) ((List) model).get(currentIndex)).getName());
      }
      ImagePreviewView imagePreviewView3 = (ImagePreviewView) getView();
      if (imagePreviewView3 != null) {
        Object obj = model;
        Intrinsics.checkNotNullExpressionValue(obj, "mModel");
        imagePreviewView3.showAttachments((List) obj, currentIndex);
      }
    }
  }

  public final String getClickedAttachmentId() {
    return this.clickedAttachmentId;
  }

  public final int getCurrentIndex() {
    return this.currentIndex;
  }

  /**
   * Updates the title for position i before recording it. i must be a valid index into the model
   * list, or List.get throws.
   */
  public final void selectPosition(int i) {
    ImagePreviewView imagePreviewView = (ImagePreviewView) getView();
    if (imagePreviewView != null) {
      imagePreviewView.showTitle(((ImagePreviewActivity.PreviewAttachment) ((List) model).get(i)).getName());
    }
    this.currentIndex = i;
  }

  public final void setCurrentIndex(int i) {
    this.currentIndex = i;
  }
}
