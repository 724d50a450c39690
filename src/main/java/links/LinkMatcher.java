package links;

import com.zoho.zohoflow.deepLinking.BlueprintDeepLinks;

/**
 * Tells which tab a deep link opens in.
 */
public final class LinkMatcher {

    private LinkMatcher() {
    }

    /**
     * True for the links that open in the all-jobs tab: the job links, types 1, 4, 7 and 9 of
     * BlueprintDeepLinks.classifyLink.
     */
    public static boolean isAllJobsLink(String link) {
        int type = BlueprintDeepLinks.INSTANCE.classifyLink(link);
        return type == 1 || type == 4 || type == 7 || type == 9;
    }
}
