/*
 * Three-argument slot body with no output. It records an empty trace span or skips its composer
 * group, as shouldExecute decides.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function3;

/**
 * Stateless slot whose RowScope scope render never reads; -470693625 must match the key in
 * AppBarLambdas.
 */
final class AppBarSlot955 implements Function3 {
    public static final AppBarSlot955 instance = new AppBarSlot955();
    public final void render(RowScope scope, Composer composer, int changed) {
        // Only bits 0 and 4 of changed are kept. Changed = 16 or 18 gives false, while changed = 0
        // or 17 gives true.
        if(composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-470693625, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-470693625.<anonymous> (AppBar.kt:955)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    @Override public Object invoke(Object p1, Object p2, Object p3) { render((RowScope) p1, (Composer) p2, ((Number) p3).intValue()); return Unit.INSTANCE; }
}
