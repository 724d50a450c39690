/*
 * Defines the content URIs for data served under a single authority. Each nested class appends its
 * own path segment to the shared base URI; the user data, for example, is reached at the base plus
 * "/user". Because every nested class implements BaseColumns, each also carries the standard _ID
 * and _COUNT column names. The classes are abstract and hold only constants.
 */
package com.zoho.zohoflow.data.source.local;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class BlueprintContract {
    /**
     * Every nested contract builds on this base, so changing it moves all of their URIs.
     */
    public static final Uri
            CONTENT_URI = Uri.parse("content://com.zoho.blueprint");

    public static abstract class UserContract implements BaseColumns {
        public static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("user").build();
    }

    public static abstract class BlueprintUriContract implements BaseColumns {
        public static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("blueprint").build();
    }

    /**
     * Fields without public, like this one, can be read only from inside this package.
     */
    public static abstract class ReportsContract implements BaseColumns {
        static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("reports").build();
    }

    /**
     * Jobs have two URIs, one for the job path and one for the job detail path.
     */
    public static abstract class JobContract implements BaseColumns {
        public static final Uri jobUri = CONTENT_URI.buildUpon().appendPath("job").build();
        public static final Uri  jobDetailUri=CONTENT_URI.buildUpon().appendPath("job_detail").build();
    }

    public static abstract class StatusContract implements BaseColumns {
        public static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("status").build();
    }

    public static abstract class TransitionContract implements BaseColumns {
        public static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("transition").build();
    }

    public static abstract class PriorityContract implements BaseColumns {
        public static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("priority").build();
    }

    public static abstract class CommentsContract implements BaseColumns {
        static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("comments").build();
    }

    public static abstract class CustomViewContract implements BaseColumns {
        static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("custom_view").build();
    }

    public static abstract class PortalContract implements BaseColumns {
        static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("portal").build();
    }

    public static abstract class PermissionContract implements BaseColumns {
        static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("permission").build();
    }

    public static abstract class PortalColumnContract implements BaseColumns {
        static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("portal_column").build();
    }

    public static abstract class AttachmentContract implements BaseColumns {
        static final Uri contentUri = CONTENT_URI.buildUpon().appendPath("attachment").build();
    }


}
