/*
 * Helpers for attachment upload notifications and for turning form layouts into one display list.
 * The attachment helpers split attachments by whether the MIME type contains "video"
 * (case-insensitive) and look them up by URI. Progress and content updates go through
 * LocalAttachmentProgressWrapper pairs, which tie an attachment to its notification builder. The
 * caller owns the wrapper list: the update helpers only read it, and the remove helpers change it
 * in place. The layout helpers build placeholder Section and LayoutField objects with record id
 * "-1", and flatten sections, fields and sub form layouts into a single mixed list.
 * hasUnfinishedUploads and the three layout methods are instance methods reached through INSTANCE;
 * the rest are static.
 */
package app.notification5;

import android.app.Notification;
import android.net.Uri;

import app.attachment.model.LocalAttachment;
import app.job.Transition;
import app.notification4.NotificationBuilderWrapper;
import app.res.ResourceIdsD;
import app.util2.LogUtils;
import app.util2.StringUtilsKt;

import form.field.LayoutField;
import form.field.Section;
import form.field.SubFormLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The private constructor means INSTANCE is the only object, and it is needed only for the
 * non-static methods.
 */
public final class NotificationHelper {
  @NotNull
  public static final NotificationHelper INSTANCE = new NotificationHelper();

  private NotificationHelper() {
  }

  /**
   * Returns a new list in input order and leaves the input unchanged. The match is a
   * case-insensitive substring test, so "Video/MP4" is treated as video and left out.
   */
  @NotNull
  public static final List<LocalAttachment> filterNonVideoAttachments(@NotNull List<LocalAttachment> localAttachments) {
    Intrinsics.checkNotNullParameter(localAttachments, "localAttachments");
    List<LocalAttachment> nonVideoAttachments = new ArrayList<>();
    for (LocalAttachment attachment : localAttachments) {
      if (!StringsKt.contains(attachment.getMimeType(), "video", true)) {
        nonVideoAttachments.add(attachment);
      }
    }
    return nonVideoAttachments;
  }

  /**
   * The exact complement of filterNonVideoAttachments, so each attachment ends up in exactly one
   * of the two lists.
   */
  @NotNull
  public static final List<LocalAttachment> filterVideoAttachments(@NotNull List<LocalAttachment> localAttachments) {
    Intrinsics.checkNotNullParameter(localAttachments, "localAttachments");
    List<LocalAttachment> videoAttachments = new ArrayList<>();
    for (LocalAttachment attachment : localAttachments) {
      if (StringsKt.contains(attachment.getMimeType(), "video", true)) {
        videoAttachments.add(attachment);
      }
    }
    return videoAttachments;
  }

  /**
   * Returns the first attachment whose URI equals the given one, or null when none matches or the
   * list is empty.
   */
  @Nullable
  public static final LocalAttachment findAttachmentByUri(@NotNull List<LocalAttachment> localAttachments, @NotNull Uri uri) {
    Intrinsics.checkNotNullParameter(localAttachments, "localAttachments");
    Intrinsics.checkNotNullParameter(uri, "uri");
    for (LocalAttachment attachment : localAttachments) {
      if (Intrinsics.areEqual(attachment.getUri(), uri)) {
        return attachment;
      }
    }
    return null;
  }

  /**
   * Finds the first wrapper whose attachment URI matches and pushes the byte counts into its
   * notification as a determinate progress bar. If no wrapper matches, nothing is logged or shown.
   */
  public static final void updateProgressNotification(@NotNull List<NotificationHelper.LocalAttachmentProgressWrapper> notificationBuilderWrappers, @NotNull Uri uri, long downloaded, long total) {
    Intrinsics.checkNotNullParameter(notificationBuilderWrappers, "notificationBuilderWrappers");
    Intrinsics.checkNotNullParameter(uri, "uri");
    NotificationHelper.LocalAttachmentProgressWrapper localAttachmentProgressWrapper = null;
    for (NotificationHelper.LocalAttachmentProgressWrapper wrapper : notificationBuilderWrappers) {
      if (Intrinsics.areEqual(wrapper.getLocalAttachment().getUri(), uri)) {
        localAttachmentProgressWrapper = wrapper;
        break;
      }
    }

    if (localAttachmentProgressWrapper != null) {
      NotificationBuilderWrapper notificationBuilderWrapper = localAttachmentProgressWrapper.getNotificationBuilderWrapper();
      if (notificationBuilderWrapper != null) {
        int notificationId = notificationBuilderWrapper.getNotificationId();
        int progress = (int) downloaded;
        int max = (int) total;
        LogUtils.logInfo("Progress pushed", notificationId + " is " + progress + " and  " + max);
        // The update goes through the shared notification helper with indeterminate set to false,
        // so the bar fills in proportion to progress/max.
        app.notification4.NotificationHelper.INSTANCE.updateProgress(notificationBuilderWrapper, progress, max, false);
      }
    }
  }

  /**
   * The first section whose record id equals selectedSectionId wins. An empty list or no match
   * throws NoSuchElementException instead of returning null, so callers must be sure the id
   * exists.
   */
  @NotNull
  public static final Section findSectionById(@NotNull List<Section> sectionsList, @NotNull String selectedSectionId) {
    Intrinsics.checkNotNullParameter(sectionsList, "sectionsList");
    Intrinsics.checkNotNullParameter(selectedSectionId, "selectedSectionId");
    for (Section section : sectionsList) {
      if (Intrinsics.areEqual(section.getRecordId(), selectedSectionId)) {
        return section;
      }
    }
    throw new NoSuchElementException("Collection contains no element matching the predicate.");
  }

  /**
   * Stops at the first attachment whose MIME type contains "video", ignoring case. An empty list
   * gives false.
   */
  public static final boolean hasVideoAttachment(@NotNull List<LocalAttachment> localAttachments) {
    Intrinsics.checkNotNullParameter(localAttachments, "localAttachments");
    if (!localAttachments.isEmpty()) {
      for (LocalAttachment attachment : localAttachments) {
        if (StringsKt.contains(attachment.getMimeType(), "video", true)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * For each attachment, finds its wrapper by temp id rather than by URI, sets the new content
   * text and reposts the notification. Attachments with no wrapper are skipped without error.
   */
  public static final void updateNotificationsContent(@NotNull List<NotificationHelper.LocalAttachmentProgressWrapper> localAttachmentProgressWrappers, @NotNull List<LocalAttachment> localAttachments, @NotNull String contentText) {
    Intrinsics.checkNotNullParameter(localAttachmentProgressWrappers, "localAttachmentProgressWrappers");
    Intrinsics.checkNotNullParameter(localAttachments, "localAttachments");
    Intrinsics.checkNotNullParameter(contentText, "contentText");
    Collection<NotificationBuilderWrapper> updatedBuilders = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localAttachments, 10));
    for (LocalAttachment attachment : localAttachments) {
      NotificationHelper.LocalAttachmentProgressWrapper localAttachmentProgressWrapper = null;
      for (NotificationHelper.LocalAttachmentProgressWrapper wrapper : localAttachmentProgressWrappers) {
        if (Intrinsics.areEqual(wrapper.getLocalAttachment().getTempId(), attachment.getTempId())) {
          localAttachmentProgressWrapper = wrapper;
          break;
        }
      }

      NotificationBuilderWrapper updatedBuilder = null;
      if (localAttachmentProgressWrapper != null) {
        NotificationBuilderWrapper notificationBuilderWrapper = localAttachmentProgressWrapper.getNotificationBuilderWrapper();
        if (notificationBuilderWrapper != null) {
          notificationBuilderWrapper.setContentText(contentText);
          // On Android a progress of 0 with a max of 0 and indeterminate false removes the
          // progress bar, so the notification shows only the new text.
          notificationBuilderWrapper.setProgress(0, 0, false);
          int notificationId = notificationBuilderWrapper.getNotificationId();
          Notification notification = notificationBuilderWrapper.build();
          // Reposting under the same notification id replaces the shown notification instead of
          // adding another one.
          app.notification4.NotificationHelper.INSTANCE.show(notificationId, notification);
          updatedBuilder = notificationBuilderWrapper;
        }
      }
      updatedBuilders.add(updatedBuilder);
    }
  }

  /**
   * Removes every wrapper whose attachment URI equals uri, not only the first one. The list must
   * be mutable, because it is changed in place.
   */
  public static final void removeWrappersForUri(@NotNull List<NotificationHelper.LocalAttachmentProgressWrapper> localAttachmentProgressWrappers, @NotNull Uri uri) {
    Intrinsics.checkNotNullParameter(localAttachmentProgressWrappers, "localAttachmentProgressWrappers");
    Intrinsics.checkNotNullParameter(uri, "uri");
    CollectionsKt.removeAll(localAttachmentProgressWrappers, wrapper -> Intrinsics.areEqual(wrapper.getLocalAttachment().getUri(), uri));
  }

  /**
   * Removes wrappers by each attachment's URI in turn. An empty attachment list leaves the wrapper
   * list as it was.
   */
  public static final void removeWrappersForAttachments(@NotNull List<NotificationHelper.LocalAttachmentProgressWrapper> localAttachmentProgressWrappers, @NotNull List<LocalAttachment> localAttachments) {
    Intrinsics.checkNotNullParameter(localAttachmentProgressWrappers, "localAttachmentProgressWrappers");
    Intrinsics.checkNotNullParameter(localAttachments, "localAttachments");
    for (LocalAttachment localAttachment : localAttachments) {
      removeWrappersForUri(localAttachmentProgressWrappers, localAttachment.getUri());
    }
  }

  /**
   * True as soon as one transition is neither automatic nor complete. A null or empty list gives
   * false.
   */
  public final boolean hasUnfinishedUploads(@Nullable List<Transition> transitions) {
    if (transitions != null && !transitions.isEmpty()) {
      for (Transition transition : transitions) {
        if (!transition.isAutomatic() && !transition.isCompleteFlag()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * The placeholder section gets record id "-1" and a name built from the section name format
   * resource with jobSingularName filled in. The caller's sequenceNo and visibility are passed
   * through.
   */
  @NotNull
   public final Section createSectionLayout(@NotNull String orgId, @NotNull String layoutId, @NotNull String jobSingularName, int sequenceNo, boolean isVisible) {
    Intrinsics.checkNotNullParameter(orgId, "orgId");
    Intrinsics.checkNotNullParameter(layoutId, "layoutId");
    Intrinsics.checkNotNullParameter(jobSingularName, "jobSingularName");
    return new Section(orgId, "-1", StringUtilsKt.getFormattedString(ResourceIdsD.SECTION_NAME_FORMAT, jobSingularName), false, false, sequenceNo, layoutId, isVisible, false, 256, null);
  }

  /**
   * The placeholder field gets record id "-1" and points at the given sectionId. The caller's
   * column name, display name, value and visibility are used as given.
   */
  @NotNull
   public final LayoutField createFieldLayout(@NotNull String orgId, @NotNull String columnName, @NotNull String displayName, int sectionId, @NotNull String value, boolean isVisible) {
    Intrinsics.checkNotNullParameter(orgId, "orgId");
    Intrinsics.checkNotNullParameter(columnName, "columnName");
    Intrinsics.checkNotNullParameter(displayName, "displayName");
    Intrinsics.checkNotNullParameter(value, "value");
    return new LayoutField(orgId, "-1", columnName, displayName, sectionId, 0, true, false, false, 2, value, new ArrayList(), null, null, false, false, null, 0, null, null, null, null, null, isVisible, null, 25161728, null);
  }

  /**
   * Builds the display list section by section. Each section is followed by one of three things:
   * copies of its matching sub form layouts, a sub form layout built from its own fields, or its
   * plain fields. Example: section A is plain with fields f1 (column "title") and f2; section B is
   * a sub form whose layout matches, with fields f3 (sequence 2) and f4 (sequence 1). The result
   * is [A, f2, B, B's layout holding f4 then f3]. With no sections at all, the branch at the end
   * is used.
   */
  @NotNull
   public final List<Object> flattenLayoutFields(@NotNull List<Section> sections, @NotNull List<LayoutField> layoutFields, @NotNull List<SubFormLayout> subFormLayouts) {
    Intrinsics.checkNotNullParameter(sections, "sections");
    Intrinsics.checkNotNullParameter(layoutFields, "layoutFields");
    Intrinsics.checkNotNullParameter(subFormLayouts, "subFormLayouts");
    List<Object> finalList = new ArrayList<>();
    if (!sections.isEmpty()) {
      sectionLoop:
      for (Section section : sections) {
        finalList.add(section);
        if (section.isSubForm()) {
          // A non-empty sub form list is scanned for a layout whose record id matches the section.
          // An empty list falls through to building a layout from the section's own fields.
          if (subFormLayouts == null || !subFormLayouts.isEmpty()) {
            // The first matching candidate starts the work. All matching layouts are then
            // gathered, so duplicates sharing the section's record id each get their own entry.
            for (SubFormLayout candidate : subFormLayouts) {
              if (Intrinsics.areEqual(candidate.getRecordId(), section.getRecordId())) {
                List<SubFormLayout> matchingSubForms = new ArrayList<>();
                for (SubFormLayout subForm : subFormLayouts) {
                  if (Intrinsics.areEqual(subForm.getRecordId(), section.getRecordId())) {
                    matchingSubForms.add(subForm);
                  }
                }

                for (SubFormLayout subForm : matchingSubForms) {
                  Collection<LayoutField> subFormFields = new ArrayList<>();
                  for (LayoutField field : layoutFields) {
                    if (Intrinsics.areEqual(field.getSectionIdValue(), subForm.getRecordId())) {
                      subFormFields.add(field);
                    }
                  }
                  // Each matching layout is copied with its fields (those whose section id equals
                  // the layout's record id) sorted by sequence number.
                  finalList.add(SubFormLayout.copyWithDefaults$default(subForm, null, null, null, null, 0, 0, CollectionsKt.sortedWith(subFormFields, new SubFormFieldSortComparator()), null, false, 447, null));
                }
                // Moving to the next section here stops the candidate loop from emitting the same
                // layouts again and skips the built fallback below.
                continue sectionLoop;
              }
            }
          }

          // No sub form layout matches this section: build one from the section's own fields
          String portalId = section.getPortalId();
          String layoutId = section.getLayoutIdValue();
          String recordId = section.getRecordId();
          String name = section.getName();
          Collection<LayoutField> sectionFields = new ArrayList<>();
          for (LayoutField field : layoutFields) {
            if (Intrinsics.areEqual(field.getSectionIdValue(), section.getRecordId())) {
              sectionFields.add(field);
            }
          }
          // These fields are sorted by sequence number, just like those of a matched sub form
          // layout.
          List<LayoutField> sortedFields = CollectionsKt.sortedWith(sectionFields, new LayoutFieldSortComparator());
          List<Object> emptyList = new ArrayList<>();
          // The built layout gets -1 for both of its int slots and an empty second list.
          finalList.add(new SubFormLayout(portalId, layoutId, recordId, name, -1, -1, sortedFields, emptyList, false, 256, null));
          continue;
        }

        // Plain sections skip the title, description and attachments fields
        List<LayoutField> filteredFields = new ArrayList<>();
        for (LayoutField field : layoutFields) {
          // The fields of a plain section keep their input order and are not sorted, unlike sub
          // form fields.
          if (Intrinsics.areEqual(field.getSectionIdValue(), section.getRecordId())
                  && !Intrinsics.areEqual(field.getColumnName(), "title")
                  && !Intrinsics.areEqual(field.getColumnName(), "description")
                  && !Intrinsics.areEqual(field.getColumnName(), "attachments")) {
            filteredFields.add(field);
          }
        }

        for (LayoutField field : filteredFields) {
          finalList.add(field);
        }
      }
      return finalList;
    }

    // With no sections, every field and then every sub form layout is appended, with no filtering
    // or sorting.
    finalList.addAll(layoutFields);
    finalList.addAll(subFormLayouts);
    return finalList;
  }

   /**
    * Immutable pairing of an attachment with the notification builder that shows its progress. The
    * static helpers find a wrapper by its attachment's URI or temp id.
    */
   public static final class LocalAttachmentProgressWrapper {
      @NotNull
      private final LocalAttachment localAttachment;
      @NotNull
      private final NotificationBuilderWrapper notificationBuilderWrapper;

      public LocalAttachmentProgressWrapper(@NotNull LocalAttachment localAttachment, @NotNull NotificationBuilderWrapper notificationBuilderWrapper) {
         Intrinsics.checkNotNullParameter(localAttachment, "localAttachment");
         Intrinsics.checkNotNullParameter(notificationBuilderWrapper, "notificationBuilderWrapper");
         this.localAttachment = localAttachment;
         this.notificationBuilderWrapper = notificationBuilderWrapper;
      }

      @NotNull
      public final LocalAttachment getLocalAttachment() {
         return this.localAttachment;
      }

      @NotNull
      public final NotificationBuilderWrapper getNotificationBuilderWrapper() {
         return this.notificationBuilderWrapper;
      }

      /**
       * Two wrappers are equal only when both the attachment and the builder are equal. The same
       * attachment with a different builder is a different wrapper.
       */
      @Override
      public boolean equals(@Nullable Object other) {
         if(this == other) {
            return true;
         } else if(!(other instanceof NotificationHelper.LocalAttachmentProgressWrapper)) {
            return false;
         } else {
            NotificationHelper.LocalAttachmentProgressWrapper that = (NotificationHelper.LocalAttachmentProgressWrapper)other;
            if(!Intrinsics.areEqual(this.localAttachment, that.localAttachment)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.notificationBuilderWrapper, that.notificationBuilderWrapper);
            }
         }
      }

      /**
       * Combines both fields with the 31 multiplier so that equal wrappers always hash alike.
       */
      @Override
      public int hashCode() {
         int result = this.localAttachment.hashCode();
         result = result * 31 + this.notificationBuilderWrapper.hashCode();
         return result;
      }

      @NotNull
      @Override
      public String toString() {
         return "LocalAttachmentProgressWrapper(localAttachment=" + this.localAttachment + ", notificationBuilderWrapper=" + this.notificationBuilderWrapper + ")";
      }
   }
}
