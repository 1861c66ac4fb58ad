/*
 * A passenger record that adds a user id to the person fields, and treats two passengers as equal
 * when their ids match. It follows the parent's parcel layout and appends the user id last.
 */
package com.raldevio.android.core.napi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Passenger extends AbstractUserAccountPerson
{
    @Expose
    @SerializedName("user_id")
    private int mUserId;

    public Passenger()
    {
        super();
    }

    public Passenger(final Parcel source)
    {
        super(source);

        // This constructor must contain all the fields that need to be serialized
        mUserId = source.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        super.writeToParcel(dest, flags);
        // Written after every inherited field, matching the read in the parcel constructor, which
        // runs after super(source).
        dest.writeInt(mUserId);
    }
    
    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        
        if (obj instanceof Passenger) {
            final Passenger other = Passenger.class.cast(obj);
            
            // Only ids are compared, so two passengers with different names but the same id are
            // equal, and locally built ones differ because each gets its own negative id.
            result = other.getId() == getId();
        }
        
        return result;
    }

    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>()
    {
        @Override
        public Passenger createFromParcel(Parcel source)
        {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size)
        {
            return new Passenger[size];
        }
    };
}
