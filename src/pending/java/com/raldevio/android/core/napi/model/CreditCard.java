/*
 * Stored payment card mapped from JSON and passed between components as a Parcelable. It reports
 * itself as stored and always requiring a security code, and exposes its saved token as a one-item
 * Observable. Its card type, and through that the security code length, come from looking up the
 * card type string with CreditCardUtils. isExpiredAt compares a given instant against the stored
 * expiry year and month.
 */
package com.raldevio.android.core.napi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.model.ICreditCard;

import java.util.Calendar;

import rx.Observable;

import com.google.gson.annotations.Expose;
import unnamed.CreditCardUtils;
import com.google.gson.annotations.SerializedName;

public class CreditCard implements ICreditCard
{
    @Expose
    @SerializedName("id")
    private int mId;

    @Expose
    @SerializedName("token")
    private String mToken;

    @Expose
    @SerializedName("user_id")
    private int mUserId;

    @Expose
    @SerializedName("first_name")
    private String mFirstName;

    @Expose
    @SerializedName("last_name")
    private String mLastName;

    @Expose
    @SerializedName("card_type")
    private String mCardType;

    @Expose
    @SerializedName("number")
    private String mNumber;

    @Expose
    @SerializedName("expiry_month")
    private int mExpiryMonth;

    @Expose
    @SerializedName("expiry_year")
    private int mExpiryYear;

    /**
     * Fixed answer: every instance of this class counts as a stored card.
     */
    @Override
    public boolean isStored()
    {
        return true;
    }

    @Override
    public Observable<String> getTokenObservable() {
        // Emits the token held at subscription time once, then completes; no request is made.
        return Observable.just(mToken);
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String getCardNumber()
    {
        return mNumber;
    }

    @Override
    public String getCardholderName()
    {
        return mFirstName + " " + mLastName;
    }

    @Override
    public CreditCardUtils.CardType getCardType()
    {
        return CreditCardUtils.findCardType(mCardType);
    }

    @Override
    public boolean isSecurityCodeRequired()
    {
        return true;
    }

    @Override
    public int getSecurityCodeLength()
    {
        // The length comes from whatever card type getCardType finds for the mCardType string.
        return getCardType().getSecurityCodeLength();
    }

    @Override
    public String getPaymentType() {
        return "credit-card";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Nine fields in a fixed order; the private parcel constructor reads them back in the same
        // order, so any field added to one must be added to the other at the same position.
        dest.writeInt(mId);
        dest.writeString(mToken);
        dest.writeInt(mUserId);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mCardType);
        dest.writeString(mNumber);
        dest.writeInt(mExpiryMonth);
        dest.writeInt(mExpiryYear);
    }

    /**
     * The only declared constructor; it is reached through CREATOR when unparceling.
     */
    private CreditCard(Parcel source)
    {
        mId = source.readInt();
        mToken = source.readString();
        mUserId = source.readInt();
        mFirstName = source.readString();
        mLastName = source.readString();
        mCardType = source.readString();
        mNumber = source.readString();
        mExpiryMonth = source.readInt();
        mExpiryYear = source.readInt();
    }

    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>()
    {
        @Override
        public CreditCard createFromParcel(Parcel source)
        {
            return new CreditCard(source);
        }

        @Override
        public CreditCard[] newArray(int size)
        {
            return new CreditCard[size];
        }
    };

    /**
     * Converts the instant with Calendar.getInstance, using the default time zone. The card counts
     * as expired only when that year is after mExpiryYear, or the years are equal and the
     * Calendar.MONTH field is greater than mExpiryMonth.
     */
    public boolean isExpiredAt(Long dateInMillis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMillis);

        return (calendar.get(Calendar.YEAR) > mExpiryYear)
                || (calendar.get(Calendar.YEAR) == mExpiryYear && calendar.get(Calendar.MONTH) > mExpiryMonth);
    }
}
