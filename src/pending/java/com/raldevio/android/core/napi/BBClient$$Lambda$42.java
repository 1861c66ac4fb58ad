/*
 * Captures a BBClient, two Strings, an XDeparture, a Date and a SearchPassengerList. For each
 * Token it calls BBClient.fetchOutbound with them in that order plus the token and returns its
 * result. It follows the same capture pattern as the fetchCart function but holds one extra
 * String.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.model.SearchPassengerList;
import com.raldevio.android.core.napi.model.Token;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Date;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$42 implements Func1 {
    private final BBClient arg$1;
    /**
     * arg$2 and arg$3 are both Strings, so swapping them in call would compile and send each value
     * to the other parameter of fetchOutbound.
     */
    private final String arg$2;
    private final String arg$3;
    private final XDeparture arg$4;
    private final Date arg$5;
    private final SearchPassengerList arg$6;

    private BBClient$$Lambda$42(BBClient client, String firstText, String secondText, XDeparture xDeparture, Date date, SearchPassengerList searchPassengerList) {
        this.arg$1 = client;
        this.arg$2 = firstText;
        this.arg$3 = secondText;
        this.arg$4 = xDeparture;
        this.arg$5 = date;
        this.arg$6 = searchPassengerList;
    }

    private static Func1 get$Lambda(BBClient client, String firstText, String secondText, XDeparture xDeparture, Date date, SearchPassengerList searchPassengerList) {
        return new BBClient$$Lambda$42(client, firstText, secondText, xDeparture, date, searchPassengerList);
    }

    public static Func1 lambdaFactory$(BBClient client, String firstText, String secondText, XDeparture xDeparture, Date date, SearchPassengerList searchPassengerList) {
        return new BBClient$$Lambda$42(client, firstText, secondText, xDeparture, date, searchPassengerList);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The token is cast last; null passes through, and other types throw ClassCastException.
        return BBClient.fetchOutbound(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, (Token) obj);
    }
}
