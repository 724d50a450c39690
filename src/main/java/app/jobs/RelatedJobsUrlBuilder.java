/*
 * Builds the related-jobs URL with orgId as a query parameter: the base URL, then "getRelatedJobs"
 * and jobId as path segments, then orgId under the key from ApiEndpoints.ParamNames. Unlike
 * JobPathUrlBuilder, this builder keeps orgId out of the path.
 */
package app.jobs;

import android.net.Uri;

import app.contacts.ApiEndpoints;
import app.contacts.BaseUrls;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RelatedJobsUrlBuilder implements JobUrlBuilder {

    @Override
    public String buildUrl(String orgId, String jobId) {
        Intrinsics.checkNotNullParameter(orgId, "orgId");
        Intrinsics.checkNotNullParameter(jobId, "jobId");
        // appendQueryParameter encodes the key and value, so an orgId containing spaces or
        // ampersands still arrives as one parameter.
        return Uri.parse(new ApiEndpoints.PathBuilder(BaseUrls.Companion.getBaseUrl())
                        .path("getRelatedJobs")
                        .path(jobId)
                        .build())
                .buildUpon()
                .appendQueryParameter(
                        ApiEndpoints.ParamNames.Companion.getOrgIdKey(),
                        orgId)
                .build()
                .toString();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
}
