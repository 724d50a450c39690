/*
 * Records comment and attachment actions as Apptics events through AnalyticsTracker. Audio and
 * attachment-upload outcomes go to the Attachment_Events group, and comment actions go to
 * Comment_Events. Success and UI-interaction methods send bare events. Each failure method builds
 * a fresh map with ErrorCode, ErrorName and ErrorType as strings and sends it through the tracker
 * singleton.
 */
package app.analytics;

import com.zoho.apptics.analytics.ZAEvents;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class CommentAnalytics {

    @NotNull
    public static final CommentAnalytics INSTANCE = new CommentAnalytics();

    private CommentAnalytics() {
    }

    /**
     * The three audio methods send no properties, so an audio upload failure carries no error
     * details, unlike addAttachmentFailed.
     */
    public static final void audioRecorded() {
        AnalyticsTracker.trackEvent(ZAEvents.Attachment_Events.audio_recorded);
    }

    public static final void audioUploadFailed() {
        AnalyticsTracker.trackEvent(ZAEvents.Attachment_Events.audio_upload_error);
    }

    public static final void audioUploaded() {
        AnalyticsTracker.trackEvent(ZAEvents.Attachment_Events.audio_uploaded);
    }

    public static final void commentLongPressed() {
        AnalyticsTracker.trackEvent(ZAEvents.Comment_Events.comment_long_pressed);
    }

    public static final void overflowMenuClicked() {
        AnalyticsTracker.trackEvent(ZAEvents.Comment_Events.overflow_menu_clicked);
    }

    /**
     * Tracks an attachment added while writing a comment under Comment_Events, while the
     * attachment request's own outcome is reported by the two methods below under
     * Attachment_Events.
     */
    public static final void addCommentAttachmentAdded() {
        AnalyticsTracker.trackEvent(ZAEvents.Comment_Events.add_comment_attachment_added);
    }

    /**
     * A null errorMessage throws before the map is built. The codes are stringified, for example
     * errorCode 500 gives "500".
     */
    public static final void addAttachmentFailed(int errorCode, @NotNull String errorMessage, int errorType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        HashMap props = new HashMap();
        props.put("ErrorCode", String.valueOf(errorCode));
        props.put("ErrorName", errorMessage);
        props.put("ErrorType", String.valueOf(errorType));
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.Attachment_Events.add_attachment_failed, props);

    }

    public static final void addAttachmentSuccessful() {
        AnalyticsTracker.trackEvent(ZAEvents.Attachment_Events.add_attachment_successful);
    }

    /**
     * Same three-key layout as addAttachmentFailed, sent as the Comment_Events add failure.
     */
    public static final void addCommentFailed(int errorCode, @NotNull String errorMessage, int errorType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        HashMap props = new HashMap();
        props.put("ErrorCode", String.valueOf(errorCode));
        props.put("ErrorName", errorMessage);
        props.put("ErrorType", String.valueOf(errorType));
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.Comment_Events.add_comment_failed, props);
    }

    public static final void addCommentSuccessful() {
        AnalyticsTracker.trackEvent(ZAEvents.Comment_Events.add_comment_successful);
    }

    /**
     * Sends Comment_Events.deleted_comment_failed, whose name differs in form from the
     * delete_comment_successful event used on success.
     */
    public static final void deleteCommentFailed(int errorCode, @NotNull String errorMessage, int errorType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        HashMap props = new HashMap();
        props.put("ErrorCode", String.valueOf(errorCode));
        props.put("ErrorName", errorMessage);
        props.put("ErrorType", String.valueOf(errorType));
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.Comment_Events.deleted_comment_failed, props);
    }

    public static final void deleteCommentSuccessful() {
        AnalyticsTracker.trackEvent(ZAEvents.Comment_Events.delete_comment_successful);
    }

    /**
     * Same property layout as the other comment failures, under the edit failure event.
     */
    public static final void editCommentFailed(int errorCode, @NotNull String errorMessage, int errorType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        HashMap props = new HashMap();
        props.put("ErrorCode", String.valueOf(errorCode));
        props.put("ErrorName", errorMessage);
        props.put("ErrorType", String.valueOf(errorType));
        AnalyticsTracker.INSTANCE.trackEventWithProperties(ZAEvents.Comment_Events.edit_comment_failed, props);
    }

    public static final void editCommentSuccessful() {
        AnalyticsTracker.trackEvent(ZAEvents.Comment_Events.edit_comment_successful);

    }

    /**
     * Counterpart of addCommentAttachmentAdded for the edit flow.
     */
    public static final void editCommentAttachmentAdded() {
        AnalyticsTracker.trackEvent(ZAEvents.Comment_Events.edit_comment_attachment_added);
    }
}
