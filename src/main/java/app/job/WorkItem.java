/*
 * Carries one job as the parsers build it through WorkItemBuilder; Job.of reads it into a list
 * row. The builder starts most strings at "", dates at "0000", teamId, serviceId and
 * assigneeZuidName at "-1", and lists at fresh empty ArrayLists. The private constructor copies
 * every builder value and checks portalId, jobId, title and viewState through Preconditions.
 * Several fields hold data other than their names suggest; the accessors below expose them by
 * meaning. Some setters pass their argument through Preconditions, while others store it as given.
 */
package app.job;

import form.field.LayoutField;

import java.util.ArrayList;
import java.util.List;

import app.util2.Preconditions;

public class WorkItem {
    /**
     * Job.of copies this value into the Job's position.
     */
    public final int position;
    public final String portalId;
    public final String jobId;
    public final String title;
    public final String serviceName;
    public final String teamName;
    public final String subtitle;
    public final String footerText;
    /**
     * Boxed from the builder's primitive long, so a WorkItem from the builder holds -1, never
     * null, when setEndTime was not called.
     */
    public final Long endTime;
    public final String stageId;
    public final String teamId;
    public final String helpText;
    public final String serviceId;
    public final String creatorName;
    public final String assigneeId;
    public final String assigneeName;
    public final String reporterId;
    public final String reporterName;
    public final List parallelTransitions;
    public final List completedTransitions;
    public final String assigneeZuidName;
    public final String sectionId;
    public final String extraData;
    public final String attachmentName;
    public final String notes;
    public String processId;
    public String processJson;
    public boolean global;
    public List transitions;
    public String workProcessName;
    public final String createdBy;
    public String template;
    public Status status;
    public String sectionName;
    public String dueDate;
    public String modifiedDate;
    public String endDate;
    public String startDate;
    /**
     * Raw list, so getJobFields can return it under the element type LayoutField without a check.
     */
    public final List relatedJobs;
    public String viewState;
    public String ownerId;

    /**
     * Private, so WorkItemBuilder.build is the only way to create one. The builder already checked
     * portalId and jobId, and they are checked again here.
     */
    private WorkItem(WorkItemBuilder builder) {
        this.portalId = (String) Preconditions.requireNonNullWithMessage(builder.portalId, "Portal Id cannot be null");
        this.jobId = (String) Preconditions.requireNonNullWithMessage(builder.jobId, "Selected work not found!!!");
        this.processId = builder.processId;
        this.workProcessName = builder.workProcessName;
        this.processJson = builder.processJson;
        this.assigneeId = builder.assigneeId;
        this.assigneeName = builder.assigneeName;
        this.reporterId = builder.reporterId;
        this.reporterName = builder.reporterName;
        this.sectionId = builder.sectionId;
        this.sectionName = builder.sectionName;
        this.status = builder.status;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.dueDate = builder.dueDate;
        this.modifiedDate = builder.modifiedDate;
        // The title's only check happens here, at build time, because the builder constructor
        // stores mTitle without one.
        this.title = (String) Preconditions.requireNonNullWithMessage(builder.title, "mTitle could not be found!!!");
        this.global = builder.global;
        this.createdBy = builder.createdBy;
        this.creatorName = builder.creatorName;
        this.ownerId = builder.ownerId;
        this.notes = builder.notes;
        this.transitions = builder.transitions;
        this.relatedJobs = builder.relatedJobs;
        this.parallelTransitions = builder.parallelTransitions;
        this.completedTransitions = builder.completedTransitions;
        this.stageId = builder.stageId;
        this.serviceId = builder.serviceId;
        this.serviceName = builder.serviceName;
        this.template = builder.template;
        this.teamId = builder.teamId;
        this.teamName = builder.teamName;
        this.assigneeZuidName = builder.assigneeZuidName;
        this.endTime = builder.endTime;
        this.subtitle = builder.subtitle;
        this.helpText = builder.helpText;
        this.footerText = builder.footerText;
        // setViewState never stores null, so through the setters this value is "IDLE" or the last
        // non-null state given.
        this.viewState = (String) Preconditions.requireNonNullWithMessage(builder.viewState, "Status is invalid!!!");
        this.position = builder.position;
        this.extraData = builder.extraData;
        this.attachmentName = builder.attachmentName;
    }

    /** The job's blueprint, which the parsers store as processId. */
    public String getBlueprintId() {
        return this.processId;
    }

    public Status getCurrentStatus() {
        return this.status;
    }

    /** The layout details JSON (currencies, phone formats...), which the parser stores as footerText. */
    public String getLayoutJsonString() {
        return this.footerText;
    }

    /** The lock flags parsed from lock_type (2 detail, 4 fields, 8 attachments, 16 comments), stored as position. */
    public int getLockType() {
        return this.position;
    }

    /** The job's layout fields with their values, which the parsers store as relatedJobs. */
    public List<LayoutField> getJobFields() {
        // Unchecked conversion of the raw list; its elements are checked against LayoutField only
        // when a caller reads them as that type.
        return this.relatedJobs;
    }

    /**
     * Setters return the builder for chaining. build may be called more than once, and every
     * WorkItem it builds shares the builder's current list objects, because list references are
     * copied, not the lists.
     */
    public static class WorkItemBuilder {
        private String portalId;
        private String jobId;
        private String teamId = "-1";
        private String teamName = "";
        private String creatorName = "";
        private String createdBy = "";
        private String processJson = "";
        private String workProcessName = "";
        private String processId = "";
        /**
         * "0000" stands in for every date that no setter provided.
         */
        private String endDate = "0000";
        private String dueDate = "0000";
        private String startDate = "0000";
        private String modifiedDate = "0000";
        private String assigneeId = "";
        private String assigneeName = "";
        private String reporterId = "";
        private String reporterName ="";
        private String title = "";
        private String sectionId = "";
        private String sectionName = "";
        private String notes = "";
        private String serviceName = "";
        private String serviceId = "-1";
        /**
         * stageId, ownerId and status have no initializer, so they stay null unless set. Job.of
         * turns a null stageId into an empty jobPrefix.
         */
        private String stageId;
        /**
         * Public, like template, so it can be replaced or filled without going through
         * setRelatedJobs.
         */
        public List relatedJobs = new ArrayList();
        private String ownerId;
        private String assigneeZuidName = "-1";
        private long endTime = -1L;
        private int position = 0;
        private String helpText = "";
        private List completedTransitions = new ArrayList();
        private String viewState = "IDLE";
        private String footerText = "";
        private String subtitle = "";
        public String template = "";
        private String extraData = "";
        private String attachmentName = "";
        private Status status;
        private boolean global = false;
        private List transitions = new ArrayList();
        private List parallelTransitions = new ArrayList();

        /**
         * Only portalId and jobId are checked here; mTitle is stored as given.
         */
        public WorkItemBuilder(String portalId, String jobId, String mTitle) {
            this.portalId = (String) Preconditions.requireNonNullWithMessage(portalId, "portalId cannot be null");
            this.jobId = (String) Preconditions.requireNonNullWithMessage(jobId, "Job id cannot be null");
            this.title = mTitle;
        }

        public WorkItem build() {
            return new WorkItem(this);
        }

        public WorkItemBuilder setCreatorName(String creatorName) {
            this.creatorName = creatorName;
            return this;
        }

        public WorkItemBuilder setAssigneeId(String assigneeId) {
            this.assigneeId = (String) Preconditions.requireNonNullWithMessage(assigneeId, "Assignee id is null");
            return this;
        }

        public WorkItemBuilder setAssigneeName(String assigneeName) {
            this.assigneeName = (String) Preconditions.requireNonNullWithMessage(assigneeName, "Assignee Name is null");
            return this;
        }

        public WorkItemBuilder setAssigneeZuidName(String assigneeZuidName) {
            this.assigneeZuidName = (String) Preconditions.requireNonNullWithMessage(assigneeZuidName, "assignee zuid name is not found");
            return this;
        }

        public WorkItemBuilder setTemplate(String template) {
            this.template = template;
            return this;
        }

        public WorkItemBuilder setProcessId(String processId) {
            this.processId = (String) Preconditions.requireNonNullWithMessage(processId, "Process id is null");
            return this;
        }

        public WorkItemBuilder setProcessJson(String processJson) {
            this.processJson = (String) Preconditions.requireNonNullWithMessage(processJson, "process json is null");
            return this;
        }

        public WorkItemBuilder setWorkProcessName(String workProcessName) {
            this.workProcessName = (String) Preconditions.requireNonNullWithMessage(workProcessName, "WorkProcess name is not found");
            return this;
        }

        public WorkItemBuilder setHelpText(String helpText) {
            this.helpText = helpText;
            return this;
        }

        public WorkItemBuilder setModifiedDate(String modifiedDate) {
            this.modifiedDate = modifiedDate;
            return this;
        }

        public WorkItemBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * Job.of uses this start date as the Job's label, null included.
         */
        public WorkItemBuilder setStartDate(String startDate) {
            this.startDate = startDate;
            return this;
        }

        /**
         * A null argument keeps the current value instead of clearing it, so "IDLE" or the last
         * non-null state survives.
         */
        public WorkItemBuilder setViewState(String viewState) {
            if (viewState != null) {
                this.viewState = viewState;
            }
            return this;
        }

        /**
         * Job.of uses this value as the assignee name and, when it is non-empty, as the
         * description; when it is empty, the description falls back to extraData.
         */
        public WorkItemBuilder setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
            return this;
        }

        /**
         * Job.of takes this end date as the Job's dueDate, while the dueDate field becomes the
         * Job's dueDateText.
         */
        public WorkItemBuilder setEndDate(String endDate) {
            this.endDate = endDate;
            return this;
        }

        public WorkItemBuilder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * Stores the list as given, null included, replacing the empty default. setRelatedJobs and
         * setParallelTransitions behave the same way; setTransitions runs its list through
         * Preconditions.
         */
        public WorkItemBuilder setCompletedTransitions(List completedTransitions) {
            this.completedTransitions = completedTransitions;
            return this;
        }

        public WorkItemBuilder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public WorkItemBuilder setAttachmentName(String attachmentName) {
            this.attachmentName = attachmentName;
            return this;
        }

        public WorkItemBuilder setGlobal(boolean global) {
            this.global = global;
            return this;
        }

        public WorkItemBuilder setRelatedJobs(List relatedJobs) {
            this.relatedJobs = relatedJobs;
            return this;
        }

        /**
         * Job.of reads these notes as the Job's jobNo, with null becoming an empty string.
         */
        public WorkItemBuilder setNotes(String notes) {
            this.notes = notes;
            return this;
        }

        public WorkItemBuilder setStageId(String stageId) {
            this.stageId = stageId;
            return this;
        }

        /**
         * Checked, unlike JobBuilder.setServiceId. Job.of copies this value into both the Job's
         * serviceId and its workProcessName.
         */
        public WorkItemBuilder setServiceId(String serviceId) {
            this.serviceId = (String) Preconditions.requireNonNullWithMessage(serviceId, "service id is not found");
            return this;
        }

        public WorkItemBuilder setFooterText(String footerText) {
            this.footerText = footerText;
            return this;
        }

        public WorkItemBuilder setServiceName(String serviceName) {
            this.serviceName = (String) Preconditions.requireNonNullWithMessage(serviceName, "service name is not found");
            return this;
        }

        public WorkItemBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Unchecked. Job.of reads the section id as the Job's priorityId, turning null into an
         * empty string.
         */
        public WorkItemBuilder setSectionId(String sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        public WorkItemBuilder setSectionName(String sectionName) {
            this.sectionName = sectionName;
            return this;
        }

        public WorkItemBuilder setReporterId(String reporterId) {
            this.reporterId = (String) Preconditions.requireNonNullWithMessage(reporterId, "Reporter id is null");
            return this;
        }

        public WorkItemBuilder setReporterName(String reporterName) {
            this.reporterName = (String) Preconditions.requireNonNullWithMessage(reporterName, "Reporter Name is null");
            return this;
        }

        /**
         * Unless this is called, status stays null.
         */
        public WorkItemBuilder setStatus(Status status) {
            this.status = status;
            return this;
        }

        public WorkItemBuilder setParallelTransitions(List parallelTransitions) {
            this.parallelTransitions = parallelTransitions;
            return this;
        }

        public WorkItemBuilder setTeamId(String teamId) {
            this.teamId = (String) Preconditions.requireNonNullWithMessage(teamId, "team id is null");
            return this;
        }

        public WorkItemBuilder setTeamName(String teamName) {
            this.teamName = (String) Preconditions.requireNonNullWithMessage(teamName, "team name is null");
            return this;
        }

        public WorkItemBuilder setTransitions(List transitions) {
            this.transitions = (List) Preconditions.requireNonNullWithMessage(transitions, "Transitions are empty");
            return this;
        }

        public WorkItemBuilder setDueDate(String dueDate) {
            this.dueDate = dueDate;
            return this;
        }

    }
}
