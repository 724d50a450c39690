/*
 * Runs a paged attachment load through the repository as a background task and relays the outcome
 * to the task's callback. execute casts its generic parameters to LoadRequestValues, whose five
 * fields go in order to repository.loadAttachments along with an anonymous listener. That listener
 * wraps a loaded list and its more-available flag in a LoadResponseValues for onSuccess. On error
 * it calls onFailure, first zeroing the stored attachments permission when the code is 401.
 * Results and errors go only to whatever getCallback() returns at the moment the repository
 * answers.
 */
package app.attachments3;

import app.attachments2.AttachmentRepository;
import app.contacts.AppException;
import app.contacts.BackgroundTask;
import callbacks.ResultCallbacks.ToggleListCallback;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.net.HttpURLConnection;
import java.util.List;
import app.util2.PrefsHelper;

public final class LoadAttachmentsUseCase extends BackgroundTask {
    /**
     * Does the actual fetching; set once in the constructor and required to be non-null.
     */
    private final AttachmentRepository repository;

    public LoadAttachmentsUseCase(AttachmentRepository attachmentRepository) {
        super();
        Intrinsics.checkNotNullParameter(attachmentRepository, "repository");
        this.repository = attachmentRepository;
    }

    @Override // app.contacts.BackgroundTask
    public void execute(BackgroundTask.TaskParams taskParams) {
        // The cast is unchecked, so any other TaskParams type throws ClassCastException here,
        // before the repository is called.
        loadAttachments((LoadRequestValues) taskParams);
    }

    /**
     * Returns as soon as the request is handed to the repository. The outcome arrives later
     * through one of the two listener methods below.
     */
    protected void loadAttachments(LoadRequestValues loadRequestValues) {
        Intrinsics.checkNotNullParameter(loadRequestValues, "requestValues");
        this.repository.loadAttachments(loadRequestValues.getRequestType(), loadRequestValues.getPortalId(), loadRequestValues.getJobId(), loadRequestValues.getColumnName(), loadRequestValues.getStartIndex(), new ToggleListCallback() {
            @Override // callbacks.ResultCallbacks.ToggleListCallback
            public void onError(AppException errorMessage) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                // Unauthorized: clear the stored attachments permission
                if (errorMessage.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // This is written before onFailure runs, so error handlers that read the
                    // preference already see 0. Other error codes leave it untouched.
                    PrefsHelper.setIntPref("attachments_permission", 0);
                }
                // Every error, 401 or otherwise, is forwarded with the same exception object it
                // arrived with.
                LoadAttachmentsUseCase.this.getCallback().onFailure(errorMessage);
            }

            @Override // callbacks.ResultCallbacks.ToggleListCallback
            public void onLoaded(List attachments, boolean loadMoreAvailable) {
                Intrinsics.checkNotNullParameter(attachments, "attachments");
                // The repository's list is stored by reference, not copied, so later changes to it
                // show through getAttachmentList().
                LoadAttachmentsUseCase.this.getCallback().onSuccess(new LoadResponseValues(attachments, loadMoreAvailable));
            }
        });
    }

    /**
     * Immutable input for one load: request type, portal, job, column, and the offset to page
     * from. Equality and hashing cover all five fields, so two requests for the same page compare
     * equal.
     */
    public static final class LoadRequestValues implements BackgroundTask.TaskParams {
        private final String columnName;
        private final String jobId;
        private final String portalId;
        private final int requestType;
        private final int startIndex;

        /**
         * The three strings must be non-null. The ints are stored without range checks, so a
         * negative startIndex reaches the repository unchanged.
         */
        public LoadRequestValues(int requestType, String portalId, String jobId, String columnName, int startIndex) {
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            Intrinsics.checkNotNullParameter(columnName, "columnName");
            this.requestType = requestType;
            this.portalId = portalId;
            this.jobId = jobId;
            this.columnName = columnName;
            this.startIndex = startIndex;
        }

        // Applies defaults for columnName and startIndex according to the mask bits
        public LoadRequestValues(int requestType, String portalId, String jobId, String columnName, int startIndex, int mask, DefaultConstructorMarker marker) {
            // Only bits 8 and 16 are read. For example, with columnName "x" and startIndex 40,
            // mask 24 yields ("attachments", 0), mask 16 yields ("x", 0) and mask 0 keeps ("x",
            // 40).
            this(requestType, portalId, jobId, (mask & 8) != 0 ? "attachments" : columnName, (mask & 16) != 0 ? 0 : startIndex);
        }

        public final String getColumnName() {
            return this.columnName;
        }

        public final String getJobId() {
            return this.jobId;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final int getRequestType() {
            return this.requestType;
        }

        public final int getStartIndex() {
            return this.startIndex;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoadRequestValues)) {
                return false;
            }
            LoadRequestValues loadRequestValues = (LoadRequestValues) obj;
            if (this.requestType != loadRequestValues.requestType) {
                return false;
            }
            if (!Intrinsics.areEqual(this.portalId, loadRequestValues.portalId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.jobId, loadRequestValues.jobId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.columnName, loadRequestValues.columnName)) {
                return false;
            }
            if (this.startIndex != loadRequestValues.startIndex) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Folds the same fields that equals compares, using multiplier 31 and letting overflow
            // wrap, so equal requests always hash alike. requestType ends up scaled by 31^4.
            return (((((((Integer.hashCode(this.requestType) * 31) + this.portalId.hashCode()) * 31) + this.jobId.hashCode()) * 31) + this.columnName.hashCode()) * 31) + Integer.hashCode(this.startIndex);
        }

        public String toString() {
            // The text is labelled RequestValue rather than the class name, so log searches must
            // use that label.
            return "RequestValue(requestType=" + this.requestType + ", portalId=" + this.portalId + ", jobId=" + this.jobId + ", columnName=" + this.columnName + ", startIndex=" + this.startIndex + ')';
        }
    }

    /**
     * Result handed to onSuccess: one page of attachments and whether more can be loaded after it.
     */
    public static final class LoadResponseValues implements BackgroundTask.TaskResult {
        private final List attachmentList;
        private final boolean isLoadMoreAvailable;

        public LoadResponseValues(List attachmentList, boolean loadMoreAvailable) {
            Intrinsics.checkNotNullParameter(attachmentList, "attachmentList");
            this.attachmentList = attachmentList;
            this.isLoadMoreAvailable = loadMoreAvailable;
        }

        public final List getAttachmentList() {
            return this.attachmentList;
        }

        public final boolean isLoadMoreAvailable() {
            return this.isLoadMoreAvailable;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoadResponseValues)) {
                return false;
            }
            LoadResponseValues loadResponseValues = (LoadResponseValues) obj;
            // Lists compare element by element through List.equals, so two responses holding
            // distinct but equal lists are equal.
            if (!Intrinsics.areEqual(this.attachmentList, loadResponseValues.attachmentList)) {
                return false;
            }
            if (this.isLoadMoreAvailable != loadResponseValues.isLoadMoreAvailable) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Combines the list hash and the flag with multiplier 31, matching the two fields that
            // equals checks.
            return (this.attachmentList.hashCode() * 31) + Boolean.hashCode(this.isLoadMoreAvailable);
        }

        public String toString() {
            // Like the request, this is labelled ResponseValue rather than the class name.
            return "ResponseValue(attachmentList=" + this.attachmentList + ", isLoadMoreAvailable=" + this.isLoadMoreAvailable + ')';
        }
    }
}
