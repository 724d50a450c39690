/*
 * Holds one attachment record as an immutable value of fifteen properties, and the constructor and
 * copy reject any null String argument. equals, hashCode and toString cover every property, so two
 * instances built from identical values compare equal and hash alike. Instances move between
 * Android components as Parcelables. writeToParcel emits the properties in a fixed order, and
 * AttachmentCreator reads them back in that same order to call the constructor, so the two
 * sequences must always change together.
 */
package app.attachment.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.contacts.Attachable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Attachment implements Parcelable, Attachable {

    private final String addedVia;
    private final int attachmentType;

    private final String attachmentId;

    private final String contentType;

    private final String createdTime;

    private final String creatorId;

    private final String creatorName;

    private final String downloadUrl;

    private final String extensionViewUrl;

    private final String fieldColumnName;

    private final String fileName;
    private final long fileSize;

    private final String parentId;

    private final String portalId;

    private final String typeValue;

    /**
     * Android finds the creator through a public static field named CREATOR when it rebuilds an
     * Attachment from a Parcel, so this field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = new AttachmentCreator();

    // Each set bit in the mask keeps the current value of the matching property.
    public static Attachment copyWithDefaults$default(Attachment attachment, String str, String str2, String str3, String str4, String str5, int i, String str6, String str7, String str8, long j, String str9, String str10, String str11, String str12, String str13, int i2, Object obj) {
        // Example: a mask of 513 (bits 1 and 512) keeps portalId and fileSize and takes the other
        // thirteen properties from the arguments. A mask of 32767 sets all fifteen bits and
        // returns a copy equal to the original. The trailing Object is never read.
        return attachment.copy((i2 & 1) != 0 ? attachment.portalId : str, (i2 & 2) != 0 ? attachment.parentId : str2, (i2 & 4) != 0 ? attachment.fieldColumnName : str3, (i2 & 8) != 0 ? attachment.attachmentId : str4, (i2 & 16) != 0 ? attachment.downloadUrl : str5, (i2 & 32) != 0 ? attachment.attachmentType : i, (i2 & 64) != 0 ? attachment.typeValue : str6, (i2 & 128) != 0 ? attachment.contentType : str7, (i2 & 256) != 0 ? attachment.fileName : str8, (i2 & 512) != 0 ? attachment.fileSize : j, (i2 & 1024) != 0 ? attachment.creatorId : str9, (i2 & 2048) != 0 ? attachment.creatorName : str10, (i2 & 4096) != 0 ? attachment.createdTime : str11, (i2 & 8192) != 0 ? attachment.addedVia : str12, (i2 & 16384) != 0 ? attachment.extensionViewUrl : str13);
    }

    /**
     * Every String is checked before any field is assigned, so a failed check never leaves a
     * half-built object. attachmentType and fileSize are primitives and are accepted with any
     * value, including zero or negative.
     */
    public Attachment(String portalId, String parentId, String fieldColumnName, String attachmentId, String downloadUrl, int attachmentType, String typeValue, String contentType, String fileName, long fileSize, String creatorId, String creatorName, String createdTime, String addedVia, String extensionViewUrl) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        Intrinsics.checkNotNullParameter(fieldColumnName, "fieldColumnName");
        Intrinsics.checkNotNullParameter(attachmentId, "attachmentId");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(typeValue, "typeValue");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(creatorId, "creatorId");
        Intrinsics.checkNotNullParameter(creatorName, "creatorName");
        Intrinsics.checkNotNullParameter(createdTime, "createdTime");
        Intrinsics.checkNotNullParameter(addedVia, "addedVia");
        Intrinsics.checkNotNullParameter(extensionViewUrl, "extensionViewUrl");
        this.portalId = portalId;
        this.parentId = parentId;
        this.fieldColumnName = fieldColumnName;
        this.attachmentId = attachmentId;
        this.downloadUrl = downloadUrl;
        this.attachmentType = attachmentType;
        this.typeValue = typeValue;
        this.contentType = contentType;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.createdTime = createdTime;
        this.addedVia = addedVia;
        this.extensionViewUrl = extensionViewUrl;
    }

    // Default-argument constructor: bit 0x4000 makes extensionViewUrl empty.
    public Attachment(String str, String str2, String str3, String str4, String str5, int i, String str6, String str7, String str8, long j, String str9, String str10, String str11, String str12, String str13, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 16384 of the mask is read. Every other argument goes through unchanged, and the
        // marker argument is ignored.
        this(str, str2, str3, str4, str5, i, str6, str7, str8, j, str9, str10, str11, str12, (i2 & 16384) != 0 ? "" : str13);
    }

    public final String getPortalId() {
        return this.portalId;
    }

    public final String getParentIdValue() {
        return this.parentId;
    }

    public final String getFieldColumnName() {
        return this.fieldColumnName;
    }

    /**
     * Returns the same fieldColumnName value as getFieldColumnName.
     */
    public final String getFieldName() {
        return this.fieldColumnName;
    }

    public final String getAttachmentKey() {
        return this.attachmentId;
    }

    public final int getAttachmentTypeId() {
        return this.attachmentType;
    }

    public final String getContentTypeValue() {
        return this.contentType;
    }

    public final String getFileNameValue() {
        return this.fileName;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    public final String getCreatorId() {
        return this.creatorId;
    }

    public final String getCreatorName() {
        return this.creatorName;
    }

    public final String getCreatedAt() {
        return this.createdTime;
    }

    public final String getViewUrl() {
        return this.extensionViewUrl;
    }

    /**
     * component1 to component15 follow the constructor's parameter order. downloadUrl, typeValue
     * and addedVia can be read only through component5, component7 and component14, because no
     * named getter returns them.
     */
    public final String component1() {
        return this.portalId;
    }

    public final String component2() {
        return this.parentId;
    }

    public final String component3() {
        return this.fieldColumnName;
    }

    public final String component4() {
        return this.attachmentId;
    }

    public final String component5() {
        return this.downloadUrl;
    }

    public final int component6() {
        return this.attachmentType;
    }

    public final String component7() {
        return this.typeValue;
    }

    public final String component8() {
        return this.contentType;
    }

    public final String component9() {
        return this.fileName;
    }

    public final long component10() {
        return this.fileSize;
    }

    public final String component11() {
        return this.creatorId;
    }

    public final String component12() {
        return this.creatorName;
    }

    public final String component13() {
        return this.createdTime;
    }

    public final String component14() {
        return this.addedVia;
    }

    public final String component15() {
        return this.extensionViewUrl;
    }

    /**
     * Runs the same null checks as the constructor and returns a new instance, leaving this one
     * unchanged.
     */
    public final Attachment copy(String portalId, String parentId, String fieldColumnName, String attachmentId, String downloadUrl, int attachmentType, String typeValue, String contentType, String fileName, long fileSize, String creatorId, String creatorName, String createdTime, String addedVia, String extensionViewUrl) {
        Intrinsics.checkNotNullParameter(portalId, "portalId");
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        Intrinsics.checkNotNullParameter(fieldColumnName, "fieldColumnName");
        Intrinsics.checkNotNullParameter(attachmentId, "attachmentId");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(typeValue, "typeValue");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(creatorId, "creatorId");
        Intrinsics.checkNotNullParameter(creatorName, "creatorName");
        Intrinsics.checkNotNullParameter(createdTime, "createdTime");
        Intrinsics.checkNotNullParameter(addedVia, "addedVia");
        Intrinsics.checkNotNullParameter(extensionViewUrl, "extensionViewUrl");
        return new Attachment(portalId, parentId, fieldColumnName, attachmentId, downloadUrl, attachmentType, typeValue, contentType, fileName, fileSize, creatorId, creatorName, createdTime, addedVia, extensionViewUrl);
    }

    @Override
    public final int describeContents() {
        // Returning 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Attachment)) {
            return false;
        }
        Attachment attachment = (Attachment) other;
        // Compares the properties in constructor order and stops at the first difference. The int
        // and long properties are compared with != and the Strings with areEqual.
        if (!Intrinsics.areEqual(this.portalId, attachment.portalId) || !Intrinsics.areEqual(this.parentId, attachment.parentId) || !Intrinsics.areEqual(this.fieldColumnName, attachment.fieldColumnName) || !Intrinsics.areEqual(this.attachmentId, attachment.attachmentId) || !Intrinsics.areEqual(this.downloadUrl, attachment.downloadUrl) || this.attachmentType != attachment.attachmentType || !Intrinsics.areEqual(this.typeValue, attachment.typeValue) || !Intrinsics.areEqual(this.contentType, attachment.contentType) || !Intrinsics.areEqual(this.fileName, attachment.fileName) || this.fileSize != attachment.fileSize || !Intrinsics.areEqual(this.creatorId, attachment.creatorId) || !Intrinsics.areEqual(this.creatorName, attachment.creatorName) || !Intrinsics.areEqual(this.createdTime, attachment.createdTime) || !Intrinsics.areEqual(this.addedVia, attachment.addedVia) || !Intrinsics.areEqual(this.extensionViewUrl, attachment.extensionViewUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Calls hashCode directly on each String, which relies on the constructor's non-null
        // guarantee. Each step multiplies the running result by 31 before adding the next
        // property, so the property order changes the result.
        int result = this.portalId.hashCode();
        result = (result * 31) + this.parentId.hashCode();
        result = (result * 31) + this.fieldColumnName.hashCode();
        result = (result * 31) + this.attachmentId.hashCode();
        result = (result * 31) + this.downloadUrl.hashCode();
        result = (result * 31) + Integer.hashCode(this.attachmentType);
        result = (result * 31) + this.typeValue.hashCode();
        result = (result * 31) + this.contentType.hashCode();
        result = (result * 31) + this.fileName.hashCode();
        // Long.hashCode folds the high half into the low half: a fileSize of 4294967301 (high word
        // 1, low word 5) gives 1 XOR 5 = 4.
        result = (result * 31) + Long.hashCode(this.fileSize);
        result = (result * 31) + this.creatorId.hashCode();
        result = (result * 31) + this.creatorName.hashCode();
        result = (result * 31) + this.createdTime.hashCode();
        result = (result * 31) + this.addedVia.hashCode();
        return (result * 31) + this.extensionViewUrl.hashCode();
    }

    @Override
    public String toString() {
        return "Attachment(portalId=" + this.portalId + ", parentId=" + this.parentId + ", fieldColumnName=" + this.fieldColumnName + ", attachmentId=" + this.attachmentId + ", downloadUrl=" + this.downloadUrl + ", attachmentType=" + this.attachmentType + ", typeValue=" + this.typeValue + ", contentType=" + this.contentType + ", fileName=" + this.fileName + ", fileSize=" + this.fileSize + ", creatorId=" + this.creatorId + ", creatorName=" + this.creatorName + ", createdTime=" + this.createdTime + ", addedVia=" + this.addedVia + ", extensionViewUrl=" + this.extensionViewUrl + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Writes follow the constructor's parameter order. Inserting a property means adding it at
        // the same position here and in createFromParcel, or every later read shifts onto the
        // wrong value.
        dest.writeString(this.portalId);
        dest.writeString(this.parentId);
        dest.writeString(this.fieldColumnName);
        dest.writeString(this.attachmentId);
        dest.writeString(this.downloadUrl);
        // The int and long go in with their own writers at positions 6 and 10, matching readInt
        // and readLong in the creator.
        dest.writeInt(this.attachmentType);
        dest.writeString(this.typeValue);
        dest.writeString(this.contentType);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileSize);
        dest.writeString(this.creatorId);
        dest.writeString(this.creatorName);
        dest.writeString(this.createdTime);
        dest.writeString(this.addedVia);
        dest.writeString(this.extensionViewUrl);
    }

    public static final class AttachmentCreator implements Parcelable.Creator<Attachment> {
        @Override
        public final Attachment createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads happen in exactly the order
            // writeToParcel wrote them. A null String read from the parcel fails the constructor's
            // check instead of producing an instance.
            return new Attachment(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Attachment[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new Attachment[size];
        }
    }
}
