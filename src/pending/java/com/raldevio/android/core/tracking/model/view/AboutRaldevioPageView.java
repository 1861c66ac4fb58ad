/*
 * Defines a tracked page view without fields, annotated with the /about/raldevio path and the
 * about_raldevio_pageview event name.
 */
package com.raldevio.android.core.tracking.model.view;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PageViewEvent;
import unnamed.PageViewPath;

@PageViewPath(path = "/about/raldevio")
@PageViewEvent(name = "about_raldevio_pageview")
public class AboutRaldevioPageView extends AbstractParcelablePageView {
    public AboutRaldevioPageView() {

    }

    protected AboutRaldevioPageView(final Parcel in) {

    }

    /**
     * CREATOR rebuilds instances through the Parcel constructor, which reads nothing because
     * writeToParcel writes nothing, so a round trip gives an equivalent empty view.
     */
    public static final Parcelable.Creator<AboutRaldevioPageView> CREATOR = new Parcelable.Creator<AboutRaldevioPageView>() {
        @Override
        public AboutRaldevioPageView[] newArray(final int size) {
            return new AboutRaldevioPageView[size];
        }

        @Override
        public AboutRaldevioPageView createFromParcel(final Parcel source) {
            return new AboutRaldevioPageView(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
