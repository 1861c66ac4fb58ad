/*
 * Empty slot keyed 575301698, exposed through AppBarLambdas.getAppBarSlot342. When run, it only
 * brackets trace events; otherwise it skips its group.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class AppBarSlot342 implements Function2 {
    public static final AppBarSlot342 instance = new AppBarSlot342();
    public final void render(Composer composer, int changed) {
        // Changed = 2 makes the first argument false; changed = 3 makes it true.
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(575301698, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$575301698.<anonymous> (AppBar.kt:342)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    @Override public Object invoke(Object p1, Object p2) { render((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }
}
