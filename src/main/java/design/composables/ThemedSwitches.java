/*
 * Wraps the Material3 Switch, swapping in theme-based colors when the caller omits them, and
 * follows Compose's restartable calling convention. $changed carries three bits per parameter plus
 * a force bit, and $default has bit i set when parameter i was omitted. The body builds $dirty,
 * decides whether to skip, resolves defaults, then calls Switch. Last, it registers
 * ThemedSwitch$lambda$0, which calls back in with the resolved arguments when the scope is
 * recomposed.
 */
package design.composables;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchDefaults;

import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.interaction.MutableInteractionSource;

import app.compose.ComposeJvm;

public abstract class ThemedSwitches {
    /**
     * Each parameter i has a slot at bits 1+3i to 3+3i of $changed. In that slot, value 1 means
     * same, 2 different and 3 static. The interactionSource parameter holds SwitchColors, and
     * mutableInteractionSource holds the interaction source.
     */
    public static final void ThemedSwitch(boolean checked, Function1 onCheckedChange, Modifier modifier, Function2<? super Composer, ? super Integer, Unit> thumbContent, boolean enabled, SwitchColors interactionSource, MutableInteractionSource mutableInteractionSource, Composer $composer, int $changed, int $default) {
        int $dirty;
        Modifier modifier2 = modifier;
        Function2 thumbContent2 = thumbContent;
        SwitchColors interactionSource2 = interactionSource;
        MutableInteractionSource mutableInteractionSource2 = mutableInteractionSource;
        // Opens a restart group that must be closed by endRestartGroup below. Both the executing
        // path and the skipping path reach that call.
        Composer $composer3 = $composer.startRestartGroup(-582330534);
        $dirty = $changed;
        // Mask 6 covers the change bits of checked's slot. They are nonzero when the caller
        // already knows, so the composer is asked only when they are 0. Then 4 records different
        // and 2 records same.
        if (($changed & 6) == 0) {
            $dirty |= $composer3.changed(checked) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer3.changedInstance(onCheckedChange) ? 32 : 16;
        }
        // An omitted parameter is marked static (3 in its slot). Here 384 is 3 shifted to bits
        // 7–9, so the omitted modifier never counts as changed.
        if (($default & 4) != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= $composer3.changed(modifier) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= $composer3.changedInstance(thumbContent) ? 2048 : 1024;
        }
        if (($default & 16) != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= $composer3.changed(enabled) ? 16384 : 8192;
        }
        // An omitted colors argument is marked same (65536), not static, because its value depends
        // on the theme. That slot is cleared below once the value is computed.
        if (($changed & 196608) == 0) {
            $dirty |= ($default & 32) == 0 && $composer3.changed(interactionSource) ? 131072 : 65536;
        }
        if (($default & 64) != 0) {
            $dirty |= 1572864;
        } else if (($changed & 1572864) == 0) {
            $dirty |= $composer3.changed(mutableInteractionSource) ? 1048576 : 524288;
        }
        // 599187 is the same bit of all seven slots plus bit 0. For example, if every slot reports
        // same or static and there is no force flag, the masked value equals 599186 and the body
        // is skipped.
        if ($composer3.shouldExecute(($dirty & 599187) != 599186, $dirty & 1)) {
            $composer3.startDefaults();
            // On a normal call (bit 0 clear), omitted parameters get their defaults here. On a
            // forced restart the values captured earlier are reused, unless the composer reports
            // its defaults invalid.
            if (($changed & 1) == 0 || $composer3.getDefaultsInvalid()) {
                if (($default & 4) != 0) {
                    modifier2 = Modifier.Companion;
                }
                if (($default & 8) != 0) {
                    thumbContent2 = null;
                }
                if (($default & 16) != 0) {
                    enabled = true;
                }
                if (($default & 32) != 0) {
                    SwitchColors defaultColors = SwitchDefaults.INSTANCE.colors($composer3, SwitchDefaults.$stable);
                    MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                    int stable = MaterialTheme.$stable;
                    // The same onSurfaceVariant color goes into the first and third color slots of
                    // the copy, and surfaceContainerLow into the second.
                    long color = ComposeJvm.getOnSurfaceVariant(materialTheme.getColorScheme($composer3, stable));
                    // Copies the default switch colors with three of them taken from the theme's color scheme.
                    interactionSource2 = ComposeJvm.copy(defaultColors, ComposeJvm.getOnSurfaceVariant(materialTheme.getColorScheme($composer3, stable)), ComposeJvm.getSurfaceContainerLow(materialTheme.getColorScheme($composer3, stable)), color);
                    // -458753 is ~(7 << 16). It clears the colors slot so Switch treats this
                    // value, computed here, as unknown rather than as the caller's stable
                    // argument.
                    $dirty &= -458753;
                }
                if (($default & 64) != 0) {
                    mutableInteractionSource2 = null;
                }
            } else {
                // Skips the contents of the defaults group on a restart. The colors slot is still
                // cleared so the flags handed to Switch match those of the first pass.
                $composer3.skipToGroupEnd();
                if (($default & 32) != 0) {
                    $dirty &= -458753;
                }
            }
            $composer3.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-582330534, $dirty, -1, "com.raldevio.design.composables.ThemedSwitch (ThemedSwitch.kt:26)");
            }
            // 4194302 keeps bits 1–21, which are the seven parameter slots, and drops the force
            // bit, which belongs to this function's own call only.
            SwitchKt.Switch(checked, onCheckedChange, modifier2, thumbContent2, enabled, interactionSource2, mutableInteractionSource2, $composer3, $dirty & 4194302, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer3.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when one is to be kept. The copies below capture
        // the resolved arguments, so a restart replays exactly what was passed to Switch.
        ScopeUpdateScope endRestartGroup = $composer3.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier2;
            Function2 object2 = thumbContent2;
            boolean enabled3 = enabled;
            SwitchColors interactionSource3 = interactionSource2;
            MutableInteractionSource mutableInteractionSource3 = mutableInteractionSource2;
            endRestartGroup.updateScope((composer, force) -> ThemedSwitch$lambda$0(checked, onCheckedChange, modifier3, object2, enabled3, interactionSource3, mutableInteractionSource3, $changed, $default, (Composer) composer, (Integer) force));
        }
    }

    private static final Unit ThemedSwitch$lambda$0(boolean checked, Function1 onCheckedChange, Modifier modifier, Function2 thumbContent, boolean enabled, SwitchColors interactionSource, MutableInteractionSource mutableInteractionSource, int $changed, int $default, Composer $composer, int $force) {
        // Adds the force bit, so the restart always executes the body. Together with the unchanged
        // $default, it keeps the defaults block from recomputing values that were captured.
        ThemedSwitch(checked, onCheckedChange, modifier, thumbContent, enabled, interactionSource, mutableInteractionSource, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
