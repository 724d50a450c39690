/*
 * Provides activities for a portal and job from one of two repositories, kept behind a single
 * shared instance. Sources 0 and 1 first submit the job remotely, pass the remote list to the
 * local repository with a visibility flag, and then answer from the local repository. Source 2
 * reads the local repository only. Any other source value returns without ever calling the
 * callback.
 */
package app.activities;

import app.contacts.AppException;
import app.jobsubmit.JobSubmitter;
import blueprint.provider.BlueprintDao;
import callbacks.ResultCallbacks;

import java.util.List;
import java.util.Objects;

public final class ActivitiesManager implements ActivitiesDataSource {
    public static final Companion Companion = new Companion();
    /**
     * Shared by every getOrCreate call, so the repositories passed on later calls are ignored
     * until setInstance replaces this value.
     */
    private static ActivitiesDataSource instance;
    private final BlueprintDao localRepository;
    private final JobSubmitter remoteRepository;

    public static final class Companion {
        public final ActivitiesDataSource getOrCreate(BlueprintDao activitiesLocalRepository, JobSubmitter activitiesRemoteRepository) {
            if (ActivitiesManager.getInstance() == null) {
                ActivitiesManager.setInstance(new ActivitiesManager(activitiesLocalRepository, activitiesRemoteRepository));
            }
            ActivitiesDataSource instance = ActivitiesManager.getInstance();
            Objects.requireNonNull(instance);
            return instance;
        }

        private Companion() {
        }
    }

    public static final ActivitiesDataSource getInstance() {
        return ActivitiesManager.instance;
    }

    /**
     * Accepts any ActivitiesDataSource; setting null makes the next getOrCreate build a new
     * manager from the repositories it is given.
     */
    public static final void setInstance(ActivitiesDataSource activitiesDataSource) {
        ActivitiesManager.instance = activitiesDataSource;
    }

    public static final ActivitiesDataSource getOrCreate(BlueprintDao activitiesLocalRepository, JobSubmitter activitiesRemoteRepository) {
        return Companion.getOrCreate(activitiesLocalRepository, activitiesRemoteRepository);
    }

    @Override
    public void fetchActivities(final int source, final String portalId, final String jobId, final ResultCallbacks.ObjectCallback<Object> callback) {
        if (source == 0 || source == 1) {
            // Store the remote activities locally, then answer from the local repository.
            ResultCallbacks.ObjectCallback<List<Object>> remoteCallback = new ResultCallbacks.ObjectCallback<List<Object>>() {
                @Override
                public void onSuccess(List<Object> response) {
                    // The flag is true only for source 0 and false for source 1. setVisibility
                    // runs before loadOwned, so the local read happens after the remote list has
                    // been handed over.
                    ActivitiesManager.getLocalRepository(ActivitiesManager.this).setVisibility(response, source == 0);
                    ActivitiesManager.getLocalRepository(ActivitiesManager.this).loadOwned(portalId, jobId, callback);
                }

                @Override
                public void onFailure(AppException errorMessage) {
                    // A remote failure goes straight to the caller, and the local repository is
                    // not read.
                    callback.onFailure(errorMessage);
                }
            };
            this.remoteRepository.submit(portalId, jobId, remoteCallback);
        } else if (source == 2) {
            this.localRepository.loadOwned(portalId, jobId, callback);
        }
    }

    private ActivitiesManager(BlueprintDao blueprintDao, JobSubmitter jobSubmitter) {
        this.localRepository = blueprintDao;
        this.remoteRepository = jobSubmitter;
    }

    /**
     * Static accessor that the anonymous remote callback uses to reach the private local
     * repository.
     */
    public static final BlueprintDao getLocalRepository(ActivitiesManager activitiesManager) {
        return activitiesManager.localRepository;
    }
}
