/*
 * Carries the search behind a cart: origin and destination, outbound and return dates, a discount
 * code and a nested passengers object. Gson fills it from JSON, and the Parcelable methods copy
 * the five strings and then the passengers object. Only the discount code and passengers have
 * getters here; the other strings just travel through parcels.
 */
package com.raldevio.android.core.napi.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchInfo implements Parcelable {

    @SerializedName("origin_city")
    @Expose
    private String mOriginCity;

    @SerializedName("destination_city")
    @Expose
    private String mDestinationCity;

    @SerializedName("outbound_date")
    @Expose
    private String mOutboundDate;

    @SerializedName("return_date")
    @Expose
    private String mReturnDate;

    @SerializedName("discount_code")
    @Expose
    private String mDiscountCode;

    @SerializedName("passengers")
    @Expose
    private SearchInfoPassengers mSearchInfoPassengers;

    /**
     * Fields are read in the same order as writeToParcel writes them. The nested object is read
     * with its own class's loader so its CREATOR can be found.
     */
    protected SearchInfo(Parcel in) {
        mOriginCity = in.readString();
        mDestinationCity = in.readString();
        mOutboundDate = in.readString();
        mReturnDate = in.readString();
        mDiscountCode = in.readString();
        mSearchInfoPassengers = in.readParcelable(SearchInfoPassengers.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOriginCity);
        dest.writeString(mDestinationCity);
        dest.writeString(mOutboundDate);
        dest.writeString(mReturnDate);
        dest.writeString(mDiscountCode);
        // writeParcelable records the class name before the data, and a null passengers value is
        // written as null and read back as null.
        dest.writeParcelable(mSearchInfoPassengers, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SearchInfo> CREATOR = new Parcelable.Creator<SearchInfo>() {
        @Override
        public SearchInfo createFromParcel(Parcel in) {
            return new SearchInfo(in);
        }

        @Override
        public SearchInfo[] newArray(int size) {
            return new SearchInfo[size];
        }
    };

    public SearchInfoPassengers getPassengers() {
        return mSearchInfoPassengers;
    }

    public String getDiscountCode() {
        return mDiscountCode;
    }
}
