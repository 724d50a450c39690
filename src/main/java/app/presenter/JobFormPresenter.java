/*
 * Turns one job-history entry into the text, timestamp and icon shown for it in a row. The
 * constructor stores the entry and builds the message immediately. buildMessage picks a label for
 * the changed field, renders the old and new values through getOwnerText and getValueText, then
 * chooses a message template by operation code. The finished string goes to handleText, which
 * posts applyText to the handler, so textState is set and the attached view refreshed on that
 * handler's thread. updateView separately fills summaryState with a relative time and sets the
 * field icon.
 */
package app.presenter;

import android.os.Handler;

import androidx.databinding.ObservableField;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import app.contacts.BasePresenter;

import app.model.ItemStatus;

import app.ui.CommentItemView;

import app.util2.HtmlUtils;
import app.util2.StringUtilsKt;
import app.util2.DateUtilsKt;

import app.res.ResourceIdsD;

public final  class JobFormPresenter extends BasePresenter {

    /**
     * The history entry that every message, title and icon is built from. It is also passed to
     * setModel, so updateView reads the same entry back through model.
     */
    private final ItemStatus activity;
    /**
     * Job name put into the created and locked messages.
     */
    private final String jobSingularName;

    /**
     * Holds the relative time label written by updateView.
     */
    private ObservableField summaryState;


    /**
     * Holds the rendered message. Only applyText sets it, so it stays unset until the posted
     * update runs, and stays unset for an operation code buildMessage does not handle.
     */
    private ObservableField textState;

    public JobFormPresenter(ItemStatus activity, String jobSingularName) {
        super();
        this.summaryState = new ObservableField();
        this.textState = new ObservableField();
        this.activity = activity;
        this.jobSingularName = jobSingularName;
        setModel(activity);
        // Must come after the field assignments, because buildMessage reads activity and
        // jobSingularName.
        buildMessage( it -> handleText(JobFormPresenter.this, ((String) it)));
    }

    @Override
    protected void updateView() {

        CommentItemView view = ((CommentItemView) getView());
        if (view != null) {
            // The second argument is true only when the operation code is "5".
            view.setFieldIcon(this.activity.getFieldName(), Objects.equals(this.activity.getOperation(), "5"));
        }
        String updatedTime = DateUtilsKt.relativeTimestampLabel(((ItemStatus) this.model).getTime());
        this.summaryState.set(updatedTime);

    }

    // Builds the activity text from the changed field and the kind of change, then hands it to updateText.
    private void buildMessage(Function1 updateText) {
        String fieldLabel;

        // Switching on a String throws NullPointerException if the field name is null. Cases that
        // return finish the message here; the others only set fieldLabel and continue to the
        // operation switch.
        switch (activity.getFieldName()) {
            case "PRIORITY_ID":
                fieldLabel = StringUtilsKt.getString2(ResourceIdsD.priorityLabel);
                break;

            case "TITLE":
                fieldLabel = StringUtilsKt.getString2(ResourceIdsD.titleLabel);
                break;

            case "RECORD_OWNER":
                fieldLabel = StringUtilsKt.getString2(ResourceIdsD.recordOwnerLabel);
                break;

            case "TEAM_ID":
                fieldLabel = StringUtilsKt.getString2(ResourceIdsD.teamLabel);
                break;

            case "DUE_TIME":
                fieldLabel = StringUtilsKt.getString2(ResourceIdsD.dueTimeLabel);
                break;

            case "Job lock":
                // Case-sensitive match. A new value containing "Lock entire Job" gives the locked
                // message, and this test runs before the lock-removed one.
                if (StringsKt.contains(activity.getNewValue(), "Lock entire Job", false)) {
                    updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.jobLockedMessage, jobSingularName));
                    return;
                } else if (!Objects.equals(activity.getOldValue(), "") && Objects.equals(activity.getNewValue(), "")) {
                    updateText.invoke(StringUtilsKt.getString2(ResourceIdsD.lockRemovedMessage));
                    return;
                } else {
                    // An empty old value is shown as the bold None label. For example, old "" and
                    // new "X" read as a change from None to X.
                    String store = Objects.equals(activity.getOldValue(), "") ? StringUtilsKt.wrapBold(StringUtilsKt.getString2(ResourceIdsD.noneLabel)) : StringUtilsKt.wrapBold(activity.getOldValue());

                    updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.lockChangedMessage, store, StringUtilsKt.wrapBold(activity.getNewValue())));
                    return;
                }

            case "AFTERREMINDER1":
                updateText.invoke(StringUtilsKt.getString2(ResourceIdsD.afterReminder1Message));
                return;

            case "AFTERREMINDER2":
                updateText.invoke(StringUtilsKt.getString2(ResourceIdsD.afterReminder2Message));
                return;

            case "AFTERREMINDER3":
                updateText.invoke(StringUtilsKt.getString2(ResourceIdsD.afterReminder3Message));
                return;

            case "ONREMINDER1":
               updateText.invoke(StringUtilsKt.getString2(ResourceIdsD.onReminderMessage));
                return;

            case "EARLYREMINDER1":
                updateText.invoke(StringUtilsKt.getString2(ResourceIdsD.earlyReminder1Message));
                return;

            case "EARLYREMINDER2":
                updateText.invoke(StringUtilsKt.getString2(ResourceIdsD.earlyReminder2Message));
                return;

            case "EARLYREMINDER3":
                updateText.invoke(StringUtilsKt.getString2(ResourceIdsD.earlyReminder3Message));
                return;

            case "Stage":
                // Identical old and new stages give the unchanged message. Otherwise the raw name
                // "Stage" becomes the label, and getValueText supplies the transition text.
                if (Objects.equals(activity.getOldValue(), activity.getNewValue())) {
                    updateText.invoke(
                            StringUtilsKt.getFormattedString(ResourceIdsD.stageUnchangedMessage, StringUtilsKt.wrapBold(activity.getDetail()), StringUtilsKt.wrapBold(activity.getOldValue()))
                    );
                    return;
                }
                fieldLabel = activity.getFieldName();
                break;

            case "CUSTOMFUNCTION":
                updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.automationExecutedMessage, "Custom Function"));
                return;

            case "EMAILALERT":
                updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.automationExecutedMessage, "Email Alert"));
                return;

            case "WEBHOOK":
                updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.automationExecutedMessage, "Webhook"));
                return;

            default:
                // Fields not listed use their raw name as the label.
                fieldLabel = activity.getFieldName();
                break;
        }

        // owner is the rendered old value and value the rendered new value, and the operation
        // templates below combine them with fieldLabel.
        String owner = getOwnerText();
        CharSequence value = getValueText();

        // "0" picks a creation message, "1" and "5" the changed message, "2" removed, "3" added
        // and "4" replaced. Any other code invokes nothing.
        switch (activity.getOperation()) {

            case "0": {
                String jobName = jobSingularName;
                // An empty value, as a Comment entry gives, yields the plain created message
                // without a value.
                if (value.length() == 0) {
                    updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.jobCreatedMessage, jobName));
                    return;
                } else if (Objects.equals(activity.getFieldName(), "Attachment")) {
                    updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.attachmentAddedMessage, fieldLabel, value));
                    return;
                } else {
                    updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.jobCreatedWithValueMessage, jobName, value));
                    return;
                }
            }

            case "1": {
                // Comment entries always take the short updated message, since getValueText
                // returns an empty string for them.
                if (value.length() == 0 || Objects.equals(fieldLabel, "Comment")) {
                   updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.fieldUpdatedMessage, fieldLabel));
                    return;
                } else {
                    // Example: PRIORITY_ID with code "1", old "null" and new "High". The label is
                    // the priority label, owner is the bold no-priority label and value is bold
                    // High, all three filling the changed message.
                    updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.fieldChangedMessage, fieldLabel, owner, value));
                    return;
                }
            }

            case "2":
                updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.fieldRemovedMessage, fieldLabel));
                return;

            case "3":
                updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.fieldAddedMessage, fieldLabel, owner, value));
                return;

            case "4":
                updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.fieldReplacedMessage, fieldLabel, owner, value));
                return;

            case "5":
                updateText.invoke(StringUtilsKt.getFormattedString(ResourceIdsD.fieldChangedMessage, fieldLabel, owner, value));
                return;

            default:
                return;
        }
    }

    private String getOwnerText() {
        // A RECORD_OWNER old value of "-1" or the text "null" means no owner and is shown as
        // Unassigned. This check runs before the general "null" handling.
        if (Objects.equals(activity.getFieldName(), "RECORD_OWNER") &&
                (Objects.equals(activity.getOldValue(), "-1") || Objects.equals(activity.getOldValue(), "null"))) {
            return StringUtilsKt.wrapBold(StringUtilsKt.getString2(ResourceIdsD.unassignedLabel));
        }

        // The literal string "null", not a Java null, marks an empty old value.
        if (Objects.equals(activity.getOldValue(), "null")) {
            if (Objects.equals(activity.getFieldName(), "PRIORITY_ID")) {
                return StringUtilsKt.wrapBold(StringUtilsKt.getString2(ResourceIdsD.noPriorityLabel));
            }
            return StringUtilsKt.wrapBold(StringUtilsKt.getString2(ResourceIdsD.noneLabel));
        }

        return StringUtilsKt.wrapBold(activity.getOldValue());
    }

    private String getValueText() {

        // Applies the same unassigned rule as getOwnerText, to the new value instead.
        if (Objects.equals(activity.getFieldName(), "RECORD_OWNER") &&
                (Objects.equals(activity.getNewValue(), "-1") || Objects.equals(activity.getNewValue(), "null"))) {

            return StringUtilsKt.wrapBold(StringUtilsKt.getString2(ResourceIdsD.unassignedLabel));
        }

        // Attachment entries show the detail text, Comment gives empty text, and Stage combines
        // the new stage with the detail through a format string.
        switch (activity.getFieldName()) {

            case "Attachment":
                return StringUtilsKt.wrapBold(activity.getDetail());

            case "Comment":
                return "";

            case "Stage":
                return StringUtilsKt.getFormattedString(ResourceIdsD.stageTransitionFormat, StringUtilsKt.wrapBold(activity.getNewValue()), StringUtilsKt.wrapBold(activity.getDetail()));

            case "CommentAttachment":
                return StringUtilsKt.wrapBold(activity.getDetail());

            case "EMAILALERT":
                return "";

            case "PRIORITY_ID":
                if (Objects.equals(activity.getNewValue(), "null")) {
                    return StringUtilsKt.wrapBold(StringUtilsKt.getString2(ResourceIdsD.noPriorityLabel));
                }
                return StringUtilsKt.wrapBold(activity.getNewValue());
        }

        // Any field not matched above falls back to None for "null", otherwise to the bold new
        // value.
        if (Objects.equals(activity.getNewValue(), "null")) {
            return StringUtilsKt.wrapBold(StringUtilsKt.getString2(ResourceIdsD.noneLabel));
        }

        return StringUtilsKt.wrapBold(activity.getNewValue());
    }

    public final ItemStatus getActivity() {
        return this.activity;
    }

    /**
     * What made a system change, shown as "Through ..." (the history entry's description).
     */
    public final String getSourceName() {
        return this.activity.getActorName();
    }

    public final ObservableField getTextState() {
        return this.textState;
    }

    public final String getTitle() {

        int type = this.activity.getType();
        // Types 1 and 6 share the primary title, and every other type gets the secondary one.
        return (type == 1 ||
                        type == 6)
                ? StringUtilsKt.getString2(ResourceIdsD.primaryActivityTitle)
                : StringUtilsKt.getString2(ResourceIdsD.secondaryActivityTitle);
    }

    public final ObservableField getSummaryState() {
        return this.summaryState;
    }

    /**
     * Runs on the handler's thread. It converts the HTML markup into styled text before storing
     * it, and refreshes the view only when one is attached; otherwise the value simply waits in
     * textState.
     */
    private static final void applyText(JobFormPresenter jobFormPresenter, String it) {
        jobFormPresenter.textState.set(HtmlUtils.fromHtml(it));
        CommentItemView view = ((CommentItemView) jobFormPresenter.getView());
        if (view != null) {
            view.refresh();
        }
    }

    private static final Unit handleText(JobFormPresenter jobFormPresenter, String it) {
        Handler handler = jobFormPresenter.handler;
        // Posting queues applyText on the handler's thread instead of setting the field while the
        // constructor is still running.
        handler.post( () -> applyText(jobFormPresenter, it));
        // Returning Unit satisfies the Kotlin Function1 type of the lambda created in the
        // constructor.
        return Unit.INSTANCE;
    }
}
