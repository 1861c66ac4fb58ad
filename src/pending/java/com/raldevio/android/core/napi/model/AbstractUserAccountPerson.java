/*
 * Parcelable person record with a JSON id, first and last name, and a map of answers to questions.
 * Instances built locally draw a distinct negative id from a shared counter. Parcel instances go
 * through the superclass first, which writes the error, followed by these fields in a fixed order
 * that subclasses extend by appending their own fields after calling super. The answers live in a
 * QuestionMap that putAnswer writes into and getQuestions exposes.
 */
package com.raldevio.android.core.napi.model;

import android.os.Parcel;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.annotations.Expose;
import unnamed.CurrencyModel;
import com.google.gson.annotations.SerializedName;
import unnamed.NamedPerson;
import unnamed.QuestionHolder;

public abstract class AbstractUserAccountPerson extends ErrorableParcelable implements NamedPerson, QuestionHolder
{
    /**
     * Shared by every subclass and thread; the atomic getAndDecrement hands out -1, then -2, -3
     * and so on, never repeating within one process.
     */
    private static AtomicInteger sIds = new AtomicInteger(-1);
    
    @Expose
    @SerializedName("id")
    private int mId = -1;
    
    @Expose
    @SerializedName("first_name")
    private String mFirstName;
    
    @Expose
    @SerializedName("last_name")
    private String mLastName;
    
    @Expose
    @SerializedName("details")
    private QuestionMap mQuestions;

    protected AbstractUserAccountPerson()
    {
        // Each locally constructed person takes the next value, so the first one built gets -1 and
        // the second gets -2; the counter is not stored in the parcel.
        mId = sIds.getAndDecrement();
        mQuestions = new QuestionMap();
    }

    public AbstractUserAccountPerson(final Parcel source)
    {
        // This constructor must contain all the fields that need to be serialized

        super(source);

        // The field order must match writeToParcel below: id, first name, last name, questions,
        // all after the superclass's error.
        mId = source.readInt();
        mFirstName = source.readString();
        mLastName = source.readString();
        // readParcelable returns null when null was written, so mQuestions can be null here;
        // ensureQuestions replaces it with an empty map.
        mQuestions = (QuestionMap)source.readParcelable(QuestionMap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // This method must contain all the fields that need to be serialized

        super.writeToParcel(dest, flags);

        dest.writeInt(mId);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeParcelable(mQuestions, flags);
    }
    
    public int getId() {
		return mId;
	}
    
    public String getFullName() {
        // Missing parts become empty strings and trim removes the leftover space: first "Ana" with
        // no last name gives "Ana", and both missing gives "".
        return ((getFirstName() == null ? "" : getFirstName()) + " " + (getLastName() == null ? "" : getLastName())).trim();
    }
    
    @Override
    public String getFirstName() {
		return mFirstName;
	}
    
    @Override
    public String getLastName() {
		return mLastName;
	}
    
    @Override
    public void setLastName(final String lastName) {
        mLastName = lastName;
    }

    @Override
    public void setFirstName(final String firstName) {
        mFirstName = firstName;
    }

    @Override
    public Map<CurrencyModel.QuestionId, String> getQuestions() {
        // Returns the live map held inside QuestionMap, so edits made through it change this
        // person's answers; returns null while mQuestions is null.
        return mQuestions != null ? mQuestions.getAnswers() : null;
    }
    
    @Override
    public void putAnswer(final CurrencyModel.QuestionId fId, final String answer)
    {
        // Dereferences mQuestions directly, so ensureQuestions has to have run whenever the map
        // may be null.
        mQuestions.putAnswer(fId,answer);
    }

    @Override
    public void ensureQuestions() {
        if (mQuestions == null) {
            mQuestions = new QuestionMap();
        }
    }
}
