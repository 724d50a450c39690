/*
 * Extends NotificationCompat.Builder so that the notification id travels with the builder,
 * alongside the context and channel id it was created with. Equality, hashing and the string form
 * use only these three values and ignore anything set on the builder afterwards.
 */
package app.notification4;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationBuilderWrapper extends NotificationCompat.Builder {
    private final String channelId;
    private final Context context;
    private final int notificationId;

    /**
     * The id is stored only in this class; the superclass constructor receives only the context
     * and channel id.
     */
    public NotificationBuilderWrapper(Context context, String channelId, int i) {
        super(context, channelId);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        this.context = context;
        this.channelId = channelId;
        this.notificationId = i;
    }

    public final int getNotificationId() {
        return this.notificationId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationBuilderWrapper)) {
            return false;
        }
        NotificationBuilderWrapper notificationBuilderWrapper = (NotificationBuilderWrapper) obj;
        // Two wrappers with the same context, channel and id compare equal even when their titles
        // or content differ.
        return Intrinsics.areEqual(this.context, notificationBuilderWrapper.context) && Intrinsics.areEqual(this.channelId, notificationBuilderWrapper.channelId) && this.notificationId == notificationBuilderWrapper.notificationId;
    }

    @Override
    public int hashCode() {
        // Combines the same three values as equals with the usual multiplier 31, so equal wrappers
        // always get equal hashes.
        return (((this.context.hashCode() * 31) + this.channelId.hashCode()) * 31) + Integer.hashCode(this.notificationId);
    }

    @Override
    public String toString() {
        return "NotificationBuilderWrapper(context=" + this.context + ", channelId=" + this.channelId + ", notificationId=" + this.notificationId + ")";
    }
}
