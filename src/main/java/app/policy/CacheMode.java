package app.policy;

/**
 * Whether an image cache may be used for a request.
 */
public enum CacheMode {
    ENABLED
}
