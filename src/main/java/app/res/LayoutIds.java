package app.res;

/**
 * Public and not final, so any code can reassign this value.
 */
@SuppressWarnings("unused")
public abstract class LayoutIds {
    public static int layoutA = 2130903044;
}
