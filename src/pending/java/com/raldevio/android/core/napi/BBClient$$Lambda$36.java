/*
 * Captures a BBClient and eight values, then on each call passes them and the incoming Token to
 * BBClient.pollReturnDepartures and returns its result. Unlike the nine-field departure poller, it
 * carries four Strings and no XDeparture or XDeparturesResponse.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.model.SearchPassengerList;
import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Date;
import java.util.HashMap;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$36 implements Func1 {
    /**
     * The four String fields arg$3, arg$4, arg$6 and arg$9 share one type, so only their position
     * in call decides which parameter each one fills. Keep that order aligned with the
     * pollReturnDepartures parameter list.
     */
    private final BBClient arg$1;
    private final Date arg$2;
    private final String arg$3;
    private final String arg$4;
    private final Date arg$5;
    private final String arg$6;
    private final SearchPassengerList arg$7;
    private final HashMap arg$8;
    private final String arg$9;

    private BBClient$$Lambda$36(BBClient client, Date date, String firstText, String secondText, Date secondDate, String thirdText, SearchPassengerList searchPassengerList, HashMap hashMap, String fourthText) {
        this.arg$1 = client;
        this.arg$2 = date;
        this.arg$3 = firstText;
        this.arg$4 = secondText;
        this.arg$5 = secondDate;
        this.arg$6 = thirdText;
        this.arg$7 = searchPassengerList;
        this.arg$8 = hashMap;
        this.arg$9 = fourthText;
    }

    private static Func1 get$Lambda(BBClient client, Date date, String firstText, String secondText, Date secondDate, String thirdText, SearchPassengerList searchPassengerList, HashMap hashMap, String fourthText) {
        return new BBClient$$Lambda$36(client, date, firstText, secondText, secondDate, thirdText, searchPassengerList, hashMap, fourthText);
    }

    public static Func1 lambdaFactory$(BBClient client, Date date, String firstText, String secondText, Date secondDate, String thirdText, SearchPassengerList searchPassengerList, HashMap hashMap, String fourthText) {
        // Returns a new object on each call, since each set of captured values differs; the
        // references are stored uncopied.
        return new BBClient$$Lambda$36(client, date, firstText, secondText, secondDate, thirdText, searchPassengerList, hashMap, fourthText);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The Token comes last, after all captured values; a null input is passed through as a
        // null token.
        return BBClient.pollReturnDepartures(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, (Token) obj);
    }
}
