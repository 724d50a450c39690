/*
 * Background task that takes a GarroRaEntry, which must wrap a non-null WorkLogEntry, and hands it
 * to handleGarroRa. The base handleGarroRa does nothing, so the work comes from subclasses that
 * override it. The entry's description, billable, approved and project name start out as empty
 * strings or false.
 */
package app.garrora.presenter;

import app.contacts.BackgroundTask;
import app.util2.Preconditions;

import callbacks.ResultCallbacks;

import data.worklog.WorkLogEntry;

public class GarroRaPresenter extends BackgroundTask {

    public final ResultCallbacks repository;

    public GarroRaPresenter(ResultCallbacks repository) {
        this.repository = Preconditions.requireNonNullWithMessage(repository, "Repository is null");
    }

    @Override
    protected void execute(TaskParams params) {
        // Any params other than a GarroRaEntry throw ClassCastException here.
        GarroRaEntry entry = (GarroRaEntry) params;
        handleGarroRa(entry);
    }

    /**
     * Empty hook that execute calls with the already cast entry.
     */
    protected void handleGarroRa(GarroRaEntry entry) {}

    public static class GarroRaEntry implements TaskParams {

        public final WorkLogEntry garroRa;

        private String description = "";
        private boolean billable = false;
        private boolean approved = false;
        private String projectName = "";

        public GarroRaEntry(WorkLogEntry garroRa) {
            this.garroRa = Preconditions.requireNonNullWithMessage(garroRa, "Log hour object is null");
        }
    }

    public abstract static class AbstractGarroRaListener implements TaskResult {
    }
}
