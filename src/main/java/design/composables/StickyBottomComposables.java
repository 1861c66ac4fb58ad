/*
 * Keeps two composable lambdas in static fields of a singleton, exposed through getters so every
 * caller shares the same instance. Neither body emits any UI. Each one checks whether it may skip
 * and, when tracing is on, opens and then closes a trace section, so composing either lambda draws
 * nothing.
 */
package design.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StickyBottomComposables {
    public static final StickyBottomComposables INSTANCE = new StickyBottomComposables();
    /**
     * The keys 1075765469 and -890495570 are the same numbers each body passes to traceEventStart,
     * which links each trace section to its lambda.
     */
    private static Function2<Composer, Integer, Unit> stickyBottomDefaultLambda = (Function2) ComposableLambdaKt.composableLambdaInstance(1075765469, false, (Function2<Composer, Integer, Unit>) StickyBottomComposables::stickyBottomDefaultLambda$lambda$0);
    private static Function2<Composer, Integer, Unit> stickyBottomAltLambda = (Function2) ComposableLambdaKt.composableLambdaInstance(-890495570, false, (Function2<Composer, Integer, Unit>) StickyBottomComposables::stickyBottomAltLambda$lambda$1);

    private static final Unit stickyBottomAltLambda$lambda$1(Composer $composer, int $changed) {
        // If $changed is 2 (inputs unchanged, bit 0 clear), the first argument is false and the
        // composer may skip to the group end. If bit 0 is set, shouldExecute runs the else branch
        // even when nothing changed.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-890495570, $changed, -1, "com.raldevio.design.composables.ComposableSingletons$StickyBottomContainerKt.lambda$-890495570.<anonymous> (StickyBottomContainer.kt:44)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    private static final Unit stickyBottomDefaultLambda$lambda$0(Composer $composer, int $changed) {
        // Same skip check as the alt lambda. Only the trace key and label differ between the two
        // bodies.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1075765469, $changed, -1, "com.raldevio.design.composables.ComposableSingletons$StickyBottomContainerKt.lambda$1075765469.<anonymous> (StickyBottomContainer.kt:24)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the cached field, so repeated calls give one identical lambda instance.
     */
    public final Function2<Composer, Integer, Unit> getStickyBottomAltLambda() {
        return stickyBottomAltLambda;
    }

    public final Function2<Composer, Integer, Unit> getStickyBottomDefaultLambda() {
        return stickyBottomDefaultLambda;
    }
}
