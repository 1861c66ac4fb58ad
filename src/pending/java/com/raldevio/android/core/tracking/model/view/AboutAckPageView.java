/*
 * Defines a field-less tracked page view whose annotations tie it to the /about/ack path and the
 * about_ack_pageview event name.
 */
package com.raldevio.android.core.tracking.model.view;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PageViewEvent;
import unnamed.PageViewPath;

@PageViewPath(path = "/about/ack")
@PageViewEvent(name = "about_ack_pageview")
public class AboutAckPageView extends AbstractParcelablePageView {
    public AboutAckPageView() {

    }

    protected AboutAckPageView(final Parcel in) {

    }

    public static final Parcelable.Creator<AboutAckPageView> CREATOR = new Parcelable.Creator<AboutAckPageView>() {
        @Override
        public AboutAckPageView[] newArray(final int size) {
            return new AboutAckPageView[size];
        }

        @Override
        public AboutAckPageView createFromParcel(final Parcel source) {
            return new AboutAckPageView(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, matching the Parcel constructor that reads nothing; a field added later must
     * be written here and read there in the same order.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

    }
}
