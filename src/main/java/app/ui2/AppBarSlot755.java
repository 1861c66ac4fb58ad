/*
 * Empty slot keyed -1230986050. When shouldExecute agrees, it only emits trace events; otherwise
 * it skips to its group's end.
 */
package app.ui2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

final class AppBarSlot755 implements Function2 {
    public static final AppBarSlot755 instance = new AppBarSlot755();
    public final void render(Composer composer, int changed) {
        // Changed = 2 or 6 leaves 10 in the low bits and gives false. Changed = 4 leaves 00 and
        // gives true.
        if(composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1230986050, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-1230986050.<anonymous> (AppBar.kt:755)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    /**
     * A null second argument throws on unboxing. The return value is always Unit.INSTANCE.
     */
    @Override public Object invoke(Object p1, Object p2) { render((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }
}
