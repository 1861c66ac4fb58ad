/*
 * Empty two-argument slot keyed 37575796. On execution it only emits trace start and end;
 * otherwise the composer skips its group.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class AppBarSlot2848 implements Function2 {
    public static final AppBarSlot2848 instance = new AppBarSlot2848();
    public final void render(Composer composer, int changed) {
        // The test is false only for low bits 10, for example changed = 2. Changed = 0 or 3 gives
        // true.
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(37575796, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$37575796.<anonymous> (AppBar.kt:2848)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    @Override public Object invoke(Object p1, Object p2) { render((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }
}
