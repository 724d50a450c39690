/*
 * Reads and writes one boolean preference that controls copying to the clipboard. If the key has
 * never been written, copying counts as enabled.
 */
package app.util2;

public final class ClipboardSettings {

    public static final ClipboardSettings INSTANCE = new ClipboardSettings();

    private ClipboardSettings() {
    }

    public final boolean isCopyClipboardEnabled() {
        return Prefs.getBoolean("is_copy_clipboard_enabled", true);
    }

    public final void disableCopyClipboard() {
        Prefs.putBoolean("is_copy_clipboard_enabled", false);
    }

    public final void enableCopyClipboard() {
        Prefs.putBoolean("is_copy_clipboard_enabled", true);
    }
}
