/*
 * RxJava Func1 that holds nine values captured when it is built: a BBClient$1 instance, two Dates,
 * two Strings, an XDeparturesResponse, a SearchPassengerList, a HashMap and an XDeparture. For
 * each emitted Token, it passes all nine values plus that token to the static BBClient$1.onToken
 * and returns the result. Both get$Lambda and lambdaFactory$ build a fresh instance on each call.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.model.SearchPassengerList;
import com.raldevio.android.core.napi.model.Token;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.raldevio.android.core.napi.model.xdeparture.XDeparturesResponse;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Date;
import java.util.HashMap;

import rx.functions.Func1;

import unnamed.BBClient$1;

public final class BBClient$1$$Lambda$1 implements Func1 {
    /**
     * These fields keep the constructor's order, which is also the order in which onToken receives
     * them. The two Dates share a type, as do the two Strings, so swapping either pair would still
     * compile but would pass values in the wrong slots.
     */
    private final BBClient$1 arg$1;
    private final Date arg$2;
    private final String arg$3;
    private final String arg$4;
    private final Date arg$5;
    private final XDeparturesResponse arg$6;
    private final SearchPassengerList arg$7;
    private final HashMap arg$8;
    private final XDeparture arg$9;
    
    private BBClient$1$$Lambda$1(final BBClient$1 arg$1, final Date arg$2, final String arg$3, final String arg$4, final Date arg$5, final XDeparturesResponse arg$6, final SearchPassengerList arg$7, final HashMap arg$8, final XDeparture arg$9) {
        this.arg$1 = arg$1;
        this.arg$2 = arg$2;
        this.arg$3 = arg$3;
        this.arg$4 = arg$4;
        this.arg$5 = arg$5;
        this.arg$6 = arg$6;
        this.arg$7 = arg$7;
        this.arg$8 = arg$8;
        this.arg$9 = arg$9;
    }
    
    private static Func1 get$Lambda(final BBClient$1 bbClient$1, final Date date, final String s, final String s2, final Date date2, final XDeparturesResponse xDeparturesResponse, final SearchPassengerList list, final HashMap hashMap, final XDeparture xDeparture) {
        return new BBClient$1$$Lambda$1(bbClient$1, date, s, s2, date2, xDeparturesResponse, list, hashMap, xDeparture);
    }
    
    public static Func1 lambdaFactory$(final BBClient$1 bbClient$1, final Date date, final String s, final String s2, final Date date2, final XDeparturesResponse xDeparturesResponse, final SearchPassengerList list, final HashMap hashMap, final XDeparture xDeparture) {
        return new BBClient$1$$Lambda$1(bbClient$1, date, s, s2, date2, xDeparturesResponse, list, hashMap, xDeparture);
    }
    
    @Override
    @LambdaForm$Hidden
    public Object call(final Object o) {
        // The emission is cast to Token before the call, so any other type throws
        // ClassCastException. The HashMap is held by reference, so changes made to it after this
        // function is built are seen by onToken.
        return BBClient$1.onToken(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, (Token) o);
    }
}
