/*
 * Builds the "clicked_notification" tracking event for a click on a notification shown locally by
 * the app. Source and medium are fixed, and only the campaign comes from the caller. The three
 * annotated fields are the values reported under their tracking names. The Parcel constructor and
 * writeToParcel carry them in the same order, source, medium then campaign.
 */
package com.raldevio.android.core.tracking.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NotificationTrackingEvent;
import unnamed.TrackingEvent;
import unnamed.TrackingField;

@TrackingEvent(name = "clicked_notification")
public class LocalNotificationClickEvent extends NotificationTrackingEvent implements Parcelable {

    @TrackingField(name = "bb_utm_source")
    protected String utmSource;
    @TrackingField(name = "bb_utm_medium")
    protected String utmMedium;
    @TrackingField(name = "bb_utm_campaign")
    protected String utmCampaign;

    /**
     * Only the campaign varies between local notifications; it is stored as given, null included.
     */
    public LocalNotificationClickEvent(final String utmCampaign) {
        this.utmSource = "raldevio";
        this.utmMedium = "local_notification";
        this.utmCampaign = utmCampaign;
    }


    /**
     * Reads the strings in the exact order writeToParcel writes them, so reordering one side alone
     * would swap values between fields.
     */
    protected LocalNotificationClickEvent(final Parcel in) {
        this.utmSource = in.readString();
        this.utmMedium = in.readString();
        this.utmCampaign = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.utmSource);
        dest.writeString(this.utmMedium);
        dest.writeString(this.utmCampaign);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalNotificationClickEvent> CREATOR = new Creator<LocalNotificationClickEvent>() {
        @Override
        public LocalNotificationClickEvent createFromParcel(final Parcel in) {
            return new LocalNotificationClickEvent(in);
        }

        @Override
        public LocalNotificationClickEvent[] newArray(final int size) {
            return new LocalNotificationClickEvent[size];
        }
    };
}
