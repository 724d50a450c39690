package app.api;

/**
 * Combines Named with kotlin.Function; it declares nothing of its own.
 */
public interface NamedItem extends Named, kotlin.Function {}
