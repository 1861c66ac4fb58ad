/*
 * Reports, as a boxed Boolean for Kotlin filtering, whether the array element at a given index is
 * a String.
 */
package com.braze.models.response;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;

public final class JsonStringIndexPredicate implements Function1 {

    public final JSONArray array;

    public JsonStringIndexPredicate(JSONArray jSONArray) {
        this.array = jSONArray;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // opt gives null for an index outside the array, so such an index yields false instead of
        // throwing.
        Object objOpt = this.array.opt(((Number) obj).intValue());
        return Boolean.valueOf(objOpt instanceof String);
    }
}
