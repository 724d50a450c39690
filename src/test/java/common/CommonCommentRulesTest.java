/*
 * Checks the presenter's refusals without a real screen. It binds the presenter to a dynamic proxy
 * of AttachmentPickerView that records every showMessage text and every close call. Three
 * submissions are made in turn, and each one meets a different rule. The recorded list must hold
 * exactly the three messages in that order, with no "closed" entry.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;

import app.comments.attachment.AttachmentPickerPresenter;
import app.res.ResourceIdsD;
import app.util2.StringUtilsKt;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import login.LoginStrings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import views.AttachmentPickerView;

/** The add-comment screen refuses a blank comment, one sent offline and one whose files are still being copied, and stays open. */
@RunWith(RobolectricTestRunner.class)
public class CommonCommentRulesTest {

    @Test
    public void blankOfflineAndPendingCommentsAreRefused() {
        List<String> seen = new ArrayList<>();
        AttachmentPickerView view = (AttachmentPickerView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AttachmentPickerView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showMessage")) seen.add((String) args[0]);
                    if (method.getName().equals("close")) seen.add("closed");
                    // hashCode and equals are answered so the presenter can store and compare the
                    // proxy. Every other method, void ones included, returns null.
                    return method.getName().equals("hashCode") ? 0 : method.getName().equals("equals") ? proxy == args[0] : null;
                });
        AttachmentPickerPresenter presenter = new AttachmentPickerPresenter("60001", "8001");
        presenter.bindView(view);

        // A text made only of spaces and a newline counts as blank.
        presenter.submitComment("60001", "8001", " \n ");
        // One pending copy is enough to refuse the next submission. Decrementing afterwards leaves
        // the offline check as the only rule that fails for the third submission.
        presenter.incrementPending();
        presenter.submitComment("60001", "8001", "Fan cleaned");
        presenter.decrementPending();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the test stands for being offline.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        presenter.submitComment("60001", "8001", "Fan cleaned");

        assertEquals(Arrays.asList(StringUtilsKt.getString2(ResourceIdsD.EMPTY_COMMENT), StringUtilsKt.getString2(ResourceIdsD.UPLOAD_IN_PROGRESS),
                StringUtilsKt.getString2(LoginStrings.NO_NETWORK)), seen);
    }
}
