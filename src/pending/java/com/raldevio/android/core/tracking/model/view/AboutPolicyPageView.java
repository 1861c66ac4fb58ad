/*
 * Defines a stateless tracked page view whose annotations give the /about/policy path and the
 * about_policy_pageview event name.
 */
package com.raldevio.android.core.tracking.model.view;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PageViewEvent;
import unnamed.PageViewPath;

@PageViewPath(path = "/about/policy")
@PageViewEvent(name = "about_policy_pageview")
public class AboutPolicyPageView extends AbstractParcelablePageView {
    public AboutPolicyPageView() {

    }

    protected AboutPolicyPageView(final Parcel in) {

    }

    public static final Parcelable.Creator<AboutPolicyPageView> CREATOR = new Parcelable.Creator<AboutPolicyPageView>() {
        @Override
        public AboutPolicyPageView[] newArray(final int size) {
            return new AboutPolicyPageView[size];
        }

        @Override
        public AboutPolicyPageView createFromParcel(final Parcel source) {
            return new AboutPolicyPageView(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty on purpose to mirror the Parcel constructor; any new field has to be written here and
     * read back there in identical order.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

    }
}
