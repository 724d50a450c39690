/*
 * Combines Repository and ThemeManager into one interface without adding members.
 */
package app.api;

public interface ItemResource extends Repository, ThemeManager {}
