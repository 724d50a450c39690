package font;

/**
 * Holds the FontCallback that the application installs at start; FontUtils asks it for faces.
 */
public final class FontProvider {

    private static FontCallback callback;

    private FontProvider() {
    }

    public static void init(FontCallback fontCallback) {
        callback = fontCallback;
    }

    static FontCallback getCallback() {
        return callback;
    }
}
