/*
 * Adds a label getter to AppDatabase for types that expose one.
 */
package app.api;

public interface Labeled extends AppDatabase {

    public String getLabel();

}
