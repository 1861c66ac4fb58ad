package com.raldevio.android.core.napi.model;

import unnamed.Annotation;
import unnamed.JsonField;

/**
 * Base for JSON replies that can carry an error object. Any non-null error counts as failure.
 */
public class Errorable {
    @Annotation
    @JsonField(name = "error")
    private RaldevioError mError;
    
    public boolean hasError() {
        return mError != null;
    }

    public RaldevioError getError()
    {
        return mError;
    }
}
