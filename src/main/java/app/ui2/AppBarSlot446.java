/*
 * RowScope-taking slot body with no output. It records a trace span or skips its composer group,
 * as shouldExecute decides.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function3;

/**
 * Stateless slot whose RowScope scope render never reads; -1707954976 must match the key in
 * AppBarLambdas.
 */
final class AppBarSlot446 implements Function3 {
    public static final AppBarSlot446 instance = new AppBarSlot446();
    public final void render(RowScope scope, Composer composer, int changed) {
        // The 0x11 mask keeps bits 0 and 4, so changed = 18 gives 16 and so false. Changed = 19
        // gives 17 and so true.
        if(composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1707954976, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-1707954976.<anonymous> (AppBar.kt:446)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    @Override public Object invoke(Object p1, Object p2, Object p3) { render((RowScope) p1, (Composer) p2, ((Number) p3).intValue()); return Unit.INSTANCE; }
}
