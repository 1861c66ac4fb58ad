/*
 * A customer record for a PayPal account, holding an email address and a first and last name. Gson
 * fills these from the JSON keys "email", "first_name" and "last_name", and only the email has a
 * getter. The object is parcelled as three strings.
 */
package com.raldevio.android.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaypalCustomer implements Parcelable {

    @Expose
    @SerializedName("email")
    private String mEmail;
    @Expose
    @SerializedName("first_name")
    private String mFirstName;
    @Expose
    @SerializedName("last_name")
    private String mLastName;

    public String getEmail() {
        return mEmail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (email, first name, last name) must match the read order in the
        // Parcel constructor, or the fields would swap.
        dest.writeString(this.mEmail);
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
    }

    public PaypalCustomer() {
    }

    protected PaypalCustomer(Parcel in) {
        this.mEmail = in.readString();
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
    }

    public static final Creator<PaypalCustomer> CREATOR = new Creator<PaypalCustomer>() {
        public PaypalCustomer createFromParcel(Parcel source) {
            return new PaypalCustomer(source);
        }

        public PaypalCustomer[] newArray(int size) {
            return new PaypalCustomer[size];
        }
    };
}
