/*
 * Wraps the Material3 circular and linear progress indicators with theme-based defaults, using the
 * same restartable convention as ThemedSwitch. Each function folds $changed and $default into
 * $dirty, skips when every argument is unchanged, and fills omitted arguments from the color
 * scheme or ProgressIndicatorDefaults. It then forwards to ProgressIndicatorKt and registers a
 * restart lambda. The lambda calls back with the resolved values and the force bit set.
 */
package design.composables;

import app.compose.ComposeJvm;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.ProgressIndicatorDefaults;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.unit.Dp;

import kotlin.Unit;

public abstract class ThemedProgressIndicators {
    /**
     * The slots are modifier at bits 1–3, color at 4–6, strokeWidth at 7–9, trackColor at 10–12
     * and strokeCap at 13–15. $default bits 0–4 mark the same five parameters as omitted.
     */
    public static final void ThemedCircularProgressIndicator(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, Composer $composer, int $changed, int $default) {
        int $dirty;
        Modifier modifier2;
        Composer $composer2 = $composer.startRestartGroup(309472692);
        $dirty = $changed;
        // An omitted modifier is marked static (6 in its slot). All three branches assign
        // modifier2, so it is set on every path before use.
        if (($default & 1) != 0) {
            $dirty |= 6;
            modifier2 = modifier;
        } else if (($changed & 6) == 0) {
            modifier2 = modifier;
            $dirty |= $composer2.changed(modifier2) ? 4 : 2;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 48) == 0) {
            // Omitted color, trackColor and strokeCap are marked same (16, 1024, 8192) instead of
            // static, because their defaults come from the theme. Their slots are cleared after
            // the defaults are resolved.
            $dirty |= ($default & 2) == 0 && $composer2.changed(color) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            // strokeWidth is the only omitted argument here marked static (384), and unlike the
            // theme-based ones its slot is not cleared later.
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(strokeWidth) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= ($default & 8) == 0 && $composer2.changed(trackColor) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= ($default & 16) == 0 && $composer2.changed(strokeCap) ? 16384 : 8192;
        }
        // 9363 is 2+16+128+1024+8192, the same bits of the five slots, plus bit 0. The body is
        // skipped only when the masked $dirty equals 9362.
        if ($composer2.shouldExecute(($dirty & 9363) != 9362, $dirty & 1)) {
            $composer2.startDefaults();
            if (($changed & 1) == 0 || $composer2.getDefaultsInvalid()) {
                if (($default & 1) != 0) {
                    modifier2 = Modifier.Companion;
                }
                if (($default & 2) != 0) {
                    color = ComposeJvm.getOnSurface(MaterialTheme.INSTANCE.getColorScheme($composer2, MaterialTheme.$stable));
                    // -113 is ~(7 << 4). It clears the color slot so the indicator gets no
                    // stability claim for a color computed here.
                    $dirty &= -113;
                }
                if (($default & 4) != 0) {
                    strokeWidth = Dp.h(2);
                }
                if (($default & 8) != 0) {
                    trackColor = ProgressIndicatorDefaults.INSTANCE.g($composer2, ProgressIndicatorDefaults.$stable);
                    // -7169 is ~(7 << 10) and clears the trackColor slot. -57345 on the next
                    // omitted argument is ~(7 << 13) and clears the strokeCap slot.
                    $dirty &= -7169;
                }
                if (($default & 16) != 0) {
                    strokeCap = ProgressIndicatorDefaults.INSTANCE.f();
                    $dirty &= -57345;
                }
            } else {
                // On a restart with valid defaults, the captured values are kept and the same
                // slots are still cleared. This keeps the flags consistent with the first pass.
                $composer2.skipToGroupEnd();
                if (($default & 2) != 0) {
                    $dirty &= -113;
                }
                if (($default & 8) != 0) {
                    $dirty &= -7169;
                }
                if (($default & 16) != 0) {
                    $dirty &= -57345;
                }
            }
            $composer2.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(309472692, $dirty, -1, "com.raldevio.design.composables.ThemedCircularProgressIndicator (ThemedProgressIndicator.kt:30)");
            }
            // The modifier is first passed through SizeKt.p with Dp.h(24). 65520 is 0xFFF0, which
            // keeps bits 4–15 for color through strokeCap. It drops bit 0 and the modifier slot,
            // because the modifier passed on is no longer the caller's instance.
            ProgressIndicatorKt.u(SizeKt.p(modifier2, Dp.h(24)), color, strokeWidth, trackColor, strokeCap, 0.0f, $composer2, $dirty & 65520, 32);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        // Captures the resolved values in final locals for the restart lambda, since the
        // parameters were reassigned above.
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier2;
            long color3 = color;
            float strokeWidth3 = strokeWidth;
            long trackColor3 = trackColor;
            int strokeCap3 = strokeCap;
            endRestartGroup.updateScope((composer, force) -> ThemedCircularProgressIndicator$lambda$0(modifier3, color3, strokeWidth3, trackColor3, strokeCap3, $changed, $default, (Composer) composer, (Integer) force));
        }
    }

    private static final Unit ThemedCircularProgressIndicator$lambda$0(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, int $changed, int $default, Composer $composer, int $force) {
        // Adds the force bit so the restart executes, and passes $default unchanged so the
        // captured values are not replaced.
        ThemedCircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * The slots are modifier, color, trackColor, strokeCap and progress, at bits 1–3 up to 13–15.
     * Only the modifier default is marked static, and the other four defaults are resolved in
     * composition.
     */
    public static final void ThemedLinearProgressIndicator(Modifier modifier, long color, long trackColor, int strokeCap, float progress, Composer $composer, int $changed, int $default) {
        int $dirty;
        Modifier modifier2;
        Composer $composer3 = $composer.startRestartGroup(1491108196);
        $dirty = $changed;
        if (($default & 1) != 0) {
            $dirty |= 6;
            modifier2 = modifier;
        } else if (($changed & 6) == 0) {
            modifier2 = modifier;
            $dirty |= $composer3.changed(modifier2) ? 4 : 2;
        } else {
            modifier2 = modifier;
        }
        if (($changed & 48) == 0) {
            $dirty |= ($default & 2) == 0 && $composer3.changed(color) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= ($default & 4) == 0 && $composer3.changed(trackColor) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= ($default & 8) == 0 && $composer3.changed(strokeCap) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= ($default & 16) == 0 && $composer3.changed(progress) ? 16384 : 8192;
        }
        if ($composer3.shouldExecute(($dirty & 9363) != 9362, $dirty & 1)) {
            $composer3.startDefaults();
            if (($changed & 1) == 0 || $composer3.getDefaultsInvalid()) {
                if (($default & 1) != 0) {
                    modifier2 = Modifier.Companion;
                }
                if (($default & 2) != 0) {
                    color = ComposeJvm.getOnSurface(MaterialTheme.INSTANCE.getColorScheme($composer3, MaterialTheme.$stable));
                    $dirty &= -113;
                }
                if (($default & 4) != 0) {
                    // The track color defaults to the scheme's surfaceVariant. -897 is ~(7 << 7)
                    // and clears the trackColor slot, as -113 does for color just above.
                    trackColor = ComposeJvm.getSurfaceVariant(MaterialTheme.INSTANCE.getColorScheme($composer3, MaterialTheme.$stable));
                    $dirty &= -897;
                }
                if (($default & 8) != 0) {
                    // strokeCap and progress fall back to members of ProgressIndicatorDefaults.
                    // -7169 and -57345 clear bits 10–12 and 13–15 in the same way.
                    strokeCap = ProgressIndicatorDefaults.INSTANCE.l();
                    $dirty &= -7169;
                }
                if (($default & 16) != 0) {
                    progress = ProgressIndicatorDefaults.INSTANCE.k();
                    $dirty &= -57345;
                }
            } else {
                // On a restart, the four theme-based slots are still cleared when their arguments
                // were omitted, matching the first pass.
                $composer3.skipToGroupEnd();
                if (($default & 2) != 0) {
                    $dirty &= -113;
                }
                if (($default & 4) != 0) {
                    $dirty &= -897;
                }
                if (($default & 8) != 0) {
                    $dirty &= -7169;
                }
                if (($default & 16) != 0) {
                    $dirty &= -57345;
                }
            }
            $composer3.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1491108196, $dirty, -1, "com.raldevio.design.composables.ThemedLinearProgressIndicator (ThemedProgressIndicator.kt:48)");
            }
            // 65534 is 0xFFFE and keeps all five slots, modifier included, because here the
            // caller's modifier is passed on unchanged. Only the force bit is dropped.
            ProgressIndicatorKt.F(modifier2, color, trackColor, strokeCap, progress, $composer3, $dirty & 65534, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer3.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer3.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier2;
            long color3 = color;
            long trackColor4 = trackColor;
            int strokeCap2 = strokeCap;
            float progress3 = progress;
            // The restart lambda captures the resolved arguments, so defaults computed in the
            // first pass are reused on recomposition.
            endRestartGroup.updateScope((composer, force) -> ThemedLinearProgressIndicator$lambda$0(modifier3, color3, trackColor4, strokeCap2, progress3, $changed, $default, (Composer) composer, (Integer) force));
        }
    }

    private static final Unit ThemedLinearProgressIndicator$lambda$0(Modifier modifier, long color, long trackColor, int strokeCap, float progress, int $changed, int $default, Composer $composer, int $force) {
        // The force bit is added so the restart always runs the body, with $default left as the
        // caller sent it.
        ThemedLinearProgressIndicator(modifier, color, trackColor, strokeCap, progress, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
