/*
 * Slot body with no output of its own. When shouldExecute returns true, it only records trace
 * start and end events under key -944449303. Otherwise it tells the composer to skip to the end of
 * its group.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class AppBarSlot162 implements Function2 {
    public static final AppBarSlot162 instance = new AppBarSlot162();
    public final void render(Composer composer, int changed) {
        // False only when the two low bits of changed are exactly 10, as for changed = 2 or 6.
        // Changed = 0, 1 or 3 gives true.
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-944449303, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-944449303.<anonymous> (AppBar.kt:162)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    /**
     * A null second argument throws on unboxing. The return value is always Unit.INSTANCE.
     */
    @Override public Object invoke(Object p1, Object p2) { render((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }
}
