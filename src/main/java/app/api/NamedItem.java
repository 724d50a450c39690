package app.api;

/**
 * Combines Named with ti.c_2; it declares nothing of its own.
 */
public interface NamedItem extends Named, ti.c_2 {}
