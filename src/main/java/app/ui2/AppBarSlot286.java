package app.ui2;

import kotlin.Unit;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function3;

/**
 * Stateless slot whose RowScope scope render never reads; -541682128 must match the key in
 * AppBarLambdas.
 */
final class AppBarSlot286 implements Function3 {
    public static final AppBarSlot286 instance = new AppBarSlot286();
    public final void render(RowScope scope, Composer composer, int changed) {
        // The result is false only when changed & 0x11 equals 16; for example, 16 gives false and
        // 0 gives true.
        if(composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-541682128, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$-541682128.<anonymous> (AppBar.kt:286)");
            if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd();
        } else { composer.skipToGroupEnd(); }
    }
    /**
     * A null third argument throws NullPointerException. The return value is always Unit.INSTANCE.
     */
    @Override public Object invoke(Object p1, Object p2, Object p3) { render((RowScope) p1, (Composer) p2, ((Number) p3).intValue()); return Unit.INSTANCE; }
}
