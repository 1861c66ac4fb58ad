/*
 * Defines a tracked page view with no state, tied by annotations to the /about/t_and_c path and
 * the about_t_and_c_pageview event name.
 */
package com.raldevio.android.core.tracking.model.view;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PageViewEvent;
import unnamed.PageViewPath;

@PageViewPath(path = "/about/t_and_c")
@PageViewEvent(name = "about_t_and_c_pageview")
public class AboutTermsAndConditionPageView extends AbstractParcelablePageView {
    public AboutTermsAndConditionPageView() {

    }

    /**
     * Consumes nothing from the Parcel, since writeToParcel emits nothing; keeping these two
     * symmetric is what lets CREATOR restore the view after it has been parcelled.
     */
    protected AboutTermsAndConditionPageView(final Parcel in) {

    }

    public static final Parcelable.Creator<AboutTermsAndConditionPageView> CREATOR = new Parcelable.Creator<AboutTermsAndConditionPageView>() {
        @Override
        public AboutTermsAndConditionPageView[] newArray(final int size) {
            return new AboutTermsAndConditionPageView[size];
        }

        @Override
        public AboutTermsAndConditionPageView createFromParcel(final Parcel source) {
            return new AboutTermsAndConditionPageView(source);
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
