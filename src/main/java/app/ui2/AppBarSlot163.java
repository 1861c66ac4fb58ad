/*
 * Three-argument slot body with no output. shouldExecute chooses between recording an empty trace
 * span and skipping the composer group.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function3;

/**
 * Stateless slot that also takes a RowScope scope, which render never reads; -1270442071 is not its
 * key, 917296843 is.
 */
final class AppBarSlot163 implements Function3 {
    public static final AppBarSlot163 instance = new AppBarSlot163();
    public final void render(RowScope scope, Composer composer, int changed) {
        // Masking with 0x11 keeps only bits 0 and 4, so the test is false just when bit 4 is set
        // and bit 0 is clear (changed = 16 or 18). Changed = 17 or 0 gives true.
        if(composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(917296843, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$917296843.<anonymous> (AppBar.kt:163)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    /**
     * p3 must be a Number; any other type throws ClassCastException.
     */
    @Override public Object invoke(Object p1, Object p2, Object p3) { render((RowScope) p1, (Composer) p2, ((Number) p3).intValue()); return Unit.INSTANCE; }
}
