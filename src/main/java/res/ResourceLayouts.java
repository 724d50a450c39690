package res;

/**
 * Layout resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class ResourceLayouts {
    public static int activityAddComment = R.layout.activity_add_comment;
    public static int activityExtension = R.layout.activity_extension;
    public static int fragmentAddComment = R.layout.add_comments_fragment;
}
