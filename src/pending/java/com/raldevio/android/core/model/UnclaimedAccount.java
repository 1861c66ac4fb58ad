/*
 * Presents a CartPassenger as PassengerDetails, along with a primary flag and a list of companion
 * passengers. All the name, email and question-answer methods delegate to the wrapped passenger,
 * so they need it to be non-null, and the setters change that shared object. The account is
 * parcelled in a fixed order: the passenger, then the flag as an int, then the companion list.
 */
package com.raldevio.android.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.napi.model.cart.CartPassenger;

import java.util.ArrayList;
import java.util.Map;

import unnamed.CurrencyModel;
import unnamed.PassengerDetails;

public class UnclaimedAccount implements Parcelable, PassengerDetails {

    private CartPassenger mPassenger;
    private boolean mPrimary = false;
    /**
     * This is whatever list the constructor receives. After unparcelling it is always a new
     * ArrayList, even when it is empty.
     */
    private ArrayList<CartPassenger> mCompanions;

    public UnclaimedAccount(CartPassenger passenger, boolean primary, ArrayList<CartPassenger> companions) {
        mPassenger = passenger;
        mPrimary = primary;
        mCompanions = companions;
    }

    private UnclaimedAccount(Parcel in) {
        mPassenger = in.readParcelable(CartPassenger.class.getClassLoader());
        // The flag was written as 1 or 0, so any positive value means primary.
        mPrimary = in.readInt() > 0;
        mCompanions = new ArrayList<>();
        // readList appends into the list created just above, using CartPassenger's class loader to
        // rebuild each element.
        in.readList(mCompanions, CartPassenger.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the private Parcel constructor: the passenger, the flag, then
        // the companions.
        dest.writeParcelable(mPassenger, flags);
        dest.writeInt(mPrimary ? 1 : 0);
        dest.writeList(mCompanions);
    }

    @Override
    public String getEmail() {
        return mPassenger.getEmail();
    }

    @Override
    public String getFirstName() {
        return mPassenger.getFirstName();
    }

    @Override
    public String getLastName() {
        return mPassenger.getLastName();
    }

    @Override
    public void setFirstName(String firstName) {
        mPassenger.setFirstName(firstName);
    }

    @Override
    public void setLastName(String lastName) {
        mPassenger.setLastName(lastName);
    }

    @Override
    public Map<CurrencyModel.Question, String> getQuestionAnswers() {
        return mPassenger.getQuestionAnswers();
    }

    @Override
    public void setQuestionAnswer(CurrencyModel.Question question, String answer) {
        mPassenger.setQuestionAnswer(question, answer);
    }

    public boolean isPrimary() {
        return mPrimary;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by callers are kept in
     * this account.
     */
    public ArrayList<CartPassenger> getCompanions() {
        return mCompanions;
    }

    public static final Creator<UnclaimedAccount> CREATOR = new Creator<UnclaimedAccount>() {
        @Override
        public UnclaimedAccount createFromParcel(Parcel in) {
            return new UnclaimedAccount(in);
        }

        @Override
        public UnclaimedAccount[] newArray(int size) {
            return new UnclaimedAccount[size];
        }
    };
}
