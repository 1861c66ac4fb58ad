/*
 * Gson-mapped base for responses that may carry an "error" object; hasError reports whether one
 * was set, and getError returns it or null.
 */
package com.raldevio.android.core.napi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Errorable {
    @Expose
    @SerializedName("error")
    private RaldevioError mError;
    
    public boolean hasError() {
        return mError != null;
    }

    public RaldevioError getError()
    {
        return mError;
    }
}
