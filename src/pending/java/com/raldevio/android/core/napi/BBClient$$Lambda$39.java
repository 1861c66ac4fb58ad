/*
 * Captures a BBClient, a String, a Date, an XDeparture and a SearchPassengerList. For each Token
 * received it calls BBClient.fetchCart with them in that order, the token last, and returns the
 * result.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.model.SearchPassengerList;
import com.raldevio.android.core.napi.model.Token;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Date;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$39 implements Func1 {
    /**
     * Each captured value has its own type, so passing them to fetchCart in a different order
     * would fail to compile rather than silently misroute one.
     */
    private final BBClient arg$1;
    private final String arg$2;
    private final Date arg$3;
    private final XDeparture arg$4;
    private final SearchPassengerList arg$5;

    private BBClient$$Lambda$39(BBClient client, String text, Date date, XDeparture xDeparture, SearchPassengerList searchPassengerList) {
        this.arg$1 = client;
        this.arg$2 = text;
        this.arg$3 = date;
        this.arg$4 = xDeparture;
        this.arg$5 = searchPassengerList;
    }

    private static Func1 get$Lambda(BBClient client, String text, Date date, XDeparture xDeparture, SearchPassengerList searchPassengerList) {
        return new BBClient$$Lambda$39(client, text, date, xDeparture, searchPassengerList);
    }

    public static Func1 lambdaFactory$(BBClient client, String text, Date date, XDeparture xDeparture, SearchPassengerList searchPassengerList) {
        // References are stored as passed, so the Date and the passenger list are read as they
        // stand when call runs.
        return new BBClient$$Lambda$39(client, text, date, xDeparture, searchPassengerList);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return BBClient.fetchCart(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Token) obj);
    }
}
