/*
 * Empty slot keyed -1113422563. When run it only emits trace start and end; otherwise it skips to
 * its group's end.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class AppBarSlot867 implements Function2 {
    public static final AppBarSlot867 instance = new AppBarSlot867();
    public final void render(Composer composer, int changed) {
        // Changed = 6 gives (6 & 3) = 2 and so false. Changed = 3 gives true.
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1113422563, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-1113422563.<anonymous> (AppBar.kt:867)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    /**
     * Unboxing throws on null, and a wrong type throws ClassCastException. The return value is
     * always Unit.INSTANCE.
     */
    @Override public Object invoke(Object p1, Object p2) { render((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }
}
