/*
 * Tells a Kotlin filter, as a boxed Boolean, whether the JSONArray element at a given index is a
 * String.
 */
package com.braze.triggers.actions;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;

public final class ActionStringIndexPredicate implements Function1 {

    public final JSONArray array;

    public ActionStringIndexPredicate(JSONArray jSONArray) {
        this.array = jSONArray;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // An out-of-range index makes opt return null, and null is never a String, so the answer
        // is false.
        Object objOpt = this.array.opt(((Number) obj).intValue());
        return Boolean.valueOf(objOpt instanceof String);
    }
}
