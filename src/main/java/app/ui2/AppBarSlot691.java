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
 * Stateless slot whose RowScope scope render never reads; 1702484764 must match the key in
 * AppBarLambdas.
 */
final class AppBarSlot691 implements Function3 {
    public static final AppBarSlot691 instance = new AppBarSlot691();
    public final void render(RowScope scope, Composer composer, int changed) {
        // The 0x11 mask ignores bits 1 to 3. Changed = 16 or 24 gives false, and changed = 17
        // gives true.
        if(composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1702484764, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$1702484764.<anonymous> (AppBar.kt:691)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    @Override public Object invoke(Object p1, Object p2, Object p3) { render((RowScope) p1, (Composer) p2, ((Number) p3).intValue()); return Unit.INSTANCE; }
}
