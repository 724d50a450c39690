/*
 * Sends portal requests. Each fetch builds a URL with the UrlFactory, passes it to the
 * RequestProcessor with a success lambda and an error handler, and returns at once. On success the
 * response is cast to String, wrapped with the two ids and the caller's callback in a
 * BlueprintParseTask, and handed to the ParsingHandler. On failure the error handler forwards the
 * AppException to callback.onFailure. One shared instance lives in a static field; the first
 * create call builds it, and setInstance can replace it.
 */
package app.portal.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.blueprint.parser.BlueprintParseTask;
import callbacks.ResultCallbacks;
import kotlin.jvm.internal.Intrinsics;
import app.portal4.RequestProcessor;
import app.portal4.UrlFactory;
import api.response.ParsingHandler;
import kotlin.Unit;
import app.net.PortalUtilsKt;

/**
 * <p>Repository that builds portal request URLs and sends them through a {@link RequestProcessor}.</p>
 *
 * <p>The class takes the following parameters:
 * (UrlFactory) <code>urlFactory</code>,
 * (ParsingHandler) <code>parsingHandler</code> and
 * (RequestProcessor) <code>requestProcessor</code>.
 * <p>
 * Responses are handed to the {@link ParsingHandler} as a {@link BlueprintParseTask}.
 */
public final class PortalRepository implements PortalApi {
    /**
     * Source of the request URLs for both fetch methods.
     */
    private final UrlFactory apiBridge;
    private final ParsingHandler parsingHandler;
    private final RequestProcessor requestProcessor;

    private PortalRepository(UrlFactory apiBridge, ParsingHandler parsingHandler,
                            RequestProcessor requestProcessor) {
        this.apiBridge = apiBridge;
        this.parsingHandler = parsingHandler;
        this.requestProcessor = requestProcessor;
    }

    /**
     * Shared by getInstance, setInstance and Companion.create, and null until create or
     * setInstance stores a value.
     */
    private static PortalApi instance;

    public static PortalApi getInstance() {
        return PortalRepository.instance;
    }

    /**
     * Stores any PortalApi, null included. After a null, the next create builds a fresh
     * PortalRepository from its own arguments.
     */
    public static void setInstance(PortalApi portalApi) {
        PortalRepository.instance = portalApi;
    }

    /**
     * Static shortcut to companion.create, so callers need not reach the Companion object.
     */
    public static PortalApi create(UrlFactory urlFactory, ParsingHandler parsingHandler, RequestProcessor requestProcessor) {
        return companion.create(urlFactory, parsingHandler, requestProcessor);
    }

    public static final Companion companion = new Companion();

    /**
     * Provides the single instance of this repository.
     */
    public static final class Companion {
        private Companion(){
        }

        public final PortalApi create(@NonNull UrlFactory urlFactory, @NonNull ParsingHandler parsingHandler, @NonNull RequestProcessor requestProcessor) {
            Intrinsics.checkNotNullParameter(urlFactory, "urlFactory");
            Intrinsics.checkNotNullParameter(parsingHandler, "parsingHandler");
            Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");

            // Only the first call's dependencies are used. Once an instance exists, later calls
            // return it and ignore their arguments, including an instance stored by setInstance
            // that is not a PortalRepository.
            if (PortalRepository.getInstance() == null) {
                PortalRepository.setInstance(new PortalRepository(urlFactory, parsingHandler, requestProcessor));
            }
            @Nullable PortalApi instance = PortalRepository.getInstance();
            Intrinsics.checkNotNull(instance);
            return instance;
        }

    }

    /**
     * The id parameter is named blueprintId here and objectId in PortalApi; either way it is the
     * second argument.
     */
    @Override
    public void fetchBlueprint(@NonNull String portalId, @NonNull String blueprintId,
                                      @NonNull ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(blueprintId, "blueprintId");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // The blueprint URL is built by fetchBlueprint. fetchJob builds its URL with fetchCounts
        // instead.
        final String url = apiBridge.fetchBlueprint(portalId, blueprintId);

        // mask 32 leaves the sixth argument at its default value
        RequestProcessor.processRequest$default(requestProcessor, 0, url, response -> {
            // The response is cast to String, so a response of any other type throws
            // ClassCastException inside this lambda.
            Intrinsics.checkNotNullParameter(response, "response");
            final BlueprintParseTask parseTask =
                    new BlueprintParseTask((String) response, portalId, blueprintId, callback);
            // Success is reported only through the parse task, which carries the callback. This
            // lambda itself just returns Unit.
            parsingHandler.parse(parseTask);
            return Unit.INSTANCE;
        }, new BlueprintErrorHandler(callback), PortalUtilsKt.isValidPortalId(portalId), false, 32, null);
    }

    /**
     * Works like fetchBlueprint, except that the URL comes from fetchCounts and failures go
     * through a JobErrorHandler. orgId fills the interface's portalId slot.
     */
    @Override
    public void fetchJob(@NonNull String orgId, @NonNull String jobId,
                                @NonNull ResultCallbacks.ObjectCallback callback) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // Job requests build their URL with fetchCounts, not fetchBlueprint.
        final String url = apiBridge.fetchCounts(orgId, jobId);

        // mask 32 leaves the sixth argument at its default value
        RequestProcessor.processRequest$default(requestProcessor, 0, url, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            final BlueprintParseTask parseTask =
                    new BlueprintParseTask((String) it, orgId, jobId, callback);
            parsingHandler.parse(parseTask);
            return Unit.INSTANCE;
        }, new JobErrorHandler(callback), PortalUtilsKt.isValidPortalId(orgId), false, 32, null);
    }
}
