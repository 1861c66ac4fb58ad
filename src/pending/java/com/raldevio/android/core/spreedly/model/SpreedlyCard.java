/*
 * Holds a credit card's holder, number, security code, expiry and billing address as an
 * ICreditCard that Gson can map and Android can parcel. Parceling writes and reads the twelve card
 * fields and then the remember flag, in one fixed order. getLabel injects the SpreedlyApi client
 * when called and returns the tokenize stream for this card. The masked number, card type and
 * security code length are all derived from the raw number.
 */
package com.raldevio.android.core.spreedly.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.model.ICreditCard;

import rx.Observable;

import com.google.gson.annotations.Expose;
import unnamed.CreditCardUtils;
import unnamed.DependencyGraph;
import com.google.gson.annotations.SerializedName;
import unnamed.SpreedlyApi;

public class SpreedlyCard implements ICreditCard {
    /**
     * Android uses this to rebuild cards from a Parcel, through the private constructor.
     */
    public static final Parcelable.Creator<SpreedlyCard> CREATOR = new Parcelable.Creator<SpreedlyCard>() {
        @Override // android.os.Parcelable.Creator
        public SpreedlyCard createFromParcel(Parcel source) {
            return new SpreedlyCard(source);
        }

        @Override // android.os.Parcelable.Creator
        public SpreedlyCard[] newArray(int size) {
            return new SpreedlyCard[size];
        }
    };
    private boolean remembered;

    /**
     * Public so the dependency graph can inject it. It is null until getLabel runs.
     */
    public SpreedlyApi spreedlyClient;

    @Expose
    @SerializedName("address1")
    private String mAddress;

    @Expose
    @SerializedName("address2")
    private String mAddress2;

    @Expose
    @SerializedName("city")
    private String mCity;

    @Expose
    @SerializedName("country")
    private String mCountry;

    @Expose
    @SerializedName("email")
    private String mEmail;

    @Expose
    @SerializedName("full_name")
    private String mFullName;

    /**
     * No range check is applied to month or year here. They are stored as given.
     */
    @Expose
    @SerializedName("month")
    private int mMonth;

    @Expose
    @SerializedName("number")
    private String mNumber;

    @Expose
    @SerializedName("state")
    private String mState;

    @Expose
    @SerializedName("verification_value")
    private String mVerificationValue;

    @Expose
    @SerializedName("year")
    private int mYear;

    @Expose
    @SerializedName("zip")
    private String mZip;

    @Override
    public boolean isEnabled() {
        // Returns false for every card of this type.
        return false;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // This order must exactly match the reads in the Parcel constructor. Reordering or
        // inserting a field shifts every read that follows it.
        dest.writeString(this.mFullName);
        dest.writeString(this.mNumber);
        dest.writeString(this.mVerificationValue);
        dest.writeInt(this.mMonth);
        dest.writeInt(this.mYear);
        dest.writeString(this.mAddress);
        dest.writeString(this.mAddress2);
        dest.writeString(this.mCity);
        dest.writeString(this.mState);
        dest.writeString(this.mZip);
        dest.writeString(this.mCountry);
        dest.writeString(this.mEmail);
        // The boolean is written as 1 or 0. The reader treats only 1 as true.
        dest.writeInt(this.remembered ? 1 : 0);
    }

    private SpreedlyCard(Parcel parcel) {
        this.remembered = false;
        this.mFullName = parcel.readString();
        this.mNumber = parcel.readString();
        this.mVerificationValue = parcel.readString();
        this.mMonth = parcel.readInt();
        this.mYear = parcel.readInt();
        this.mAddress = parcel.readString();
        this.mAddress2 = parcel.readString();
        this.mCity = parcel.readString();
        this.mState = parcel.readString();
        this.mZip = parcel.readString();
        this.mCountry = parcel.readString();
        this.mEmail = parcel.readString();
        this.remembered = parcel.readInt() == 1;
    }

    /**
     * The values are stored as given, with no validation. saveCard becomes the remember flag.
     */
    public SpreedlyCard(String fullName, String number, String ccv, int month, int year, String address, String address2, String city, String state, String zip, String country, String email, boolean saveCard) {
        this.remembered = false;
        this.mFullName = fullName;
        this.mNumber = number;
        this.mVerificationValue = ccv;
        this.mMonth = month;
        this.mYear = year;
        this.mAddress = address;
        this.mAddress2 = address2;
        this.mCity = city;
        this.mState = state;
        this.mZip = zip;
        this.mCountry = country;
        this.mEmail = email;
        this.remembered = saveCard;
    }

    @Override
    public Observable<String> getLabel() {
        // Injection runs on every call, so spreedlyClient is set before use even for cards rebuilt
        // from a parcel. tokenize receives the whole card.
        DependencyGraph.component().inject(this);
        return this.spreedlyClient.tokenize(this);
    }

    @Override
    public int getSecurityCodeLength() {
        // The card type, and so the code length, is detected from the raw unmasked number.
        return CreditCardUtils.detectCardType(this.mNumber).getSecurityCodeLength();
    }

    @Override
    public String getType() {
        return "credit-card";
    }

    @Override
    public String getCardNumber() {
        // The number must be non-null, since its length is read here. For example, "4111 1111 1111
        // 1234" (19 characters) has indices 0 to 14 masked with spaces kept, giving "XXXX XXXX
        // XXXX 1234".
        StringBuffer replaced = new StringBuffer(this.mNumber.length());
        char[] chars = this.mNumber.toCharArray();
        int i;
        // Mask every digit except the last four characters
        for (i = 0; i < chars.length - 4; i++) {
            if (Character.isDigit(chars[i])) {
                replaced.append('X');
            } else {
                replaced.append(chars[i]);
            }
        }
        // i resumes where masking stopped. For numbers of four characters or fewer it starts at 0,
        // so they are returned unchanged.
        for (; i < chars.length; i++) {
            replaced.append(chars[i]);
        }
        return replaced.toString();
    }

    @Override
    public String getCardholderName() {
        return this.mFullName;
    }

    @Override
    public CreditCardUtils.CardType getCardType() {
        // This is detected again on every call from the raw number, not cached.
        return CreditCardUtils.detectCardType(this.mNumber);
    }

    @Override
    public boolean isAuthenticationRequired() {
        // Returns the remember flag given to the constructor or read from the parcel.
        return this.remembered;
    }
}
