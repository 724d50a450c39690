/*
 * Declares builders for three request URLs, scoped by organisation id, with start indexes for
 * paged results.
 */
package app.portal2;

public interface ApiUrls {

    String buildServiceTemplateUrl(String orgId, String appLinkName);

    String buildTemplateListUrl(String orgId, int startIndex);

    String buildSearchUrl(String orgId, String moduleName, String fieldId, int startIndex);
}
