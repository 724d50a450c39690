/*
 * Declares requesting review info and launching the review flow from an Activity.
 */
package app.review;

import android.app.Activity;

public interface ReviewManager {

    e5.i_2 launchReviewFlow(final Activity activity, b_2 reviewInfo);

    e5.i_2 requestReview();

}
