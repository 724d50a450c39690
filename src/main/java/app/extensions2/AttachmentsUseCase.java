/*
 * Runs one add-attachments call through ExtensionsRepository and turns its raw callback into task
 * results. execute casts the generic TaskParams to RequestValues, executeRequest unpacks the four
 * strings in repository order, and an anonymous ObjectCallback relays the outcome to the callback
 * held by the BackgroundTask base. A success arrives as an untyped object that is cast to List and
 * wrapped, while a failure passes the AppException through unchanged. Both nested value types
 * compare field by field.
 */
package app.extensions2;

import app.contacts.BackgroundTask;
import app.contacts.AppException;
import callbacks.ResultCallbacks.ObjectCallback;
import extensionsdata.ExtensionsRepository;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Adds extension data as attachments to a job. The task callback receives a ResponseValue on
 * success or the repository's AppException on failure.
 */
public final class AttachmentsUseCase extends BackgroundTask {
    /**
     * The only collaborator, supplied once through the constructor and never replaced.
     */
    private final ExtensionsRepository extensionsRepository;

    public AttachmentsUseCase(ExtensionsRepository extensionsRepository) {
        super();
        Intrinsics.checkNotNullParameter(extensionsRepository, "extensionsRepository");
        this.extensionsRepository = extensionsRepository;
    }

    @Override
    public void execute(TaskParams values) {
        // Any TaskParams other than RequestValues fails this cast with ClassCastException before
        // the repository is called.
        this.executeRequest((RequestValues)values);
    }

    protected void executeRequest(RequestValues requestValues) {
        Intrinsics.checkNotNullParameter(requestValues, "requestValues");
        // getCallback() is read inside the callback only when the repository answers, so the
        // outcome goes to the callback set on the task at that moment, not at submission.
        this.extensionsRepository.addAttachments(requestValues.getPortalId(), requestValues.getJobId(),
                requestValues.getServiceId(), requestValues.getExtensionData(),
                (ObjectCallback)(new ObjectCallback() {
                    @Override
                    public void onFailure(AppException errorMessage) {
                        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                        AttachmentsUseCase.this.getCallback().onFailure(errorMessage);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The repository's result must be a List. Any other type throws
                        // ClassCastException here, and a null list passes the cast but fails the
                        // check in handleResponse.
                        this.handleResponse((List)result);
                    }

                    public void handleResponse(List response) {
                        Intrinsics.checkNotNullParameter(response, "response");
                        AttachmentsUseCase.this.getCallback().onSuccess(new ResponseValue(response));
                    }
                }));
    }

    /**
     * Wraps the non-null list returned for the added attachments, and its equality and hash follow
     * that list alone.
     */
    public static final class ResponseValue implements TaskResult {
        private final List addedAttachmentList;

        public ResponseValue(List addedAttachmentList) {
            super();
            Intrinsics.checkNotNullParameter(addedAttachmentList, "addedAttachmentList");
            this.addedAttachmentList = addedAttachmentList;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ResponseValue)) {
                return false;
            } else {
                ResponseValue that = (ResponseValue)other;
                if (!Intrinsics.areEqual(this.addedAttachmentList, that.addedAttachmentList)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            return this.addedAttachmentList.hashCode();
        }

        @Override
        public String toString() {
            return "ResponseValue(addedAttachmentList=" + this.addedAttachmentList + ")";
        }
    }

    /**
     * Immutable input for one call. All four strings are required non-null, and their order
     * matches the repository call.
     */
    public static final class RequestValues implements TaskParams {
        private final String portalId;
        private final String jobId;
        private final String serviceId;
        private final String extensionData;

        public RequestValues(String portalId, String jobId, String serviceId, String extensionData) {
            super();
            Intrinsics.checkNotNullParameter(portalId, "portalId");
            Intrinsics.checkNotNullParameter(jobId, "jobId");
            Intrinsics.checkNotNullParameter(serviceId, "serviceId");
            Intrinsics.checkNotNullParameter(extensionData, "extensionData");
            this.portalId = portalId;
            this.jobId = jobId;
            this.serviceId = serviceId;
            this.extensionData = extensionData;
        }

        public final String getExtensionData() {
            return this.extensionData;
        }

        public final String getJobId() {
            return this.jobId;
        }

        public final String getPortalId() {
            return this.portalId;
        }

        public final String getServiceId() {
            return this.serviceId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RequestValues)) {
                return false;
            } else {
                RequestValues that = (RequestValues)other;
                // Fields are compared in declaration order, and the first mismatch ends the check.
                if (!Intrinsics.areEqual(this.portalId, that.portalId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.jobId, that.jobId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.serviceId, that.serviceId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.extensionData, that.extensionData)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // A 31-multiplier hash over the four fields in declaration order. For field hashes 1,
            // 2, 3 and 4 it gives ((1*31+2)*31+3)*31+4 = 31810, and larger values wrap around in
            // int arithmetic without error.
            return ((this.portalId.hashCode() * 31 + this.jobId.hashCode()) * 31 + this.serviceId.hashCode()) * 31 +
                    this.extensionData.hashCode();
        }

        @Override
        public String toString() {
            return "RequestValues(portalId=" + this.portalId + ", jobId=" + this.jobId + ", serviceId=" +
                    this.serviceId + ", extensionData=" + this.extensionData + ")";
        }
    }
}
