/*
 * Holds a departure's price figures as Gson reads them from JSON, and carries them through a
 * Parcel. Only total, discounted and the two round-trip values have getters; discount, complete
 * and the two maps are kept and parcelled but not read back out by any method shown.
 */
package com.raldevio.android.core.napi.model.xdeparture;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.LocaleMapper;

public class Price implements Parcelable {

    @Expose
    @SerializedName("total")
    private final int mTotal;
    @Expose
    @SerializedName("discount")
    private final int mDiscount;
    @Expose
    @SerializedName("complete")
    private final boolean mComplete;
    @Expose
    @SerializedName("roundtrip_min")
    private final int mRoundtripMin;
    @Expose
    @SerializedName("roundtrip_total")
    private final int mRoundtripTotal;
    @Expose
    @SerializedName("discounted")
    private final boolean mDiscounted;
    @Expose
    @SerializedName("breakdown")
    private final HashMap<String, Integer> mBreakdown;
    @Expose
    @SerializedName("categories")
    private final HashMap<String, Integer> mCategories;

    /**
     * Reads in the same order writeToParcel writes; each boolean travels as a byte of 1 or 0, so
     * any other byte reads as false.
     */
    private Price(final Parcel in) {
        mTotal = in.readInt();
        mDiscount = in.readInt();
        mComplete = in.readByte() == 1;
        mRoundtripMin = in.readInt();
        mRoundtripTotal = in.readInt();
        mDiscounted = in.readByte() == 1;

        mBreakdown = LocaleMapper.readMap(in, String.class, Integer.class);
        mCategories = LocaleMapper.readMap(in, String.class, Integer.class);
    }

    public static final Parcelable.Creator<Price> CREATOR = new Parcelable.Creator<Price>() {
        public Price createFromParcel(final Parcel in) {
            return new Price(in);
        }

        public Price[] newArray(final int size) {
            return new Price[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(mTotal);
        dest.writeInt(mDiscount);
        dest.writeByte((byte) (mComplete ? 1 : 0));
        dest.writeInt(mRoundtripMin);
        dest.writeInt(mRoundtripTotal);
        dest.writeByte((byte) (mDiscounted ? 1 : 0));
        // Both maps go through LocaleMapper, breakdown first and then categories, and the
        // constructor must read them back in that same order.
        LocaleMapper.writeMap(dest, flags, mBreakdown);
        LocaleMapper.writeMap(dest, flags, mCategories);
    }

    public int getTotal() {
        return mTotal;
    }

    public boolean isDiscounted() {
        return mDiscounted;
    }

    public int getRoundtripMin() {
        return mRoundtripMin;
    }

    public int getRoundtripTotal() {
        return mRoundtripTotal;
    }
}
