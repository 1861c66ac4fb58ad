/*
 * Wraps an Actions.ArgFunction so that each call passes the argument and the wrapped function to
 * Actions.apply. It does not call the wrapped function's call method directly. create is the
 * public way to build one.
 */
package com.alrivik.iterables;

import unnamed.Actions;

@SuppressWarnings("unchecked")
public final class AppliedFunction implements Actions.ArgFunction {
    private final Actions.ArgFunction function;

    private AppliedFunction(Actions.ArgFunction function){
        this.function = function;
    }

    private static Actions.ArgFunction of(Actions.ArgFunction function){
        return new AppliedFunction(function);
    }

    public static Actions.ArgFunction create(Actions.ArgFunction function){
        return new AppliedFunction(function);
    }

    @Override
    public Object call(Object data) {
        // The result of Actions.apply is returned as is.
        return Actions.apply(function,data);
    }
}
