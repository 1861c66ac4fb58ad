/*
 * Carries a departure's travel terms: its refund and exchange policies, identity and boarding
 * requirements, and baggage allowances and costs with a currency. Gson fills it from JSON, and a
 * Parcel round trip writes and reads the fields in one fixed order, with -1 standing for each
 * absent number. The policy getters return the list fields themselves, so a caller that sorts or
 * edits a returned list changes this object.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Terms implements Parcelable {

    /**
     * Created empty at construction so the parcel constructor can read straight into it; the
     * exchange list is instead created inside that constructor.
     */
    @Expose
    @SerializedName("refund_policies")
    private final ArrayList<Policy> mRefundPolicies = new ArrayList<>();
    @Expose
    @SerializedName("exchange_policies")
    private final ArrayList<Policy> mExchangePolicies;
    @Expose
    @SerializedName("piece_of_id")
    private final boolean mNeedPieceOfId;
    @Expose
    @SerializedName("type_of_id")
    private final String mTypeOfId;
    @Expose
    @SerializedName("boarding_requirement")
    private final String mBoardingRequirement;
    @Expose
    @SerializedName("bag_allowed")
    private final boolean mIsBagAllowed;
    @Expose
    @SerializedName("extra_bag_policy")
    private final boolean mIsExtraBagPolicy;
    @Expose
    @SerializedName("extra_bag_cost")
    private final Integer mExtraBagCost;
    @Expose
    @SerializedName("extra_bag_kg_cost")
    private final Integer mExtraBagKgCost;
    @Expose
    @SerializedName("kg_by_bag")
    private final Double mKgByBag;
    @Expose
    @SerializedName("nb_carry_on")
    private final Integer mNbCarryOn;
    @Expose
    @SerializedName("nb_checked_bags")
    private final Integer mNbCheckedBags;
    @Expose
    @SerializedName("currency")
    private final String mCurrency;

    private Terms(final Parcel in) {
        // Each list is read with Policy's class loader so its entries are rebuilt through
        // Policy.CREATOR, which also resolves their enums.
        in.readList(mRefundPolicies, Policy.class.getClassLoader());
        mExchangePolicies = new ArrayList<>();
        in.readList(mExchangePolicies, Policy.class.getClassLoader());
        mNeedPieceOfId = in.readByte() == 1;
        mTypeOfId = in.readString();
        mBoardingRequirement = in.readString();
        mIsBagAllowed = in.readByte() == 1;
        mIsExtraBagPolicy = in.readByte() == 1;
        // readInt is boxed into an Integer and unboxed again for the comparison; -1 marks a value
        // that was written as null, and the same pattern repeats for the other optional counts.
        final Integer extraBagCost = in.readInt();
        if (extraBagCost == -1) {
            mExtraBagCost = null;
        } else {
            mExtraBagCost = extraBagCost;
        }

        final Integer extraBagKgCost = in.readInt();
        if (extraBagKgCost == -1) {
            mExtraBagKgCost = null;
        } else {
            mExtraBagKgCost = extraBagKgCost;
        }

        // Kilograms per bag use -1.0 as the null marker, matching the writeDouble call in
        // writeToParcel.
        final Double kgByBag = in.readDouble();
        if (kgByBag == -1.) {
            mKgByBag = null;
        } else {
            mKgByBag = kgByBag;
        }

        final Integer nbCarryOn = in.readInt();
        if (nbCarryOn == -1) {
            mNbCarryOn = null;
        } else {
            mNbCarryOn = nbCarryOn;
        }

        final Integer nbCheckedBags = in.readInt();
        if (nbCheckedBags == -1) {
            mNbCheckedBags = null;
        } else {
            mNbCheckedBags = nbCheckedBags;
        }
        mCurrency = in.readString();
    }

    public static final Parcelable.Creator<Terms> CREATOR = new Parcelable.Creator<Terms>() {
        public Terms createFromParcel(final Parcel in) {
            return new Terms(in);
        }

        public Terms[] newArray(final int size) {
            return new Terms[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order here must match the constructor field for field: both lists, the ID flag, the
        // two strings, the two bag flags, the five optional numbers, then the currency.
        dest.writeList(mRefundPolicies);
        dest.writeList(mExchangePolicies);
        dest.writeByte((byte) (mNeedPieceOfId ? 1 : 0));
        dest.writeString(mTypeOfId);
        dest.writeString(mBoardingRequirement);
        dest.writeByte((byte) (mIsBagAllowed ? 1 : 0));
        dest.writeByte((byte) (mIsExtraBagPolicy ? 1 : 0));
        if (mExtraBagCost == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mExtraBagCost);
        }

        if (mExtraBagKgCost == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mExtraBagKgCost);
        }

        if (mKgByBag == null) {
            dest.writeDouble(-1.);
        } else {
            dest.writeDouble(mKgByBag);
        }

        if (mNbCarryOn == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mNbCarryOn);
        }

        if (mNbCheckedBags == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(mNbCheckedBags);
        }
        dest.writeString(mCurrency);
    }

    public ArrayList<Policy> getRefundPolicies() {
        return mRefundPolicies;
    }

    public ArrayList<Policy> getExchangePolicies() {
        return mExchangePolicies;
    }

    public boolean isNeedPieceOfId() {
        return mNeedPieceOfId;
    }

    public String getTypeOfId() {
        return mTypeOfId;
    }

    public String getBoardingRequirement() {
        return mBoardingRequirement;
    }

    public boolean isBagAllowed() {
        return mIsBagAllowed;
    }

    public boolean isExtraBagPolicy() {
        return mIsExtraBagPolicy;
    }

    public Integer getExtraBagCost() {
        return mExtraBagCost;
    }

    public Integer getExtraBagKgCost() {
        return mExtraBagKgCost;
    }

    public Double getKgByBag() {
        return mKgByBag;
    }

    /**
     * Null when the carry-on count is absent.
     */
    public Integer getNbCarryOn() {
        return mNbCarryOn;
    }

    /**
     * Null when the checked-bag count is absent, as getNbCarryOn.
     */
    public Integer getNbCheckedBags() {
        return mNbCheckedBags;
    }

    public String getCurrency() {
        return mCurrency;
    }
}
