package app.portal4

/**
 * A URL builder for one API generation: PortalUrls for the legacy paths, PortalUrls2 for the
 * portal-scoped ones.
 */
interface PortalUrlProvider : UrlFactory
