/*
 * Gathers the ids of the attachment rows and sections, the description field, the log and
 * diagnostics options, the screenshot container, and the attach and submit menu items in one
 * place.
 */
package common;

import com.zoho.zohoflow.R;

/**
 * View resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ViewIds {
    /**
     * Each value is copied from R when the class is first initialised; assigning to a field
     * changes what later readers get but leaves R itself unchanged.
     */
    public static int attachmentCount = R.id.attachment_count;
    public static int attachmentGrid = R.id.attachment_grid;
    public static int attachmentIcon = R.id.attachment_icon;
    public static int attachmentName = R.id.attachment_name;
    public static int attachmentRemove = R.id.attachment_remove;
    public static int attachmentSection = R.id.attachment_section;
    public static int attachmentSize = R.id.attachment_size;
    public static int description = R.id.description;
    public static int diagnostics = R.id.diagnostics;
    public static int help = R.id.help;
    public static int includeDiagnostics = R.id.include_diagnostics;
    public static int includeLogs = R.id.include_logs;
    public static int logsContainer = R.id.logs_container;
    public static int menuAttachAny = R.id.menu_attach_any;
    public static int menuAttachFile = R.id.menu_attach_file;
    public static int menuAttachImage = R.id.menu_attach_image;
    public static int menuSubmit = R.id.menu_submit;
    public static int screenshotContainer = R.id.screenshot_container;
}
