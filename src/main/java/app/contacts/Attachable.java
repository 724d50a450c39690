package app.contacts;

/**
 * Marks an item that a list adapter can show as a row.
 */
public interface Attachable {
}
