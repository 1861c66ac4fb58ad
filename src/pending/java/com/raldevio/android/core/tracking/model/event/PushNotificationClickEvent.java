/*
 * Builds the "clicked_notification" tracking event for a click on a push notification. Source,
 * medium and campaign come from the push payload when present, with defaults otherwise. The fields
 * are reported under the same tracking names as the local-notification event. They are parceled in
 * a fixed source, medium, campaign order.
 */
package com.raldevio.android.core.tracking.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import unnamed.NotificationTrackingEvent;
import unnamed.TrackingEvent;
import unnamed.TrackingField;

@TrackingEvent(name = "clicked_notification")
public class PushNotificationClickEvent extends NotificationTrackingEvent implements Parcelable {

    private static final String UTM_SOURCE = "utm_source";
    private static final String UTM_MEDIUM = "utm_medium";
    private static final String UTM_CAMPAIGN = "utm_campaign";

    @TrackingField(name = "bb_utm_source")
    protected String utmSource;
    @TrackingField(name = "bb_utm_medium")
    protected String utmMedium;
    @TrackingField(name = "bb_utm_campaign")
    protected String utmCampaign;

    /**
     * Each value is taken from the payload whenever its key is present, even if it maps to null.
     * Otherwise source falls back to "raldevio", medium to "push_notification" and campaign to the
     * notification id. For example, a payload holding only utm_campaign=spring keeps "spring" and
     * takes both defaults. The payload map itself must be non-null.
     */
    public PushNotificationClickEvent(final Map<String, String> pushPayloadData, final String pushNotificationId) {
        this.utmSource = pushPayloadData.containsKey(UTM_SOURCE) ? pushPayloadData.get(UTM_SOURCE) : "raldevio";
        this.utmMedium = pushPayloadData.containsKey(UTM_MEDIUM) ? pushPayloadData.get(UTM_MEDIUM) : "push_notification";
        this.utmCampaign = pushPayloadData.containsKey(UTM_CAMPAIGN) ? pushPayloadData.get(UTM_CAMPAIGN) : pushNotificationId;
    }


    /**
     * Field order must match writeToParcel exactly, because Parcel data carries no names.
     */
    protected PushNotificationClickEvent(final Parcel in) {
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

    public static final Creator<PushNotificationClickEvent> CREATOR = new Creator<PushNotificationClickEvent>() {
        @Override
        public PushNotificationClickEvent createFromParcel(final Parcel in) {
            return new PushNotificationClickEvent(in);
        }

        @Override
        public PushNotificationClickEvent[] newArray(final int size) {
            return new PushNotificationClickEvent[size];
        }
    };
}
