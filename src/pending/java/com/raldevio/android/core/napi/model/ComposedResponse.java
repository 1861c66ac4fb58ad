/*
 * Generic response wrapper mapped by Gson: a typed "data" payload, a "related" block, and the
 * optional "error" inherited from Errorable.
 */
package com.raldevio.android.core.napi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComposedResponse<T> extends Errorable
{
    @Expose
    @SerializedName("data")
    private T mData;

    @Expose
    @SerializedName("related")
    private Related mRelated;

    public T getData()
    {
        return mData;
    }

    public Related getRelated()
    {
        return mRelated;
    }
}
