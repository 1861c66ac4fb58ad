/*
 * Holds the cart's credit state from JSON: four flags, an available amount and its currency code.
 * The object is parceled as four ints for the flags, then the amount, then the currency string.
 * The private parcel constructor reads the values back in exactly that sequence.
 */
package com.raldevio.android.core.napi.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Credit implements Parcelable {

    @SerializedName("user_eligible")
    @Expose
    private boolean mUserEligible;

    @SerializedName("credit_allowed")
    @Expose
    private boolean mCreditAllowed;

    @SerializedName("use_credit")
    @Expose
    private boolean mUseCredit;

    @SerializedName("credit_fetched")
    @Expose
    private boolean mCreditFetched;

    @SerializedName("credit_available")
    @Expose
    private int mCreditAvailable;

    @SerializedName("credit_currency")
    @Expose
    private String mCreditCurrency;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as an int, 1 for true and 0 for false. Fetched comes before use
        // here, which is not the field declaration order, and the reader must keep this order.
        dest.writeInt(mUserEligible ? 1 : 0);
        dest.writeInt(mCreditAllowed ? 1 : 0);
        dest.writeInt(mCreditFetched ? 1 : 0);
        dest.writeInt(mUseCredit ? 1 : 0);
        dest.writeInt(mCreditAvailable);
        // The currency may be null; Parcel.writeString accepts null and readString returns it as
        // null.
        dest.writeString(mCreditCurrency);
    }

    /**
     * An object built here has every flag false, an amount of 0 and no currency until set
     * otherwise.
     */
    public Credit() {
    }

    private Credit(Parcel in) {
        // Any positive int reads as true, so a written 1 restores true and a written 0 restores
        // false.
        mUserEligible = in.readInt() > 0;
        mCreditAllowed = in.readInt() > 0;
        mCreditFetched = in.readInt() > 0;
        mUseCredit = in.readInt() > 0;
        mCreditAvailable = in.readInt();
        mCreditCurrency = in.readString();
    }

    public static final Creator<Credit> CREATOR = new Creator<Credit>() {
        public Credit createFromParcel(Parcel in) {
            return new Credit(in);
        }

        public Credit[] newArray(int size) {
            return new Credit[size];
        }
    };

    public boolean isUserEligible() {
        return mUserEligible;
    }

    public boolean isCreditAllowed() {
        return mCreditAllowed;
    }

    public boolean isUseCredit() {
        return mUseCredit;
    }

    public boolean isCreditFetched() {
        return mCreditFetched;
    }

    public int getCreditAvailable() {
        return mCreditAvailable;
    }

    public String getCreditCurrency() {
        return mCreditCurrency;
    }
}
