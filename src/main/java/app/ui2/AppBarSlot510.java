/*
 * Empty slot keyed -229000834. It only emits trace start and end when run; otherwise it skips to
 * its group's end.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class AppBarSlot510 implements Function2 {
    public static final AppBarSlot510 instance = new AppBarSlot510();
    public final void render(Composer composer, int changed) {
        // Low bits 10 (changed = 2) give false. Low bits 00, 01 or 11 give true.
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-229000834, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-229000834.<anonymous> (AppBar.kt:510)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    /**
     * A null second argument throws on unboxing. The return value is always Unit.INSTANCE.
     */
    @Override public Object invoke(Object p1, Object p2) { render((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }
}
