/*
 * Defines a tracked page view with no state, annotated with the /about path and the about_pageview
 * event name.
 */
package com.raldevio.android.core.tracking.model.view;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PageViewEvent;
import unnamed.PageViewPath;

@PageViewPath(path = "/about")
@PageViewEvent(name = "about_pageview")
public class AboutPageView extends AbstractParcelablePageView {
    public AboutPageView() {

    }

    /**
     * Reads nothing from the Parcel because writeToParcel writes nothing; the two must stay in
     * step if fields are ever added.
     */
    protected AboutPageView(final Parcel in) {

    }

    public static final Parcelable.Creator<AboutPageView> CREATOR = new Parcelable.Creator<AboutPageView>() {
        @Override
        public AboutPageView[] newArray(final int size) {
            return new AboutPageView[size];
        }

        @Override
        public AboutPageView createFromParcel(final Parcel source) {
            return new AboutPageView(source);
        }
    };

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
