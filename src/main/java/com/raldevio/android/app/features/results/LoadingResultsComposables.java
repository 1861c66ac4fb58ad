/*
 * Keeps one composable lambda, created once at class load, that draws LoadingDeeplinkDataScreen
 * when it runs and otherwise lets Compose skip it; getLoadingLambda hands out that same instance.
 */
package com.raldevio.android.app.features.results;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.credits.LoadingDeeplinkDataScreenKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

// Composable lambda that shows the deeplink loading screen.
public final class LoadingResultsComposables {
    public static final LoadingResultsComposables INSTANCE = new LoadingResultsComposables();
    /**
     * Created with tracking off and the key 1110386795, the same key renderLoading passes to its
     * trace calls.
     */
    private static Function2 loadingLambda = ComposableLambdaKt.composableLambdaInstance(1110386795, false,
            (Function2) (composer, changed) -> invokeLoadingLambda((Composer) composer, (Integer) changed));

    public static Unit invokeLoadingLambda(Composer composer, int changed) {
        return renderLoading(composer, changed);
    }

    private static final Unit renderLoading(Composer composer, int changed) {
        // With changed = 2 the first argument is false, so the body runs only when the composer is
        // not skipping; any other low-bit value, such as 0 or 1, makes it run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Tracing happens only while it is on, and each start here is matched by the end
            // below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1110386795, changed, -1,
                        "com.raldevio.android.app.features.results.ComposableSingletons$LoadingBusSchedulesResultsDeeplinkFragmentKt.lambda$1110386795.<anonymous> (LoadingBusSchedulesResultsDeeplinkFragment.kt:21)");
            }
            LoadingDeeplinkDataScreenKt.LoadingDeeplinkDataScreen(0, composer, 0, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipped calls still move the composer past this group's stored content.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLoadingLambda() {
        return loadingLambda;
    }
}
