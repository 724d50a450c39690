/*
 * Fetches a job's history from a portal and parses the response, acting as the process-wide
 * JobSubmitter. create and Factory.getOrCreate build the single instance on first use and keep it
 * in a static field that setInstance can replace. submit asks UrlFactory for the history URL and
 * hands it to RequestProcessor. The response body goes into a HistoryResponseParser run by
 * ParsingHandler, and request errors reach the caller's onFailure through ErrorAdapter.
 */
package app.jobsubmit;

import api.response.ParsingHandler;
import app.history.HistoryResponseParser;
import app.net.PortalUtilsKt;
import app.portal4.RequestProcessor;
import app.portal4.UrlFactory;
import callbacks.ResultCallbacks.ObjectCallback;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class JobSubmitterImpl implements JobSubmitter {
    public static final Factory factory = new Factory(null);
    /**
     * Null until the first getOrCreate or setInstance call, so getInstance returns null before
     * then.
     */
    private static JobSubmitter instance;
    private final UrlFactory urlFactory;
    private final ParsingHandler parsingHandler;
    private final RequestProcessor requestProcessor;

    public static final JobSubmitter getInstance() {
        return instance;
    }

    public static final void setInstance(JobSubmitter submitter) {
        instance = submitter;
    }

    public static final JobSubmitter create(UrlFactory urlFactory, ParsingHandler parsingHandler,
                                            RequestProcessor requestProcessor) {
        return factory.getOrCreate(urlFactory, parsingHandler, requestProcessor);
    }

    /**
     * Receives the raw response body, builds the parser from the body, both ids and the caller's
     * callback, and runs it through parsingHandler. Returns Unit to satisfy the Kotlin function
     * type.
     */
    private static final Unit emitRequest(String portalId, String jobId, ObjectCallback callback, JobSubmitterImpl jobSubmitter,
                                         String body) {
        Intrinsics.checkNotNullParameter(body, "it");
        HistoryResponseParser responseParser;
        responseParser = new HistoryResponseParser(body, portalId, jobId, callback);
        jobSubmitter.parsingHandler.handle(responseParser);
        return Unit.INSTANCE;
    }

    @Override
    public void submit(String portalId, String jobId, ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(callback, "callback");

        String url = urlFactory.fetchHistory(portalId, jobId);

        // Goes through Kotlin's generated default-argument bridge, so the trailing mask and null
        // marker select which parameters take defaults. The portal-id validity result is evaluated
        // here, once per submit.
        RequestProcessor.processRequest$default(this.requestProcessor, 0, url, (value) -> {
            return emitRequest(portalId, jobId, callback, this, (String) value);
        }, new ErrorAdapter(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, null);
    }

    /**
     * Public constructor with an unused marker that only delegates to the private one, letting the
     * nested Factory create instances.
     */
    public JobSubmitterImpl(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor,
                            DefaultConstructorMarker marker) {
        this(urlFactory, parsingHandler, requestProcessor);
    }

    private JobSubmitterImpl(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
        this.urlFactory = urlFactory;
        this.parsingHandler = parsingHandler;
        this.requestProcessor = requestProcessor;
    }

    public static final class Factory {
        private Factory() {
        }

        public final JobSubmitter getOrCreate(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
            Intrinsics.checkNotNullParameter(urlFactory, "urlFactory");
            Intrinsics.checkNotNullParameter(parsingHandler, "parsingHandler");
            Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
            // Creates an instance only when the slot is empty. Later calls return the existing
            // instance and ignore the arguments given.
            if (getInstance() == null) {
                JobSubmitterImpl.setInstance(new JobSubmitterImpl(urlFactory, parsingHandler, requestProcessor, null));
            }

            JobSubmitter submitter = getInstance();
            // Throws if the slot is still null at this point.
            Intrinsics.checkNotNull(submitter);
            return submitter;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
