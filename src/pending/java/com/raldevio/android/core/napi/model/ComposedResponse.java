package com.raldevio.android.core.napi.model;

import unnamed.Annotation;
import unnamed.JsonField;

/**
 * API reply that holds a main data item of type T and related objects, and inherits its error
 * field from Errorable.
 */
public class ComposedResponse<T> extends Errorable
{
    @Annotation
    @JsonField(name = "data")
    private T mData;

    @Annotation
    @JsonField(name = "related")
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
