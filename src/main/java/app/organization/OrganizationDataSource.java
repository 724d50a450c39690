/*
 * Declares organization storage: callback-based loading of modules and org details, saving of
 * details and modules keyed by orgId, and a field lookup that completes through a Continuation.
 */
package app.organization;

import callbacks.ResultCallbacks;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.model.OrgDetail;

public interface OrganizationDataSource {
    void loadModules(String orgId, ResultCallbacks.ObjectCallback callback);

    void saveOrgDetail(String orgId, OrgDetail orgDetail);

    void saveModules(String orgId, List moduleList);

    void loadOrgDetail(String orgId, ResultCallbacks.ObjectCallback callback);

    Object loadFieldDetails(String orgId, String fieldId, Continuation continuation);
}
