/*
 * Two-value choice of layout style. Declaration order fixes each constant's ordinal.
 */
package applock.ui;

public enum LayoutStyle {
    LineSeparated,
    RoundedCard,
}
