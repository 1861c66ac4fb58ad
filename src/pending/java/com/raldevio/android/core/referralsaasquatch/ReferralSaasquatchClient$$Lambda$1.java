/*
 * Adapts a string to Func1. Each Void item received calls ReferralApi.fetch with that string.
 */
package com.raldevio.android.core.referralsaasquatch;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import unnamed.ReferralApi;

public final class ReferralSaasquatchClient$$Lambda$1 implements Func1 {
    private final String arg$1;

    private ReferralSaasquatchClient$$Lambda$1(String str) {
        this.arg$1 = str;
    }

    private static Func1 get$Lambda(String str) {
        return new ReferralSaasquatchClient$$Lambda$1(str);
    }

    /**
     * Each call returns a new instance holding str. The private get$Lambda is identical.
     */
    public static Func1 lambdaFactory$(String str) {
        return new ReferralSaasquatchClient$$Lambda$1(str);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Casting to Void means the item only triggers the fetch. The stored string is the real
        // input.
        return ReferralApi.fetch(this.arg$1, (Void) obj);
    }
}
