/*
 * Models an account user as read by Gson and passed as a Parcelable, adding email, phone number,
 * email opt-in and a locale code to the fields of AbstractUserAccountPerson. The parent reads and
 * writes its fields first, then this class handles its own four in a fixed order that both sides
 * must keep. Unlike the other models here, these fields can be changed through setters. getLocale
 * turns the stored code into a Locale, falling back to a default.
 */
package com.raldevio.android.core.napi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import com.google.gson.annotations.Expose;
import unnamed.CurrencyModel;
import unnamed.EmailProvider;
import com.google.gson.annotations.SerializedName;

public class User extends AbstractUserAccountPerson implements EmailProvider {

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(final Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(final int size) {
            return new User[size];
        }
    };

    @Expose
    @SerializedName("email")
    private String mEmail;
    @Expose
    @SerializedName("phone_number")
    private String mPhoneNumber;
    @Expose
    @SerializedName("email_opt_in")
    private boolean mEmailOptIn = false;
    @Expose
    @SerializedName("locale")
    private String mLocale;

    private User(final Parcel in) {
        super(in);
        mEmail = in.readString();
        mPhoneNumber = in.readString();
        // The flag travels as an int, 1 or 0, and any positive value reads back as true.
        mEmailOptIn = in.readInt() > 0;
        mLocale = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mEmail);
        dest.writeString(mPhoneNumber);
        dest.writeInt(mEmailOptIn ? 1 : 0);
        dest.writeString(mLocale);
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    public void setEmail(final String email) {
        mEmail = email;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(final String phone) {
        mPhoneNumber = phone;
    }

    public boolean isEmailOptIn() {
        return mEmailOptIn;
    }

    public void setEmailOptIn(final boolean optIn) {
        mEmailOptIn = optIn;
    }

    public Locale getLocale() {
        // Falls back to CurrencyModel.DEFAULT_LOCALE whenever SupportedLocale.get returns null for
        // the stored code.
        final CurrencyModel.SupportedLocale locale = CurrencyModel.SupportedLocale.get(mLocale);
        return locale == null ? CurrencyModel.DEFAULT_LOCALE : locale.toLocale();
    }
}
