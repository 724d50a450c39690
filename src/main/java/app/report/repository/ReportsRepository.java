/*
 * Serves report data by pairing a remote ReportService with a local BlueprintDao. On each remote
 * path it writes the remote result into the local store first and then answers the caller by
 * reading that store back, so what callers receive is what was just stored. Remote failures go
 * straight to the caller's callback, and the store is left as it was. A strategy of 0 takes the
 * remote path and 2 reads only the local store. Any other value returns without calling the
 * callback. One shared instance is built lazily through the Companion factory.
 */
package app.report.repository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.contacts.AppException;

import app.report2.ReportService;

import app.report3.Report;

import blueprint.provider.BlueprintDao;

import callbacks.ResultCallbacks;

public final class ReportsRepository implements ReportsApi {
    /**
     * Every successful path writes here and then reads the answer back from here.
     */
    private final BlueprintDao localRepository;
    private final ReportService remoteRepository;
    public static final ReportsRepositoryFactory Companion = new ReportsRepositoryFactory(null);
    /**
     * Holds null until the first getOrCreate call. After that it keeps the first instance built.
     */
    private static ReportsApi INSTANCE;

    /**
     * The marker argument is ignored. The factory needs this overload because it cannot reach the
     * private constructor below.
     */
    public ReportsRepository(BlueprintDao blueprintDao, ReportService reportService, DefaultConstructorMarker defaultConstructorMarker) {
		this(blueprintDao, reportService);
	}

	/**
	 * Returns null if create or getOrCreate has not run yet.
	 */
	public static final ReportsApi getInstance() {
		return INSTANCE;
	}

	/**
	 * Static accessor that the anonymous callbacks below use to reach the local store.
	 */
	public static final BlueprintDao getLocalRepository(ReportsRepository reportsRepository) {
		return reportsRepository.localRepository;
	}

    public static final void setInstance(ReportsApi reportsApi) {
		INSTANCE = reportsApi;
	}

	private ReportsRepository(BlueprintDao blueprintDao, ReportService reportService) {
		this.localRepository = blueprintDao;
		this.remoteRepository = reportService;
	}

	/**
	 * When an instance already exists, it is returned and both arguments are dropped, so a second
	 * call with a different DAO still gets the repository built first.
	 */
	public static final ReportsApi create(final BlueprintDao reportsLocalRepository, final ReportService reportsRemoteRepository) {
		return Companion.getOrCreate(reportsLocalRepository, reportsRemoteRepository);
	}

	@Override
	public void fetchReport(final String portalId, final String reportId, boolean isOnline, final ResultCallbacks.ObjectCallback callback) {
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(reportId, "reportId");
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.remoteRepository.fetchReportData(portalId, reportId, isOnline, new ResultCallbacks.ObjectCallback() {
			@Override
			public void onSuccess(Object response) {
				// A response that is not a Report makes this cast throw ClassCastException.
				handleResponse((Report) response);
			}
			public void handleResponse(Report response) {
				Intrinsics.checkNotNullParameter(response, "response");
				// The store is updated before the summary is loaded, so the summary handed to the
				// callback already holds the fetched report.
				ReportsRepository.getLocalRepository(ReportsRepository.this).applyChange(response, true);
				ReportsRepository.getLocalRepository(ReportsRepository.this).loadSummaryFor(portalId, reportId, callback);
			}
			@Override
			public void onFailure(AppException errorMessage) {
				Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
				// The error object is passed on unchanged, and nothing is written locally.
				callback.onFailure(errorMessage);
			}
		});
	}
	@Override
	public void addReport(final String portalId, final String reportId, final String serviceId, final String reportName, final String blueprintCustomFieldId, final String selectedBlueprintId, final ResultCallbacks.ObjectCallback callback) {
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(reportId, "reportId");
		Intrinsics.checkNotNullParameter(serviceId, "serviceId");
		Intrinsics.checkNotNullParameter(reportName, "reportName");
		Intrinsics.checkNotNullParameter(blueprintCustomFieldId, "blueprintCustomFieldId");
		Intrinsics.checkNotNullParameter(selectedBlueprintId, "selectedBlueprintId");
		Intrinsics.checkNotNullParameter(callback, "callback");
		this.remoteRepository.submitReportBlueprint(portalId, reportId, serviceId, reportName, blueprintCustomFieldId, selectedBlueprintId, new ResultCallbacks.ObjectCallback() {
			@Override
			public void onSuccess(Object response) {
				handleResponse((Report) response);
			}

			public void handleResponse(Report response) {
				Intrinsics.checkNotNullParameter(response, "response");
				ReportsRepository.getLocalRepository(ReportsRepository.this).applyChange(response, true);
				// The summary is looked up by the portalId and reportId given to this method, not
				// by fields of the returned report.
				ReportsRepository.getLocalRepository(ReportsRepository.this).loadSummaryFor(portalId, reportId, callback);
			}

			@Override
			public void onFailure(AppException errorMessage) {
				Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
				callback.onFailure(errorMessage);
			}
		});
	}
	@Override
	public void syncReport(int strategy, final String portalId, final String reportId, final ResultCallbacks.ObjectCallback callback) {
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(reportId, "reportId");
		Intrinsics.checkNotNullParameter(callback, "callback");
		// For example, strategy 0 fetches remotely, 2 reads locally, and 1 returns here without
		// calling the callback.
		if (strategy != 0) {
			if (strategy != 2) {
				return;
			}
			ReportsRepository.getLocalRepository(ReportsRepository.this).loadSummaryFor(portalId, reportId, callback);
			return;
		}
		// Fetches the summary remotely, stores it, then reads the stored summary back for the
		// caller.
		this.remoteRepository.fetchReportSummary(portalId, reportId, new ResultCallbacks.ObjectCallback() {
			@Override
			public void onSuccess(Object response) {
				handleResponse((Report) response);
			}
			public void handleResponse(Report response) {
				Intrinsics.checkNotNullParameter(response, "response");
				ReportsRepository.getLocalRepository(ReportsRepository.this).applyChange(response, true);
				ReportsRepository.getLocalRepository(ReportsRepository.this).loadSummaryFor(portalId, reportId, callback);
			}
			@Override
			public void onFailure(AppException errorMessage) {
				Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
				callback.onFailure(errorMessage);
			}
		});
	}
	@Override
	public void removeReport(int strategy, final String portalId, final String reportId, final ResultCallbacks.ObjectCallback callback) {
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(reportId, "reportId");
		Intrinsics.checkNotNullParameter(callback, "callback");
		// Same strategy dispatch as syncReport. Here the remote call is fetchReportFields, whose
		// result is stored and then read back as a summary.
		if (strategy != 0) {
			if (strategy != 2) {
				return;
			}
			ReportsRepository.getLocalRepository(ReportsRepository.this).loadSummaryFor(portalId, reportId, callback);
			return;
		}
		this.remoteRepository.fetchReportFields(portalId, reportId, new ResultCallbacks.ObjectCallback() {
			@Override
			public void onSuccess(Object response) {
				handleResponse((Report) response);
			}

			public void handleResponse(Report response) {
				Intrinsics.checkNotNullParameter(response, "response");
				ReportsRepository.getLocalRepository(ReportsRepository.this).applyChange(response, true);
				ReportsRepository.getLocalRepository(ReportsRepository.this).loadSummaryFor(portalId, reportId, callback);
			}

			@Override
			public void onFailure(AppException errorMessage) {
				Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
				callback.onFailure(errorMessage);
			}
		});
	}
	@Override
	public void loadReportList(int strategy, final String portalId, final ResultCallbacks.ObjectCallback callback) {
		Intrinsics.checkNotNullParameter(portalId, "portalId");
		Intrinsics.checkNotNullParameter(callback, "callback");
		if (strategy != 0) {
			if (strategy != 2) {
				return;
			}
			ReportsRepository.getLocalRepository(ReportsRepository.this).loadLatest(portalId, callback);
			return;
		}
		this.remoteRepository.fetchPortalServices(portalId, new ResultCallbacks.ObjectCallback() {
			@Override
			public void onSuccess(Object response) {
				// This is an unchecked generic cast; only the List type itself is checked at
				// runtime.
				handleResponse((List<Report>) response);
			}
			public void handleResponse(List<Report> response) {
				Intrinsics.checkNotNullParameter(response, "response");
				// restoreItems takes the whole list, while the single-report paths above store
				// through applyChange.
				ReportsRepository.getLocalRepository(ReportsRepository.this).restoreItems(response, true);
				ReportsRepository.getLocalRepository(ReportsRepository.this).loadLatest(portalId, callback);
			}
			@Override
			public void onFailure(AppException errorMessage) {
				Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
				callback.onFailure(errorMessage);
			}
		});
	}

	/**
	 * Stateless holder for getOrCreate. The shared instance lives in ReportsRepository's static
	 * field, not here.
	 */
	public static final class ReportsRepositoryFactory {
		public ReportsRepositoryFactory(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		private ReportsRepositoryFactory() {
		}

		public final ReportsApi getOrCreate(BlueprintDao reportsLocalRepository, ReportService reportsRemoteRepository) {
			Intrinsics.checkNotNullParameter(reportsLocalRepository, "reportsLocalRepository");
			Intrinsics.checkNotNullParameter(reportsRemoteRepository, "reportsRemoteRepository");
			// The null check and the set are separate, unsynchronized steps on the static field.
			if (ReportsRepository.getInstance() == null) {
				ReportsRepository.setInstance(new ReportsRepository(reportsLocalRepository, reportsRemoteRepository, null));
			}
			ReportsApi reportApi = ReportsRepository.getInstance();
			// getInstance has no nullability guarantee, so the result is checked again before it
			// is returned.
			Intrinsics.checkNotNull(reportApi);
			return reportApi;
		}
	}

}
