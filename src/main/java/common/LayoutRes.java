package common;

import com.zoho.zohoflow.R;

/**
 * Layout resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class LayoutRes {
    public static int attachmentItem = R.layout.attachment_item;
    public static int feedbackLayout = R.layout.feedback_layout;
}
