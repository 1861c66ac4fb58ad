/*
 * Parcelable holder that maps question ids to answer strings, plus a flag that starts true and can
 * be switched off by markNotFullySupported. Answers are added one at a time, cleared all at once,
 * and handed out as the live map. Both the map and the flag are written to the parcel and read
 * back in the same order.
 */
package com.raldevio.android.core.napi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import unnamed.CurrencyModel;

public class QuestionMap implements Parcelable
{
    private HashMap<CurrencyModel.QuestionId, String> mQuestionsAndAnswers = new HashMap<>();
    
    /**
     * Only ever moves from true to false within an instance; the parcel carries its current value.
     */
    private boolean areFullySupported = true;
    
    public QuestionMap() {
        mQuestionsAndAnswers = new HashMap<>();
    }
    
    private QuestionMap(Parcel source) {
        mQuestionsAndAnswers = new HashMap<>();
        source.readMap(mQuestionsAndAnswers, CurrencyModel.QuestionId.class.getClassLoader());
        // The byte is read after the map, matching the write order; any byte other than 1 reads
        // back as false.
        areFullySupported = (source.readByte() == 1);
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeMap(mQuestionsAndAnswers);
        dest.writeByte((byte) (areFullySupported ? 1 : 0));
    }

    public void markNotFullySupported() {
        areFullySupported = false;
    }

    public boolean isFullySupported() {
        return areFullySupported;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    public static final Parcelable.Creator<QuestionMap> CREATOR = new Parcelable.Creator<QuestionMap>()
    {
        @SuppressWarnings("unchecked")
        @Override
        public QuestionMap createFromParcel(Parcel source)
        {
            return new QuestionMap(source);
        }

        @Override
        public QuestionMap[] newArray(int size)
        {
            return new QuestionMap[size];
        }
    };
    
    public void putAnswer(final CurrencyModel.QuestionId fId, final String answer)
    {
        // A repeated question id replaces the earlier answer, and null keys and values are
        // accepted by the HashMap.
        this.mQuestionsAndAnswers.put(fId, answer);
    }
 
    public Map<CurrencyModel.QuestionId, String> getAnswers()
    {
        // Hands out the live map rather than a copy, so callers' changes, including clearing it,
        // affect this holder directly.
        return this.mQuestionsAndAnswers;
    }
    
    public void clearAnswers() 
    {
        this.mQuestionsAndAnswers.clear();
    }
}
