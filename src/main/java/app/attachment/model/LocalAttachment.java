/*
 * Describes a file chosen on the device before it becomes an Attachment: its content Uri, display
 * name, temporary id, MIME type and size in bytes. The class is immutable, and its constructor
 * rejects a null for any of the four object properties. It is passed around as a Parcelable, and
 * writeToParcel and LocalAttachmentCreator must keep the same field order.
 */
package app.attachment.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class LocalAttachment implements Parcelable {

    public static final Parcelable.Creator<LocalAttachment> CREATOR = new LocalAttachmentCreator();
    private final long fileSize;

    private final String mimeType;

    private final String name;

    private final String tempId;

    private final Uri uri;

    public LocalAttachment(Uri uri, String name, String tempId, String mimeType, long fileSize) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(tempId, "tempId");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        this.uri = uri;
        this.name = name;
        this.tempId = tempId;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTempId() {
        return this.tempId;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    /**
     * Only the Uri has a component accessor; the other properties are read through their getters.
     */
    public final Uri component1() {
        return this.uri;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalAttachment)) {
            return false;
        }
        LocalAttachment localAttachment = (LocalAttachment) other;
        if (!Intrinsics.areEqual(this.uri, localAttachment.uri) || !Intrinsics.areEqual(this.name, localAttachment.name) || !Intrinsics.areEqual(this.tempId, localAttachment.tempId) || !Intrinsics.areEqual(this.mimeType, localAttachment.mimeType) || this.fileSize != localAttachment.fileSize) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order uri, name, tempId, mimeType and fileSize, multiplying by
        // 31 between each. fileSize comes last, so only the fileSize term is added after the final
        // multiply.
        int result = ((((((this.uri.hashCode() * 31) + this.name.hashCode()) * 31) + this.tempId.hashCode()) * 31) + this.mimeType.hashCode()) * 31;
        return result + Long.hashCode(this.fileSize);
    }

    @Override
    public String toString() {
        return "LocalAttachment(uri=" + this.uri + ", name=" + this.name + ", tempId=" + this.tempId + ", mimeType=" + this.mimeType + ", fileSize=" + this.fileSize + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The Uri is written as a nested Parcelable and passes the caller's flags through. The
        // fields that follow are written as plain string and long values.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.name);
        dest.writeString(this.tempId);
        dest.writeString(this.mimeType);
        dest.writeLong(this.fileSize);
    }

    public static final class LocalAttachmentCreator implements Parcelable.Creator<LocalAttachment> {
        @Override
        public final LocalAttachment createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The Uri is read back using LocalAttachment's class loader, and the remaining reads
            // run left to right in write order. A missing Uri or String fails the constructor's
            // null check.
            return new LocalAttachment((Uri) parcel.readParcelable(LocalAttachment.class.getClassLoader()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong());
        }

        @Override
        public final LocalAttachment[] newArray(int size) {
            return new LocalAttachment[size];
        }
    }
}
