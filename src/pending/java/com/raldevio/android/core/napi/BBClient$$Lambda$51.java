/*
 * Binds a BBClient and a CreditCard, and for each Token returns BBClient.addCreditCard applied to
 * the client, the card and the token, in that order.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.CreditCard;
import com.raldevio.android.core.napi.model.Token;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$51 implements Func1 {
    private final BBClient arg$1;
    private final CreditCard arg$2;

    private BBClient$$Lambda$51(BBClient client, CreditCard creditCard) {
        this.arg$1 = client;
        // The CreditCard reference is stored as passed, so addCreditCard receives the caller's own
        // object, read at call time rather than at capture time.
        this.arg$2 = creditCard;
    }

    private static Func1 get$Lambda(BBClient client, CreditCard creditCard) {
        return new BBClient$$Lambda$51(client, creditCard);
    }

    public static Func1 lambdaFactory$(BBClient client, CreditCard creditCard) {
        return new BBClient$$Lambda$51(client, creditCard);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return BBClient.addCreditCard(this.arg$1, this.arg$2, (Token) obj);
    }
}
