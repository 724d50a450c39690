/*
 * Value object that carries everything an update alert shows: texts for the title, feature list
 * and three buttons, the option that picks the button set, reminder and force settings, the alert
 * type and a custom store URL. It moves between components as a Parcelable. writeToParcel emits
 * nine strings, two ints and one string, and the Parcel constructor, reached through CREATOR,
 * reads them back in that order. equals, hashCode and toString cover all twelve fields, so two
 * alerts match only when every text and number agrees.
 */
package com.zoho.apptics.appupdates;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class AppticsAppUpdateAlertData implements Parcelable {
    private final String updateId;

    private final String currentVersion;
    private final String featureTitle;
    private final String features;
    private final String remindMeLaterText;
    private final String updateNowText;
    private final String neverAgainText;
    /**
     * Not final, because setOption changes it after construction. The alert fragments compare it
     * with "1", "2" and "3" to decide which buttons appear and whether an update click closes the
     * alert.
     */
    private String option;
    private final String reminderDays;
    private final int forceInDays;
    private final String customStoreUrl;
    /**
     * Also mutable, through setAlertType. AppticsAppUpdateAlertFragment treats 2 as the in-app
     * update flow and any other value as opening the store.
     */
    private int alertType;

    /**
     * Argument order differs from field declaration order: alertType comes before customStoreUrl,
     * matching the Parcel constructor's reads. No argument is checked, so nulls are stored as
     * given.
     */
    public AppticsAppUpdateAlertData(String updateId,String currentVersion, String featureTitle, String features, String remindMeLaterText, String updateNowText, String neverAgainText, String option, String reminderDays, int forceInDays, int alertType, String customStoreUrl) {
        this.updateId = updateId;
        this.currentVersion = currentVersion;
        this.featureTitle = featureTitle;
        this.features = features;
        this.remindMeLaterText = remindMeLaterText;
        this.updateNowText = updateNowText;
        this.neverAgainText = neverAgainText;
        this.option = option;
        this.reminderDays = reminderDays;
        this.forceInDays = forceInDays;
        this.alertType = alertType;
        this.customStoreUrl = customStoreUrl;
    }

    public String getCustomStoreUrl() {
        return this.customStoreUrl;
    }

    public int getForceInDays() {
        return this.forceInDays;
    }

    public String getNeverAgainText() {
        return this.neverAgainText;
    }

    public String getOption() {
        return this.option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getRemindMeLaterText() {
        return this.remindMeLaterText;
    }

    public String getReminderDays() {
        return this.reminderDays;
    }

    public String getUpdateId() {
        return updateId;
    }

    public String getUpdateNowText() {
        return this.updateNowText;
    }

    public void setAlertType(int i) {
        this.alertType = i;
    }

    public int getAlertType() {
        return this.alertType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity shortcut returns true, and a null or foreign-typed argument fails the
        // instanceof test and returns false. Otherwise each pair of strings is compared with
        // Objects.equals, which treats two nulls as equal, and the ints with ==.
        if (this != obj) {
            if (obj instanceof AppticsAppUpdateAlertData) {
                AppticsAppUpdateAlertData appticsAppUpdateAlertData = (AppticsAppUpdateAlertData) obj;
                if (Objects.equals(this.updateId, appticsAppUpdateAlertData.updateId)
                        && Objects.equals(this.currentVersion, appticsAppUpdateAlertData.currentVersion)) {
                    if (Objects.equals(this.featureTitle, appticsAppUpdateAlertData.featureTitle)
                            && Objects.equals(this.features, appticsAppUpdateAlertData.features)) {
                        if (Objects.equals(this.remindMeLaterText, appticsAppUpdateAlertData.remindMeLaterText)
                                && Objects.equals(this.updateNowText, appticsAppUpdateAlertData.updateNowText)) {
                            if (Objects.equals(this.neverAgainText, appticsAppUpdateAlertData.neverAgainText)
                                    && Objects.equals(this.option, appticsAppUpdateAlertData.option)) {
                                if (Objects.equals(this.reminderDays, appticsAppUpdateAlertData.reminderDays)
                                        && this.forceInDays == appticsAppUpdateAlertData.forceInDays) {
                                    if (this.alertType == appticsAppUpdateAlertData.alertType
                                            && Objects.equals(this.customStoreUrl, appticsAppUpdateAlertData.customStoreUrl)) {
                                        return true;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the twelve field hashes with the multiply-by-31 pattern; for example, an updateId
        // hash of 1 and a currentVersion hash of 2 give 1*31+2 = 33 before the next field joins.
        // It calls hashCode on every string field directly, so each must be non-null here.
        // Overflow wraps, as int arithmetic does.
        return ((((((((((this.updateId.hashCode() * 31 + this.currentVersion.hashCode()) * 31
                + this.featureTitle.hashCode()) * 31
                + this.features.hashCode()) * 31
                + this.remindMeLaterText.hashCode()) * 31
                + this.updateNowText.hashCode()) * 31
                + this.neverAgainText.hashCode()) * 31
                + this.option.hashCode()) * 31
                + this.reminderDays.hashCode()) * 31
                + Integer.hashCode(this.forceInDays)) * 31
                + Integer.hashCode(this.alertType)) * 31
                + this.customStoreUrl.hashCode();
    }

    @Override
    public final String toString() {
        return "AppticsAppUpdateAlertData(updateId=" + this.updateId + ", currentVersion=" + this.currentVersion + ", featureTitle=" + this.featureTitle + ", features=" + this.features + ", remindMeLaterText=" + this.remindMeLaterText + ", updateNowText=" + this.updateNowText + ", neverAgainText=" + this.neverAgainText +
                ", option=" + this.option + ", reminderDays=" + this.reminderDays + ", forceInDays=" + this.forceInDays + ", alertType=" + this.alertType + ", customStoreUrl=" + this.customStoreUrl + ")";
    }

    public String getCurrentVersion() {
        return this.currentVersion;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the wire format, and the Parcel constructor reads in exactly this
        // sequence. Adding or moving a field means changing both places together.
        parcel.writeString(this.updateId);
        parcel.writeString(this.currentVersion);
        parcel.writeString(this.featureTitle);
        parcel.writeString(this.features);
        parcel.writeString(this.remindMeLaterText);
        parcel.writeString(this.updateNowText);
        parcel.writeString(this.neverAgainText);
        parcel.writeString(this.option);
        parcel.writeString(this.reminderDays);
        parcel.writeInt(this.forceInDays);
        parcel.writeInt(this.alertType);
        parcel.writeString(this.customStoreUrl);
    }

    public String getFeatureTitle() {
        return this.featureTitle;
    }

    public String getFeatures() {
        return this.features;
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, and this nested class
     * shares that name. Its private constructor limits creation to the outer class.
     */
    public static final class CREATOR implements Parcelable.Creator<AppticsAppUpdateAlertData> {
        private CREATOR() {
        }

        @Override
        public AppticsAppUpdateAlertData createFromParcel(Parcel parcel) {
            return new AppticsAppUpdateAlertData(parcel);
        }

        @Override
        public AppticsAppUpdateAlertData[] newArray(int i) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator expects
            // from newArray.
            return new AppticsAppUpdateAlertData[i];
        }
    }

    public static final CREATOR CREATOR = new CREATOR();

    // Reads the fields in the same order writeToParcel writes them.
    public AppticsAppUpdateAlertData(Parcel parcel) {
        // A string written as null comes back as null, and requireNonNull then throws
        // NullPointerException. Only alerts whose string fields are all set survive a parcel round
        // trip.
        this(Objects.requireNonNull(parcel.readString()), Objects.requireNonNull(parcel.readString()), Objects.requireNonNull(parcel.readString()), Objects.requireNonNull(parcel.readString()), Objects.requireNonNull(parcel.readString()), Objects.requireNonNull(parcel.readString()), Objects.requireNonNull(parcel.readString()), Objects.requireNonNull(parcel.readString()), Objects.requireNonNull(parcel.readString()), parcel.readInt(), parcel.readInt(), Objects.requireNonNull(parcel.readString()));
    }
}
