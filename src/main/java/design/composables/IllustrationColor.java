/*
 * Maps each illustration color choice to a theme color read from the current MaterialTheme color
 * scheme. getIconColor picks the scheme's primary, secondary or tertiary color, and
 * getBackgroundColor picks the matching container color. Both must run inside composition, because
 * the scheme is read through the Composer, and both return the color packed in a long.
 */
package design.composables;

import app.compose.ComposeJvm;
import androidx.compose.material3.MaterialTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum IllustrationColor {
    PRIMARY,
    SECONDARY,
    TERTIARY;

    /**
     * Holds all three constants as a list in declaration order, built once from values().
     */
    private static final EnumEntries<IllustrationColor> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Reads the color scheme inside a replace group whose key differs per branch, so the composer
     * keeps the slots of each branch apart when the constant changes between compositions. The
     * trace start and end calls run only while tracing is active, and both test the same flag, so
     * they stay paired.
     */
    public final long getIconColor(Composer $composer, int $changed) {
        long j;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1516720378, $changed, -1, "com.raldevio.design.composables.CenterIllustrationColor.getIconColor (OnboardingIllustration.kt:197)");
        }
        // Each case must open and close its own group before the break. A group left open would
        // unbalance the composer's group stack.
        switch (this) {
            case PRIMARY:
                $composer.startReplaceGroup(1574373313);
                j = ComposeJvm.getPrimary(MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable));
                $composer.endReplaceGroup();
                break;
            case SECONDARY:
                $composer.startReplaceGroup(1574375203);
                j = ComposeJvm.getSecondary(MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable));
                $composer.endReplaceGroup();
                break;
            case TERTIARY:
                $composer.startReplaceGroup(1574377122);
                j = ComposeJvm.getTertiary(MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable));
                $composer.endReplaceGroup();
                break;
            // No constant reaches this branch, since all three are handled above. It still opens
            // and closes an empty group to keep the group stack balanced before throwing
            // NoWhenBranchMatchedException.
            default:
                $composer.startReplaceGroup(1574371490);
                $composer.endReplaceGroup();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return j;
    }

    /**
     * Uses the same branch-per-constant shape as getIconColor, with different group keys. It
     * returns the container variant of the chosen color. For example, SECONDARY yields the
     * scheme's secondaryContainer.
     */
    public final long getBackgroundColor(Composer $composer, int $changed) {
        long j;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(855236389, $changed, -1, "com.raldevio.design.composables.CenterIllustrationColor.getBackgroundColor (OnboardingIllustration.kt:206)");
        }
        switch (this) {
            case PRIMARY:
                $composer.startReplaceGroup(1543419893);
                j = ComposeJvm.getPrimaryContainer(MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable));
                $composer.endReplaceGroup();
                break;
            case SECONDARY:
                $composer.startReplaceGroup(1543422071);
                j = ComposeJvm.getSecondaryContainer(MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable));
                $composer.endReplaceGroup();
                break;
            case TERTIARY:
                $composer.startReplaceGroup(1543424278);
                j = ComposeJvm.getTertiaryContainer(MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable));
                $composer.endReplaceGroup();
                break;
            default:
                $composer.startReplaceGroup(1543418088);
                $composer.endReplaceGroup();
                throw new NoWhenBranchMatchedException();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return j;
    }
}
