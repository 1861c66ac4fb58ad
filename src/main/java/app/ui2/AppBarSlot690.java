/*
 * Empty slot keyed -699106370. It emits only trace start and end when run and skips its group
 * otherwise.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class AppBarSlot690 implements Function2 {
    public static final AppBarSlot690 instance = new AppBarSlot690();
    public final void render(Composer composer, int changed) {
        // Changed = 2 gives false; changed = 3 gives true.
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-699106370, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-699106370.<anonymous> (AppBar.kt:690)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    /**
     * Casts p1 to Composer and unboxes p2 through Number; the result is always Unit.INSTANCE.
     */
    @Override public Object invoke(Object p1, Object p2) { render((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }
}
