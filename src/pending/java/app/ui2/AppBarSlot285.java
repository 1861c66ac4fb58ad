package app.ui2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

/**
 * Stateless slot with a Composer and an int; 1866429650 must match the key in AppBarLambdas.
 */
final class AppBarSlot285 implements Function2 {
    public static final AppBarSlot285 instance = new AppBarSlot285();
    public final void render(Composer composer, int changed) {
        // False only when changed & 3 equals 2; for example, 6 gives false and 7 gives true.
        if(composer.r((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.L()) ComposerKt.U(1866429650, changed, -1, "androidx.compose.material3.ComposableSingletons$AppBarKt.lambda$1866429650.<anonymous> (AppBar.kt:285)");
            if (ComposerKt.L()) ComposerKt.T();
        } else { composer.O(); }
    }
    /**
     * A null second argument throws on unboxing. The return value is always Unit.INSTANCE.
     */
    @Override public Object invoke(Object p1, Object p2) { render((Composer) p1, ((Number) p2).intValue()); return Unit.INSTANCE; }
}
