/*
 * Helpers that call complete on the model and then return null as their result.
 */
package app.motion.layout;

import buttonmodel.NativeButtonModel;

public abstract class NullResultsKt {

    public static final Object finishWithNull(NativeButtonModel context) {
        context.complete();
        return null;
    }

    public static final Object finishWithNullAlt(NativeButtonModel context) {
        context.complete();
        return null;
    }

}
