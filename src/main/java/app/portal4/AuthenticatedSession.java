/*
 * Lazily created singleton repository whose construction calls ServiceFactory.initRepositories.
 */
package app.portal4;

import com.zoho.zohoflow.ServiceFactory;

import app.util2.u1_2;
import api.response.ParsingHandler;

public class AuthenticatedSession implements RemoteSettingsRepository {
    // Singleton
    private static AuthenticatedSession instance;

    private AuthenticatedSession(ApiBridge service, RequestProcessor requestProcessor, ParsingHandler parsingHandler) {

        ParsingHandler checkedParsingHandler = (ParsingHandler) u1_2.a(parsingHandler);
        RequestProcessor checkedRequestProcessor = (RequestProcessor) u1_2.a(requestProcessor);

        ServiceFactory.initRepositories();
    }

    /**
     * Only the first call's arguments reach the constructor. Later calls return the existing
     * instance and ignore the arguments they pass.
     */
    public static AuthenticatedSession getInstance(ApiBridge service, RequestProcessor requestProcessor, ParsingHandler parsingHandler) {
        if (instance == null) {
            instance = new AuthenticatedSession(service, requestProcessor, parsingHandler);

        }
        return instance;
    }
}
