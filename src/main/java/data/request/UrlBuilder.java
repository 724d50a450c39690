/*
 * Contract for turning a portal id into a request URL string.
 */
package data.request;

public interface UrlBuilder {
    String buildUrl(String portalId);
}
