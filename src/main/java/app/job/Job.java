/*
 * Represents a job-list row as a Job, which is a ListItem that is also Attachable. It is built
 * field by field through JobBuilder, or from a parsed WorkItem by of. of copies the WorkItem's
 * fields into the builder under different names, wraps nullable strings with text so the checked
 * setters always receive a non-null value, derives the grouping version from the description, and
 * then calls build. build hands the builder to the protected constructor. Most identity fields are
 * final once built; status, titleId, jobNo, jobPrefix, note, version, position, enabled and
 * description can still be assigned afterwards.
 */
package app.job;

import app.contacts.Attachable;
import app.contacts.ListItem;

import app.util2.Preconditions;

/**
 * Outside subclasses and this package, instances come only through JobBuilder.build or of, because
 * the constructor is protected and reads every value from a builder.
 */
public class Job extends ListItem implements Attachable {
    public final String portalId;
    public final String jobId;
    public String titleId;
    public String jobNo;
    public final String blueprintId;
    public final String priorityId;
    public final String teamId;
    public final String teamName;
    public final String label;
    public final String dueDateText;
    public String jobPrefix;
    public Status status;
    public final String assigneeId;
    public final String assigneeName;
    public final String dueDate;
    /**
     * of stores the priority's name here, not the id of another job.
     */
    public final String parentId;
    public final String workProcessName;
    public final String dataStatus;
    /**
     * The constructor overwrites this initializer with the builder's note, which is null only if
     * setNote was given null.
     */
    public String note = "";
    public final String groupId;
    /**
     * Boxed from the builder's primitive long, so it is never null on a built Job; it is -1 unless
     * setTimestamp was called.
     */
    public final Long timestamp;
    /**
     * Set by of to the description's non-negative hash; otherwise it holds the builder default 0
     * or whatever setVersion stored, null included.
     */
    public Long version;
    public int position;
    public Boolean enabled;
    public String description;
    /** The layout (service) of the job. */
    public final String serviceId;
    /** When the job escalates, in millis; -1 when it has no escalation time. */
    public final Long escalationTime;
    /** The assignee's user id at the sign-in service, which the avatar is fetched by. */
    public final String assigneeZuid;

    protected Job(JobBuilder builder) {
        // ListItem receives null here; none of the builder's values reach the superclass
        // constructor.
        super(null);
        this.portalId = builder.portalId;
        this.jobId = builder.jobId;
        this.assigneeId = builder.assigneeId;
        this.assigneeName = builder.assigneeName;
        this.priorityId = builder.priorityId;
        this.parentId = builder.parentId;
        this.status = builder.status;
        this.titleId = builder.titleId;
        this.dueDate = builder.dueDate;
        this.jobNo = builder.jobNo;
        this.blueprintId = builder.blueprintId;
        this.dataStatus = builder.dataStatus;
        this.jobPrefix = builder.jobPrefix;
        this.workProcessName = builder.workProcessName;
        this.teamId = builder.teamId;
        this.teamName = builder.teamName;
        this.groupId = builder.groupId;
        this.dueDateText = builder.dueDateText;
        this.note = builder.note;
        this.timestamp = builder.timestamp;
        this.position = builder.position;
        this.note = builder.note;
        this.enabled = builder.enabled;
        this.description = builder.description;
        this.version = builder.version;
        this.label = builder.label;
        this.serviceId = builder.serviceId;
        this.escalationTime = builder.escalationTime;
        this.assigneeZuid = builder.assigneeZuid;
    }

    /**
     * The list row of a job that the list parser read (the WorkItem the local store keeps), with
     * the stage given (the stored status of its stage id; null while the portal's stages are not
     * stored, which makes the list reload them). The layout id stands as workProcessName, which
     * the list's events and the transition sheet read as the layout; the owner's display name
     * (the "description" the list sends) is both the assignee name and the description the list
     * groups by; a row of my requests (no description) groups by its group's display name. The
     * priority's name (null when it has none) heads the rows grouped by priority.
     */
    public static Job of(WorkItem item, Status status, String priorityName) {
        // The WorkItem's title becomes titleId. Example: an item with createdBy null and extraData
        // "Sales" gets assigneeName "" and description "Sales". An item with createdBy "Support"
        // gets "Support" as both values. Raw nulls pass only to the unchecked setters:
        // assigneeZuid, parentId, label and serviceId.
        JobBuilder builder = new JobBuilder(item.portalId, item.jobId, item.title)
                .setAssigneeId(text(item.assigneeId))
                .setAssigneeName(text(item.createdBy))
                .setAssigneeZuid(item.assigneeId)
                .setJobNo(text(item.notes))
                .setJobPrefix(text(item.stageId))
                .setPriorityId(text(item.sectionId))
                .setParentId(priorityName)
                .setBlueprintId(text(item.processId))
                .setDueDate(text(item.endDate))
                .setDueDateText(text(item.dueDate))
                .setLabel(item.startDate)
                .setWorkProcessName(text(item.serviceId))
                .setServiceId(item.serviceId)
                .setGroupId("-1")
                .setDescription(text(item.createdBy).isEmpty() ? text(item.extraData) : item.createdBy)
                .setPosition(item.position)
                .setEscalationTime(item.endTime == null ? -1L : item.endTime)
                .setStatus(status);
        // Without a team id, teamId and teamName stay null, because JobBuilder gives them no
        // default. With one, a missing team name becomes an empty string.
        if (item.teamId != null) {
            builder.setTeamId(item.teamId).setTeamName(text(item.teamName));
        }
        // The header id of the rows grouped by description: one (not negative) for each description.
        builder.setVersion((long) (builder.description.hashCode() & 0x7fffffff));
        return builder.build();
    }

    /**
     * Turns null into an empty string and returns every other value, including an empty one,
     * unchanged.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Collects the values for one Job. Fields without an initializer stay null unless set, and the
     * three constructor arguments are run through Preconditions.requireNonNullWithMessage.
     */
    public static class JobBuilder {
        private String portalId;
        private String jobId;
        private String dueDateText;
        private String titleId;
        private String assigneeName;
        private String jobNo;
        private String label;
        private String jobPrefix;
        private String priorityId;
        private String teamId;
        private String teamName;
        private String dueDate;
        /**
         * Through of, a WorkItem whose serviceId was never set passes its "-1" default into both
         * workProcessName and serviceId.
         */
        private String workProcessName = "-1";
        private String blueprintId;
        private String dataStatus = "IDLE";
        private String parentId;
        private String assigneeId;
        private String groupId;
        private long timestamp = -1L;
        private int position = 0;
        private Boolean enabled = false;
        private String description = "";
        private Status status;
        private Long version = 0L;
        private String note = "";
        private String serviceId = "-1";
        private long escalationTime = -1L;
        private String assigneeZuid;

        /**
         * The title id given here becomes the Job's titleId; of passes the WorkItem's title.
         */
        public JobBuilder(String portalId, String jobId, String titleId) {
            this.portalId = (String) Preconditions.requireNonNullWithMessage(portalId, "Portal id is null");
            this.jobId = (String) Preconditions.requireNonNullWithMessage(jobId, "Job id is null");
            this.titleId = (String) Preconditions.requireNonNullWithMessage(titleId, "Title id is null");
        }

        public JobBuilder setAssigneeId(String assigneeId) {
            this.assigneeId = (String) Preconditions.requireNonNullWithMessage(assigneeId, "Assignee id is null");
            return this;
        }

        public JobBuilder setAssigneeName(String assigneeName) {
            this.assigneeName = (String) Preconditions.requireNonNullWithMessage(assigneeName, "Assignee Name is null");
            return this;
        }

        /**
         * Unlike most setters, this one and those for note, label, description, version, enabled,
         * parentId and status skip Preconditions.requireNonNullWithMessage and store null directly.
         */
        public JobBuilder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public JobBuilder setNote(String note) {
            this.note = note;
            return this;
        }

        public JobBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public JobBuilder setDataStatus(String dataStatus) {
            this.dataStatus = (String) Preconditions.requireNonNullWithMessage(dataStatus, "Data status is null");
            return this;
        }

        public JobBuilder setDueDate(String dueDate) {
            this.dueDate = (String) Preconditions.requireNonNullWithMessage(dueDate, "DueDate is null");
            return this;
        }

        public JobBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public JobBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public JobBuilder setVersion(Long version) {
            this.version = version;
            return this;
        }

        public JobBuilder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public JobBuilder setJobNo(String jobNo) {
            this.jobNo = (String) Preconditions.requireNonNullWithMessage(jobNo, "Job no is null");
            return this;
        }

        public JobBuilder setJobPrefix(String jobPrefix) {
            this.jobPrefix = (String) Preconditions.requireNonNullWithMessage(jobPrefix, "job Prefix is null");
            return this;
        }

        public JobBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        public JobBuilder setDueDateText(String dueDateText) {
            this.dueDateText = (String) Preconditions.requireNonNullWithMessage(dueDateText, "DueDate is null");
            return this;
        }

        public JobBuilder setPriorityId(String priorityId) {
            this.priorityId = (String) Preconditions.requireNonNullWithMessage(priorityId, "priority id is null");
            return this;
        }

        public JobBuilder setParentId(String parentId) {
            this.parentId = parentId;
            return this;
        }

        public JobBuilder setBlueprintId(String blueprintId) {
            this.blueprintId = (String) Preconditions.requireNonNullWithMessage(blueprintId, "blueprintId is null");
            return this;
        }

        public JobBuilder setWorkProcessName(String workProcessName) {
            this.workProcessName = (String) Preconditions.requireNonNullWithMessage(workProcessName, "WorkProcess name is not found");
            return this;
        }

        public JobBuilder setStatus(Status status) {
            this.status = status;
            return this;
        }

        public JobBuilder setTeamId(String teamId) {
            this.teamId = (String) Preconditions.requireNonNullWithMessage(teamId, "team id is null");
            return this;
        }

        public JobBuilder setTeamName(String teamName) {
            this.teamName = (String) Preconditions.requireNonNullWithMessage(teamName, "team name is null");
            return this;
        }

        /**
         * Stores the value unchecked, so a null replaces the "-1" default. of passes the
         * WorkItem's serviceId here raw, while the text-wrapped copy goes to setWorkProcessName.
         */
        public JobBuilder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        /**
         * Takes a primitive long, so of must turn a missing end time into -1 before calling.
         */
        public JobBuilder setEscalationTime(long escalationTime) {
            this.escalationTime = escalationTime;
            return this;
        }

        /**
         * Unchecked, so null is stored as given. of passes the raw assigneeId here and the
         * text-wrapped copy to setAssigneeId.
         */
        public JobBuilder setAssigneeZuid(String assigneeZuid) {
            this.assigneeZuid = assigneeZuid;
            return this;
        }

        /**
         * Each call creates a new Job from the builder's current values, so the builder can be
         * changed and built again.
         */
        public Job build() {
            return new Job(this);
        }
    }

}
