/*
 * Report record and its builder. ReportBuilder collects a portal id, source id, name, category and
 * published flag, and group, description and creation date default to empty strings. build()
 * yields a FlaggedReport that also carries the autoSave flag, while buildReport() yields a plain
 * Report without it. Portal id and report name are checked through Preconditions when the report
 * is constructed, and category and published stay writable afterwards.
 */
package app.report3;

import app.util2.Preconditions;

public class Report {
    public final String portalId;
    public final String sourceId;
    public String category;
    public final String reportName;
    public boolean published;
    public final String groupId;
    public final String groupName;
    public final String description;
    public final String createdDate;

    protected Report(ReportBuilder builder) {
        // The report name is checked only here, so a builder created with a null name fails when
        // the report is built rather than when the builder is constructed.
        this.portalId = (String) Preconditions.requireNonNullWithMessage(builder.portalId, "Portal id is null");
        this.reportName = (String) Preconditions.requireNonNullWithMessage(builder.reportName, "report name is null");
        // sourceId and category are copied without any check and may be null.
        this.sourceId = builder.sourceId;
        this.category = builder.category;
        this.published = builder.published;
        this.groupId = builder.groupId;
        this.groupName = builder.groupName;
        this.description = builder.description;
        this.createdDate = builder.createdDate;

    }

    public static class ReportBuilder {
        private String portalId;
        private String sourceId;
        private String reportName;
        private String category;
        private boolean published;
        /**
         * Optional text fields start empty, and their setters check values through
         * requireNonNullWithMessage, so a report built without them holds empty strings.
         */
        private String groupId = "";
        private String groupName = "";
        private String description = "";
        private String createdDate = "";
        /**
         * Defaults to true and reaches only the FlaggedReport made by build(). buildReport()
         * ignores it.
         */
        private boolean autoSave = true;

        public ReportBuilder(String portalId, String sourceId, String reportName, String category, boolean published) {
            this.portalId = (String) Preconditions.requireNonNullWithMessage(portalId, "Portal id is null");
            this.sourceId = sourceId;
            this.reportName = reportName;
            this.category = category;
            this.published = published;

        }

        public ReportBuilder setGroupId(String groupId) {
            this.groupId = (String) Preconditions.requireNonNullWithMessage(groupId, "groupId is null");
            return this;
        }

        public ReportBuilder setGroupName(String groupName) {
            this.groupName = (String) Preconditions.requireNonNullWithMessage(groupName, "Group name is null");
            return this;
        }

        public ReportBuilder setAutoSave(boolean autoSave) {
            this.autoSave = autoSave;
            return this;
        }

        public ReportBuilder setDescription(String description) {
            this.description = (String) Preconditions.requireNonNullWithMessage(description, "Description is null");
            return this;
        }

        public ReportBuilder setCreatedDate(String createdDate) {
            this.createdDate = (String) Preconditions.requireNonNullWithMessage(createdDate, "Created Date is null");
            return this;
        }

        public FlaggedReport build() {
            return new FlaggedReport(this, this.autoSave);
        }

        public Report buildReport() {
            return new Report(this);
        }

    }

    public static class FlaggedReport extends Report {
        public final boolean autoSave;

        /**
         * Package-private, so outside this package a FlaggedReport comes only from
         * ReportBuilder.build().
         */
        FlaggedReport(ReportBuilder builder, boolean autoSave) {
            super(builder);
            this.autoSave = autoSave;
        }
    }
}
