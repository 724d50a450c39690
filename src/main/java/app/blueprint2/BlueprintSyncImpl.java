/*
 * Loads job and portal blueprints from a remote PortalApi or a local BlueprintDao and delivers
 * them through the caller's callback. The integer source chooses the path. On a remote load, the
 * response is first passed to the local repository, then the blueprint is read back locally. So on
 * success the caller receives what loadAssigned delivers, not the raw response. Source 4 wraps the
 * callback in a retry callback, which re-enters this class with source 0 when the local read
 * fails. One shared instance is kept in a static field and is created lazily by the nested Factory
 * through create.
 */
package app.blueprint2;

import app.blueprint.data.BlueprintData;
import app.contacts.AppException;
import app.portal.api.PortalApi;
import blueprint.provider.BlueprintDao;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlueprintSyncImpl implements BlueprintSync {
	/**
	 * Stateless holder whose getOrCreate builds the shared instance; it is reached through create.
	 */
	public static final Factory FACTORY = new Factory(null);
	private final BlueprintDao localRepository;
	private final PortalApi remoteRepository;

	/**
	 * Shared instance, null until the first getOrCreate. setInstance can replace it, and later
	 * create calls return whatever is stored here.
	 */
	private static BlueprintSync instance;

	private BlueprintSyncImpl(BlueprintDao localRepository, PortalApi remoteRepository) {
		this.localRepository = localRepository;
		this.remoteRepository = remoteRepository;
	}

	/**
	 * Public constructor taking a marker that is ignored. It only delegates to the private
	 * constructor, and it is the one Factory calls.
	 */
	public BlueprintSyncImpl(BlueprintDao localRepository, PortalApi remoteRepository,
	                         DefaultConstructorMarker marker) {
		this(localRepository, remoteRepository);
	}

	/**
	 * Static accessor that the anonymous remote callbacks use to reach the outer instance's local
	 * repository.
	 */
	public static final BlueprintDao getLocalRepository(
			BlueprintSyncImpl $this) {
		return $this.localRepository;
	}

	public static final BlueprintSync getInstance() {
		return instance;
	}

	public static final void setInstance(BlueprintSync value) {
		instance = value;
	}

	/**
	 * Delegates to FACTORY.getOrCreate, which decides what happens to these arguments once an
	 * instance exists.
	 */
	public static final BlueprintSync create(BlueprintDao blueprintLocalRepository,
	                                         PortalApi blueprintRemoteRepository) {
		return FACTORY.getOrCreate(blueprintLocalRepository, blueprintRemoteRepository);
	}

	// Source 0 fetches remotely and caches the result, 2 reads locally,
	// 4 reads locally and falls back to the remote fetch on failure.
	@Override
	public void loadJobBlueprint(int source, final String orgId, final String jobId,
	                             final String blueprintId,
	                             final ResultCallbacks.ObjectCallback callback) {
		// The null checks run before the switch, so a null argument throws and no load starts.
		Intrinsics.checkNotNullParameter(orgId, "orgId");
		Intrinsics.checkNotNullParameter(jobId, "jobId");
		Intrinsics.checkNotNullParameter(blueprintId, "blueprintId");
		Intrinsics.checkNotNullParameter(callback, "callback");
		// A source other than 0, 2 or 4 matches no case, and the callback is never called.
		switch (source) {
			case 0: {
				this.remoteRepository.fetchJob(orgId, jobId,
				                               new ResultCallbacks.ObjectCallback() {
					                               @Override
					                               public void onSuccess(Object result) {
						                               // The result is cast to BlueprintData; a result of
						                               // any other type throws ClassCastException here.
						                               this.onResponse((BlueprintData) result);
					                               }

					                               public void onResponse(BlueprintData response) {
						                               Intrinsics.checkNotNullParameter(response, "response");
						                               // registerCallback receives the response before
						                               // loadAssigned runs. The follow-up local read uses
						                               // orgId and blueprintId, not jobId, and reports to
						                               // the caller's callback.
						                               BlueprintSyncImpl.getLocalRepository(
								                               BlueprintSyncImpl.this).registerCallback(response);
						                               BlueprintSyncImpl.getLocalRepository(
								                               BlueprintSyncImpl.this).loadAssigned(
								                               orgId, blueprintId, callback);
					                               }

					                               @Override
					                               public void onFailure(AppException errorMessage) {
						                               Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
						                               // A remote failure goes straight to the caller;
						                               // source 0 has no further fallback.
						                               callback.onFailure(errorMessage);
					                               }
				                               });
				break;
			}

			case 2: {
				this.localRepository.loadAssigned(orgId, blueprintId, callback);
				break;
			}

			case 4: {
				// Example: with source 4 and a failing local read, JobRetryCallback calls
				// loadJobBlueprint(0, ...) with the same ids and callback, so at most one remote
				// attempt follows. A local success is passed through unchanged.
				this.localRepository.loadAssigned(orgId, blueprintId,
				                                  new JobRetryCallback(
						                                  callback, this, orgId, jobId, blueprintId));
				break;
			}
		}

	}

	/**
	 * Same three-way dispatch as loadJobBlueprint, keyed by portalId alone and using
	 * fetchBlueprint for the remote path.
	 */
	@Override
	public void loadPortalBlueprint(int source, final String portalId, final String blueprintId,
	                                final ResultCallbacks.ObjectCallback callback) {
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(blueprintId, "blueprintId");
		Intrinsics.checkNotNullParameter(callback, "callback");
		switch (source) {
			case 0: {
				this.remoteRepository.fetchBlueprint(portalId, blueprintId,
				                                     new ResultCallbacks.ObjectCallback() {
					                                     @Override
					                                     public void onSuccess(Object result) {
						                                     this.onResponse((BlueprintData) result);
					                                     }

					                                     public void onResponse(
							                                     BlueprintData response) {
						                                     Intrinsics.checkNotNullParameter(response, "response");
						                                     // As in the job path, the response goes to
						                                     // registerCallback and is then read back locally by
						                                     // portalId and blueprintId.
						                                     BlueprintSyncImpl.getLocalRepository(
								                                     BlueprintSyncImpl.this).registerCallback(
								                                     response);
						                                     BlueprintSyncImpl.getLocalRepository(
								                                     BlueprintSyncImpl.this).loadAssigned(
								                                     portalId, blueprintId, callback);
					                                     }

					                                     @Override
					                                     public void onFailure(
							                                     AppException errorMessage) {
						                                     Intrinsics.checkNotNullParameter(errorMessage,
						                                                  "errorMessage");
						                                     callback.onFailure(errorMessage);
					                                     }
				                                     });
				break;
			}

			case 2: {
				this.localRepository.loadAssigned(portalId, blueprintId, callback);
				break;
			}

			case 4: {
				// If this local read fails, PortalRetryCallback falls back to loadPortalBlueprint
				// with source 0 and the same ids and callback.
				this.localRepository.loadAssigned(portalId, blueprintId,
				                                  new PortalRetryCallback(
						                                  callback, this, portalId, blueprintId));
				break;
			}
		}

	}

	public static final class Factory {
		private Factory() {
		}

		public Factory(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * Creates the shared instance lazily on the first call. Later calls return the stored
		 * instance whatever repositories are passed, even if it was built with different ones.
		 */
		public final BlueprintSync getOrCreate(BlueprintDao blueprintLocalRepository,
		                                       PortalApi blueprintRemoteRepository) {
			Intrinsics.checkNotNullParameter(blueprintLocalRepository, "blueprintLocalRepository");
			Intrinsics.checkNotNullParameter(blueprintRemoteRepository, "blueprintRemoteRepository");
			if (BlueprintSyncImpl.getInstance() == null) {
				BlueprintSyncImpl.setInstance(
						new BlueprintSyncImpl(blueprintLocalRepository,
						                      blueprintRemoteRepository,
						                      null));
			}

			BlueprintSync sync = BlueprintSyncImpl.getInstance();
			// Throws if the stored instance is null, so callers never receive null.
			Intrinsics.checkNotNull(sync);
			return sync;
		}
	}
}
