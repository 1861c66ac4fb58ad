/*
 * Keeps one composable lambda, built once at class load and returned unchanged by
 * getLoadingScreenContent, so every caller reuses the same instance. When composed, the lambda
 * calls invokeLoadingScreen, which forwards to loadingScreenBody. That body either draws the
 * screen with its label resource or skips the group. While tracing is active, the drawing is
 * wrapped in trace events.
 */
package app.checkout.seats;

import kotlin.Unit;

import app.di4.ResourceIds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.credits.LoadingDeeplinkDataScreenKt;

public final class ComposableSingletons {
    /**
     * Single shared holder through which getLoadingScreenContent is reached.
     */
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    // Composable content that shows the loading screen while deeplink data is resolved.
    private static Function2 loadingScreenContent = ComposableLambdaKt.composableLambdaInstance(-462376953, false,
            (Function2) (composer, changed) -> invokeLoadingScreen((Composer) composer, (Integer) changed));

    /**
     * Public entry point for the lambda; it only delegates to loadingScreenBody.
     */
    public static Unit invokeLoadingScreen(Composer composer, int i) {
        return loadingScreenBody(composer, i);
    }

    private static final Unit loadingScreenBody(Composer composer, int i) {
        // When the low two bits of the change flags are exactly 2, the composer may skip. For
        // example, changed = 2 gives 2 & 3 = 2, so the first argument is false. With changed = 0
        // it is true and the body runs.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            // Start and end events sit under the same check, so a trace opened here is always
            // closed.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-462376953, i, -1, "com.raldevio.android.app.features.checkout.ComposableSingletons$CheckoutDeeplinkDriverActivityKt.lambda$-462376953.<anonymous> (CheckoutDeeplinkDriverActivity.kt:52)");
            }
            // Draws the loading screen using the label resource from ResourceIds.
            LoadingDeeplinkDataScreenKt.LoadingDeeplinkDataScreen(ResourceIds.loadingScreenLabel, composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // A skip must still close the group, so the composer's positions stay aligned with the
            // previous composition.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the same lambda instance on every call.
     */
    public final Function2 getLoadingScreenContent() {
        return loadingScreenContent;
    }
}
