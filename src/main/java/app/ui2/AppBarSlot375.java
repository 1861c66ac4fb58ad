/*
 * Empty slot keyed -1168245838. Its only work is a guarded trace start and end, or a skip when
 * shouldExecute says not to run.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class AppBarSlot375 implements Function2 {
    public static final AppBarSlot375 instance = new AppBarSlot375();
    public final void render(Composer composer, int changed) {
        // False for changed = 2 or 6, where the low bits are 10. True for changed = 0 or 1.
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1168245838, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-1168245838.<anonymous> (AppBar.kt:375)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    /**
     * Always returns Unit.INSTANCE after one call to render.
     */
    @Override public Object invoke(Object p1, Object p2) { render((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }
}
