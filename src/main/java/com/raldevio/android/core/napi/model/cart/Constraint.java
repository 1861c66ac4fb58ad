/*
 * Holds two string lists, choices and restrictions, which Gson fills from JSON by the serialized
 * names and which travel between Android components as a Parcelable. Both lists go into the parcel
 * in one fixed order, and the parcel constructor must read them back in that same order.
 */
package com.raldevio.android.core.napi.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Constraint implements Parcelable {

    @SerializedName("choices")
    @Expose
    private ArrayList<String> mChoices;

    @SerializedName("restrictions")
    @Expose
    private ArrayList<String> mRestrictions;

    public ArrayList<String> getChoices() {
        return mChoices;
    }

    public ArrayList<String> getRestrictions() {
        return mRestrictions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Restrictions are written before choices; if the parcel constructor read them in another
        // order, the two lists would come back swapped.
        dest.writeStringList(mRestrictions);
        dest.writeStringList(mChoices);
    }

    /**
     * Both lists start empty, so an object built here returns empty lists rather than null from
     * its getters.
     */
    public Constraint() {
        mChoices = new ArrayList<>();
        mRestrictions = new ArrayList<>();
    }

    protected Constraint(Parcel in) {
        mRestrictions = in.createStringArrayList();
        mChoices = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Constraint> CREATOR = new Parcelable.Creator<Constraint>() {
        @Override
        public Constraint createFromParcel(Parcel source) {
            return new Constraint(source);
        }

        @Override
        public Constraint[] newArray(int size) {
            return new Constraint[size];
        }
    };
}
