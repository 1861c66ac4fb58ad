/*
 * RowScope-taking slot body with no output. It records a trace span or skips its group.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function3;

/**
 * Stateless slot whose RowScope scope render never reads; 1921811868 must match the key in
 * AppBarLambdas.
 */
final class AppBarSlot756 implements Function3 {
    public static final AppBarSlot756 instance = new AppBarSlot756();
    public final void render(RowScope scope, Composer composer, int changed) {
        // Changed = 16 masks to 16 and gives false. Changed = 1 masks to 1 and gives true.
        if(composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1921811868, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$1921811868.<anonymous> (AppBar.kt:756)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    @Override public Object invoke(Object p1, Object p2, Object p3) { render((RowScope) p1, (Composer) p2, ((Number) p3).intValue()); return Unit.INSTANCE; }
}
