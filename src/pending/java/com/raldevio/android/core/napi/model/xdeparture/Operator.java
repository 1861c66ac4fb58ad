/*
 * Holds one departure operator read from JSON by Gson: five strings (id, name, logo URL, fraud
 * check, source) and a referral-deal flag. The same fields travel through a Parcel, and the Parcel
 * constructor reads them back in the order writeToParcel writes them. The id also serves as the
 * key reported to KeyIndex.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.KeyIndex;

/**
 * Parcelable model for one operator of a departure; the JSON-mapped fields are final and set only
 * from JSON or a Parcel, never by a setter.
 */
public class Operator implements Parcelable, KeyIndex.Identifiable {

    @Expose
    @SerializedName("id")
    private final String mId;
    @Expose
    @SerializedName("name")
    private final String mName;
    @Expose
    @SerializedName("logo_url")
    private final String mLogoUrl;
    @Expose
    @SerializedName("fraud_check")
    private final String mFraudCheck;
    @Expose
    @SerializedName("source")
    private final String mSource;
    @Expose
    @SerializedName("referral_deal")
    private final boolean mIsReferralDeal;

    @Override
    public Object getKeyValue() {
        return this.getKey();
    }

    /**
     * Reads the five strings and then the int flag, matching writeToParcel; reordering either side
     * shifts every later field.
     */
    private Operator(final Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mLogoUrl = in.readString();
        mFraudCheck = in.readString();
        mSource = in.readString();
        // Any positive int reads as true; writeToParcel only ever writes 1 or 0 for this flag.
        mIsReferralDeal = in.readInt() > 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild an Operator from a
     * Parcel.
     */
    public static final Parcelable.Creator<Operator> CREATOR = new Parcelable.Creator<Operator>() {
        public Operator createFromParcel(final Parcel in) {
            return new Operator(in);
        }

        public Operator[] newArray(final int size) {
            return new Operator[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mLogoUrl);
        dest.writeString(mFraudCheck);
        dest.writeString(mSource);
        dest.writeInt(mIsReferralDeal? 1 : 0);
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getFraudCheck() {
        return mFraudCheck;
    }

    public String getSource() {
        return mSource;
    }

    public String getKey() {
        return this.getId();
    }

    public boolean isReferralDeal() {
        return mIsReferralDeal;
    }
}
