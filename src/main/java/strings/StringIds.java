package strings;

import com.zoho.zohoflow.R;

/**
 * String resource ids, taken from R. The fields are static but not final, so read them at the point
 * of use.
 */
public abstract class StringIds {
    public static int comment_cancelled_deletion_of_comment = R.string.comment_cancelled_deletion_of_comment;
    public static int comments_count = R.string.comments_count;
    public static int please_check_your_network = R.string.please_check_your_network;
    public static int please_try_again_after_some_time = R.string.please_try_again_after_some_time;
}
