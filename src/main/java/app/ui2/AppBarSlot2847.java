/*
 * Empty two-argument slot keyed -2101264077. On execution it only emits trace events; otherwise
 * the composer skips its group.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class AppBarSlot2847 implements Function2 {
    public static final AppBarSlot2847 instance = new AppBarSlot2847();
    public final void render(Composer composer, int changed) {
        // Changed = 6 yields (6 & 3) = 2 and so false. Changed = 5 yields 1 and so true.
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-2101264077, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-2101264077.<anonymous> (AppBar.kt:2847)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    /**
     * Casts p1 to Composer and unboxes p2 through Number, then always returns Unit.INSTANCE.
     */
    @Override public Object invoke(Object p1, Object p2) { render((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }
}
