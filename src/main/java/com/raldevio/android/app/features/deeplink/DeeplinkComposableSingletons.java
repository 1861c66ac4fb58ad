/*
 * Holds one shared composable lambda that shows LoadingDeeplinkDataScreen. The lambda is built
 * once in a static field and handed out through getDeeplinkDriverLambda on the instance singleton,
 * so every caller reuses the same object.
 */
package com.raldevio.android.app.features.deeplink;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

import app.credits.LoadingDeeplinkDataScreenKt;

public final class DeeplinkComposableSingletons {

    private static final Unit deeplinkDriverContent$lambda$0(Composer composer, int changed) {
        // Runs the body unless the composer can skip this group
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace start and end are each gated on isTraceInProgress, so nothing is recorded when
            // no trace is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1260024002, changed, -1, "com.raldevio.android.app.features.deeplink.ComposableSingletons$DeeplinkDriverActivityKt.lambda$-1260024002.<anonymous> (DeeplinkDriverActivity.kt:38)");
            }

            LoadingDeeplinkDataScreenKt.LoadingDeeplinkDataScreen(0, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    public static final DeeplinkComposableSingletons instance = new DeeplinkComposableSingletons();

    /**
     * Created once at class load with the same key as the trace call above. The lambda only
     * forwards to invokeDeeplinkDriverContent, unboxing changed from Integer to int.
     */
    private static Function2 deeplinkDriverLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1260024002, false,
            (Function2) (composer, changed) -> invokeDeeplinkDriverContent((Composer) composer, (Integer) changed));

    public static Unit invokeDeeplinkDriverContent(Composer composer, int changed) {
        return deeplinkDriverContent$lambda$0(composer, changed);
    }

    public final Function2 getDeeplinkDriverLambda() {
        return deeplinkDriverLambda;
    }
}
