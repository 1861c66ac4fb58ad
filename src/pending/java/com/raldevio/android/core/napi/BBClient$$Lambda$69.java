/*
 * Binds a BBClient and a Map, and on each call hands both, with the incoming value cast to Token,
 * to the static BBClient.request overload.
 */
package com.raldevio.android.core.napi;

import com.raldevio.android.core.napi.model.Token;

import java.util.Map;

import rx.functions.Func1;

import com.raldevio.android.core.napi.BBClient;

public final class BBClient$$Lambda$69 implements Func1 {
    private final BBClient arg$1;
    private final Map arg$2;

    /**
     * The map is kept by reference, not copied, so the caller's later edits are visible to every
     * call.
     */
    private BBClient$$Lambda$69(BBClient client, Map map) {
        this.arg$1 = client;
        this.arg$2 = map;
    }

    private static Func1 get$Lambda(BBClient client, Map map) {
        return new BBClient$$Lambda$69(client, map);
    }

    public static Func1 lambdaFactory$(BBClient client, Map map) {
        return new BBClient$$Lambda$69(client, map);
    }

    @Override
    public Object call(Object obj) {
        return BBClient.request(this.arg$1, this.arg$2, (Token) obj);
    }
}
