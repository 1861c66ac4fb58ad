/*
 * Holds a cart's price breakdown from JSON: total, subtotal, fees, taxes, three discounts, a user
 * currency code, a nested departures map and a list of billed charges that can each carry their
 * own currency. Formatting goes through LocaleMapper, using the user currency converted by
 * Currency.valueOf. The check helpers walk the billed charges to collect their currencies, confirm
 * they all match the user currency, or confirm that their amounts add up to the total. Parceling
 * writes the fields in a fixed order that the private constructor mirrors.
 */
package com.raldevio.android.core.napi.model.cart;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.LocaleMapper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.CurrencyModel.Currency;

public class Charges implements Parcelable {

    /**
     * Two-level map keyed by strings, with Integer values at the inner level.
     */
    @SerializedName("departures")
    @Expose
    private Map<String, Map<String, Integer>> mDepartures;

    @SerializedName("total")
    @Expose
    private int mTotal;

    @SerializedName("subtotal")
    @Expose
    private int mSubtotal;

    @SerializedName("fees")
    @Expose
    private int mFees;

    @SerializedName("taxes")
    @Expose
    private int mTaxes;

    @SerializedName("billed_totals")
    @Expose
    private ArrayList<BilledCharge> mBilledCharges;

    @SerializedName("user_currency")
    @Expose
    private String mUserCurrency;

    @SerializedName("code_discount")
    @Expose
    private int mCodeDiscount;

    @SerializedName("roundtrip_discount")
    @Expose
    private int mRoundtripDiscount;

    @SerializedName("credit_discount")
    @Expose
    private int mCreditDiscount;

    public Map<String, Map<String, Integer>> getDepartures() {
        return mDepartures;
    }

    /**
     * Converts the user currency string to the Currency type with valueOf, so the stored code must
     * match what valueOf accepts.
     */
    public Currency getCurrencyEnum() {
        return Currency.valueOf(mUserCurrency);
    }

    public String formatTotal(Context context) {
        // A negative total gives null instead of a formatted string; zero and positive totals are
        // formatted in the user currency.
        return getTotal() >= 0 ? LocaleMapper.formatPrice(getCurrencyEnum(), getTotal()) : null;
    }

    public String getUserCurrency() {
        return mUserCurrency;
    }

    public ArrayList<BilledCharge> getBilledCharges() {
        return mBilledCharges;
    }

    public int getSubtotal() {
        return mSubtotal;
    }

    public int getFees() {
        return mFees;
    }

    public int getTaxes() {
        return mTaxes;
    }

    public int getTotal() {
        return mTotal;
    }

    /**
     * Helper used by formatBilledCharges to turn one charge into text in the given user currency.
     */
    static String formatBilledCharge(Currency currency, BilledCharge c) {
        return c.formatAmount(currency);
    }

    public String formatBilledCharges(final Currency currency) {
        // Formats each billed charge through formatBilledCharge and joins the results with ", ",
        // so two charges give "first, second".
        return TextUtils.join(", ", CollectionUtils.map(getBilledCharges(), c -> formatBilledCharge(currency, c)));
    }

    public int getCodeDiscount() {
        return mCodeDiscount;
    }

    public int getRoundtripDiscount() {
        return mRoundtripDiscount;
    }

    public int getCreditDiscount() {
        return mCreditDiscount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is departures, the four amounts, code and roundtrip discounts, the
        // currency, the credit discount, and then the charges. The parcel constructor reads the
        // fields in this same order.
        dest.writeMap(mDepartures);
        dest.writeInt(mTotal);
        dest.writeInt(mSubtotal);
        dest.writeInt(mFees);
        dest.writeInt(mTaxes);
        dest.writeInt(mCodeDiscount);
        dest.writeInt(mRoundtripDiscount);
        dest.writeString(mUserCurrency);
        dest.writeInt(mCreditDiscount);
        dest.writeTypedList(mBilledCharges);
    }

    public Charges() {
    }

    private Charges(Parcel in) {
        // readMap fills an existing map, so one is created first.
        mDepartures = new HashMap<>();
        in.readMap(mDepartures, mDepartures.getClass().getClassLoader());
        mTotal = in.readInt();
        mSubtotal = in.readInt();
        mFees = in.readInt();
        mTaxes = in.readInt();
        mCodeDiscount = in.readInt();
        mRoundtripDiscount = in.readInt();
        mUserCurrency = in.readString();
        mCreditDiscount = in.readInt();
        // readTypedList also fills a supplied list, so after a parcel round trip the charges list
        // is never null.
        mBilledCharges = new ArrayList<>();
        in.readTypedList(mBilledCharges, BilledCharge.CREATOR);
    }

    public static final Creator<Charges> CREATOR = new Creator<Charges>() {
        public Charges createFromParcel(Parcel in) {
            return new Charges(in);
        }

        public Charges[] newArray(int size) {
            return new Charges[size];
        }
    };

    /**
     * One billed total with its own currency code, amount and description. It is parceled in field
     * order through its private constructor and CREATOR.
     */
    public static class BilledCharge implements Parcelable {

        @SerializedName("currency")
        @Expose
        String mCurrency;

        @SerializedName("amount")
        @Expose
        private int mAmount;

        @SerializedName("description")
        @Expose
        String mDescription;

        public String formatAmount(Currency userCurrency) {
            // Passes the user currency, this charge's amount and this charge's own currency code
            // to LocaleMapper.formatPriceWithCurrency.
            return LocaleMapper.formatPriceWithCurrency(userCurrency, getAmount(), getCurrency());
        }

        public String getCurrency() {
            return mCurrency;
        }

        public int getAmount() {
            return mAmount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mCurrency);
            parcel.writeInt(mAmount);
            parcel.writeString(mDescription);
        }

        private BilledCharge(Parcel in) {
            mCurrency = in.readString();
            mAmount = in.readInt();
            mDescription = in.readString();
        }

        public static final Creator<BilledCharge> CREATOR = new Creator<BilledCharge>() {
            public BilledCharge createFromParcel(Parcel in) {
                return new BilledCharge(in);
            }

            public BilledCharge[] newArray(int size) {
                return new BilledCharge[size];
            }
        };
    }

    /**
     * Keeps the first-seen order and drops repeats with a linear contains check. For example,
     * charges in A, B, A give [A, B].
     */
    public ArrayList<String> getDistinctCurrencies() {
        ArrayList<String> distinct = new ArrayList<>();
        for (BilledCharge billedCharge : mBilledCharges) {
            if (!distinct.contains(billedCharge.getCurrency())) {
                distinct.add(billedCharge.getCurrency());
            }
        }
        return distinct;
    }

    public boolean isAllInUserCurrency() {
        // A null or empty user currency gives false even with no charges. With a currency set, an
        // empty charge list gives true.
        if (TextUtils.isEmpty(mUserCurrency)) return false;

        for (BilledCharge billedCharge : mBilledCharges) {
            if (!mUserCurrency.equals(billedCharge.getCurrency())) {
                return false;
            }
        }
        return true;
    }

    // True when every billed charge is in the user currency and they add up to the total
    public boolean isTotalConsistent() {
        if (TextUtils.isEmpty(mUserCurrency)) return false;

        // Returns false as soon as any charge is in another currency. For example, with a total of
        // 1500 and two user-currency charges of 1000 and 500, the sum is 1500 and the result is
        // true. A charge of 1000 alone would give false.
        int result = 0;
        for (BilledCharge billedCharge : mBilledCharges) {
            if (!mUserCurrency.equals(billedCharge.getCurrency())) {
                return false;
            }
            result += billedCharge.getAmount();
        }
        return result == mTotal;
    }
}
