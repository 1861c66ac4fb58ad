/*
 * Defines a tracked page view for the /referral path that carries one ResultsSection, which is
 * annotated as a page-view section. The section travels through the Parcel as a single Parcelable.
 * writeToParcel and the Parcel constructor must therefore keep the same field order.
 */
package com.raldevio.android.core.tracking.model.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.tracking.model.section.ResultsSection;

import unnamed.PageViewEvent;
import unnamed.PageViewPath;
import unnamed.PageViewSection;

@PageViewPath(path = "/referral")
@PageViewEvent(name = "referral_pageview")
public class ReferralPageView extends AbstractParcelablePageView {

    @PageViewSection
    protected ResultsSection resultsSection;

    public ReferralPageView(final ResultsSection resultsSection) {
        this.resultsSection = resultsSection;
    }

    protected ReferralPageView(final Parcel in) {
        // Passes ResultsSection's class loader so the framework can instantiate the parcelled
        // section; a null written by writeParcelable reads back here as null.
        resultsSection = in.readParcelable(ResultsSection.class.getClassLoader());
    }

    public static final Parcelable.Creator<ReferralPageView> CREATOR = new Parcelable.Creator<ReferralPageView>() {
        @Override
        public ReferralPageView[] newArray(final int size) {
            return new ReferralPageView[size];
        }

        @Override
        public ReferralPageView createFromParcel(final Parcel source) {
            return new ReferralPageView(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Passes flags through so the section follows the caller's parcelling mode.
        dest.writeParcelable(resultsSection, flags);
    }
}
