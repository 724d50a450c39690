/*
 * Builds the related-jobs URL with orgId as a path segment: the base URL, then orgId, "job",
 * "getRelatedJobs" and jobId in that order, with no query parameters. The round trip through
 * Uri.parse and buildUpon adds no parameters.
 */
package app.jobs;

import android.net.Uri;

import app.contacts.ApiEndpoints;
import app.contacts.BaseUrls;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class JobPathUrlBuilder implements JobUrlBuilder {

    @Override
    public String buildUrl(String orgId, String jobId) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        return Uri.parse(new ApiEndpoints.PathBuilder(BaseUrls.Companion.getBaseUrl())
                        .path(orgId)
                        .path("job")
                        .path("getRelatedJobs")
                        .path(jobId)
                        .build())
                .buildUpon()
                .build()
                .toString();
    }

    /**
     * Companion carries no members; it exists only as the static Companion instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
}
