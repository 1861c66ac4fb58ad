/*
 * Models one refund or exchange rule read from JSON by Gson, with a flat fee, a percent fee and a
 * cutoff window counted from either the purchase date or the departure date. resolve turns the raw
 * type and cutoff-reference strings into enums. The parcel constructor calls resolve itself, but
 * it must also be called after Gson fills an instance, since the enum fields are not in the JSON.
 * The cutoff getters negate values counted from departure, compare orders policies on those signed
 * values, and isValid checks that the fee fields fit the type.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import java.util.Date;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.Resolvable;

public class Policy implements Parcelable, Comparable<Policy>, Resolvable {

    @Expose
    @SerializedName("type")
    private final String mTypeStr;
    @Expose
    @SerializedName("flat_fee")
    private final Integer mFlatFee;
    @Expose
    @SerializedName("flat_fee_currency")
    private final String mFlatFeeCurrency;
    @Expose
    @SerializedName("percent_fee")
    private final Float mPercentFee;
    @Expose
    @SerializedName("cutoff_reference")
    private final String mCutoffReference;
    @Expose
    @SerializedName("cutoff_from")
    private final Integer mCutoffFrom;
    @Expose
    @SerializedName("cutoff_to")
    private final Integer mCutoffTo;

    /**
     * Null until resolve runs, and also null when cutoff_reference matches neither constant;
     * getCutoffFrom, getCutoffTo and compare all read it, so before resolve the cutoffs come back
     * unsigned.
     */
    private CutoffReference mReference;
    private RefundOption mType;

    public enum CutoffReference {
        DEPARTURE_DATE("departure-date"),
        PURCHASE_DATE("purchase-date");

        private final String mName;

        CutoffReference(final String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        /**
         * Matches the JSON string exactly through TextUtils.equals, so a null or unknown value
         * gives null rather than an exception.
         */
        public static CutoffReference byNapiValue(final String napiValue) {
            for (CutoffReference reference : values()) {
                if (TextUtils.equals(reference.mName, napiValue)) {
                    return reference;
                }
            }
            return null;
        }

        /**
         * Delegates to the departure's purchase time or its time-zoned departure time, depending
         * on which constant the cutoff is counted from.
         */
        public Date getDate(final XDeparture xDeparture) {
            switch (this) {
                case PURCHASE_DATE:
                    return xDeparture.getPurchaseDatetime();
                case DEPARTURE_DATE:
                    return xDeparture.getDepartureDatetimeWithTz();
                default:
                    return null;
            }
        }
    }

    public enum RefundOption {
        NO_REFUND("no-refund", 0),
        NO_EXCHANGE("no-exchange", 0),
        // title string resource ids
        SELF_SERVE("self-serve", 2131297074),
        SUPPORT("support", 2131297076),
        STATION("station", 2131297075);

        private final String mName;

        @StringRes
        private int mTitleResId;

        RefundOption(final String napiValue, final int titleResId) {
            mName = napiValue;
            mTitleResId = titleResId;
        }

        public String getName() {
            return mName;
        }

        /**
         * A "self-serve" value is mapped to SUPPORT before the loop, so this method never returns
         * SELF_SERVE; any other string is matched exactly, and null or unknown input gives null.
         */
        public static RefundOption byNapiValue(final String napiValue) {
            if (SELF_SERVE.getName().equals(napiValue)) {
                return SUPPORT;
            }
            for (RefundOption option : values()) {
                if (TextUtils.equals(option.mName, napiValue)) {
                    return option;
                }
            }
            return null;
        }

        public String getLocalizedText(final Context context) {
            return context.getString(mTitleResId);
        }
    }

    @Override
    public int compareTo(final Policy another) {
        return compare(another);
    }

    @Override
    public void resolve() {
        mReference = CutoffReference.byNapiValue(mCutoffReference);
        mType = RefundOption.byNapiValue(mTypeStr);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, where -1 in a numeric slot
     * stands for null; it ends with resolve because the enums themselves are not parcelled.
     */
    private Policy(final Parcel in) {
        mTypeStr = in.readString();
        final int amountInt = in.readInt();
        if (amountInt == -1) {
            mFlatFee = null;
        } else {
            mFlatFee = amountInt;
        }

        mFlatFeeCurrency = in.readString();
        float percentFloat = in.readFloat();
        if (percentFloat == -1.f) {
            mPercentFee = null;
        } else {
            mPercentFee = percentFloat;
        }

        mCutoffReference = in.readString();
        int cutoffFrom = in.readInt();
        if (cutoffFrom == -1) {
            mCutoffFrom = null;
        } else {
            mCutoffFrom = cutoffFrom;
        }

        int cutoffTo = in.readInt();
        if (cutoffTo == -1) {
            mCutoffTo = null;
        } else {
            mCutoffTo = cutoffTo;
        }

        resolve();
    }

    public static final Parcelable.Creator<Policy> CREATOR = new Parcelable.Creator<Policy>() {
        public Policy createFromParcel(final Parcel in) {
            return new Policy(in);
        }

        public Policy[] newArray(final int size) {
            return new Policy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mTypeStr);
        if (mFlatFee == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mFlatFee);
        }
        dest.writeString(mFlatFeeCurrency);

        if (mPercentFee == null) {
            dest.writeFloat(-1.f);
        } else {
            dest.writeFloat(mPercentFee);
        }

        dest.writeString(mCutoffReference);

        if (mCutoffFrom == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mCutoffFrom);
        }

        if (mCutoffTo == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mCutoffTo);
        }
    }

    public CutoffReference getReference() {
        return mReference;
    }

    public RefundOption getType() {
        return mType;
    }

    /**
     * Values counted from the departure date are negated so they read as offsets before departure,
     * e.g. cutoff_from 48 becomes -48; any other reference, including an unresolved one, returns
     * the raw value.
     */
    public Integer getCutoffFrom() {
        if (mCutoffFrom == null) {
            return null;
        }

        if (mReference == CutoffReference.DEPARTURE_DATE) {
            return -mCutoffFrom;
        } else {
            return mCutoffFrom;
        }
    }

    public Integer getCutoffTo() {
        if (mCutoffTo == null) {
            return null;
        }

        if (mReference == CutoffReference.DEPARTURE_DATE) {
            return -mCutoffTo;
        } else {
            return mCutoffTo;
        }
    }

    public Integer getFlatFee() {
        return mFlatFee;
    }

    public String getFlatFeeCurrency() {
        return mFlatFeeCurrency;
    }

    public Float getPercentFee() {
        return mPercentFee;
    }

    /**
     * Groups by cutoff reference, then sorts by the signed cutoff_from, falling back to cutoff_to
     * only when both sides lack cutoff_from; a missing value counts as Integer.MAX_VALUE.
     */
    public int compare(final Policy lhs) {
        // Policies with different references never compare by cutoff; ranks follow enum order, so
        // DEPARTURE_DATE (0) sorts before PURCHASE_DATE (1), and an unknown reference (rank 2)
        // sorts last.
        if (mReference != lhs.mReference) {
            return Integer.compare(referenceRank(mReference), referenceRank(lhs.mReference));
        }
        int compared;
        // The arguments are swapped (lhs first), so purchase-date policies sort by descending
        // cutoff: this 10 against lhs 20 gives compare(20, 10) = 1, placing 10 after 20, and a
        // null cutoff becomes MAX_VALUE and so sorts first.
        if (getCutoffFrom() != null || lhs.getCutoffFrom() != null) {
            // Integer.compare avoids overflow when MAX_VALUE meets a negative signed departure
            // cutoff.
            compared = Integer.compare(valueOrMax(lhs.getCutoffFrom()), valueOrMax(getCutoffFrom()));
        } else {
            compared = Integer.compare(valueOrMax(lhs.getCutoffTo()), valueOrMax(getCutoffTo()));
        }

        // Both policies share the same reference here, so the sign flip applies to both.
        if (mReference == CutoffReference.DEPARTURE_DATE) {
            // For departure dates the flip reverses the order again: cutoff_from 48 and 24 become
            // -48 and -24, compare(-24, -48) = 1 flips to -1, so the 48 policy sorts first, and a
            // missing cutoff sorts last.
            compared = -compared;
        }
        return compared;
    }

    private int valueOrMax(final Integer value) {
        return value == null ? Integer.MAX_VALUE : value;
    }

    /**
     * An unknown reference sorts after the known ones.
     */
    private static int referenceRank(final CutoffReference reference) {
        return reference == null ? CutoffReference.values().length : reference.ordinal();
    }

    public boolean isValid() {
        // True only when the type resolved and either it is NO_REFUND or NO_EXCHANGE, a percent
        // fee is set, or flat fee and currency are both set or both absent; e.g. a support policy
        // with flat_fee 500, no currency and no percent fee is invalid.
        return mType != null && (mType == RefundOption.NO_REFUND || mType == RefundOption.NO_EXCHANGE || mPercentFee != null || (mFlatFeeCurrency != null && mFlatFee != null) || (mFlatFeeCurrency == null && mFlatFee == null));
    }
}
