/*
 * Slot body with a leading RowScope argument and no output. It either records an empty trace span
 * or skips to the end of its composer group.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function3;

/**
 * Stateless slot whose RowScope scope render never reads; -1270442071 must match the key in
 * AppBarLambdas.
 */
final class AppBarSlot219 implements Function3 {
    public static final AppBarSlot219 instance = new AppBarSlot219();
    public final void render(RowScope scope, Composer composer, int changed) {
        // Bits 1 to 3 of changed are ignored by the 0x11 mask. So changed = 16 and changed = 30
        // both give false, while changed = 1 gives true.
        if(composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1270442071, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-1270442071.<anonymous> (AppBar.kt:219)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    @Override public Object invoke(Object p1, Object p2, Object p3) { render((RowScope) p1, (Composer) p2, ((Number) p3).intValue()); return Unit.INSTANCE; }
}
