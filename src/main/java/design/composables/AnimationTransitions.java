/*
 * Builds the animations for content that appears or disappears. Exit shrinks the content toward
 * its top edge while fading to alpha 0. Enter expands it from the top while fading in from alpha
 * 0. Each half runs 300 ms with no delay and fast-out-slow-in easing, so each pair finishes
 * together, and every call builds new transition objects.
 */
package design.composables;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;

import androidx.compose.ui.Alignment;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;

public abstract class AnimationTransitions {
    public static final ExitTransition exitTransition() {
        Alignment.Vertical alignment = Alignment.Companion.getTop();
        // true clips the content while its height changes, and height -> 0 makes zero the
        // collapsed height, whatever the full height is.
        return EnterExitTransitionKt.shrinkVertically(AnimationSpecKt.tween(300, 0, EasingKt.getFastOutSlowInEasing()), alignment, true, height -> 0)
                .plus(EnterExitTransitionKt.fadeOut(AnimationSpecKt.tween(300, 0, EasingKt.getFastOutSlowInEasing()), 0.0F));
    }

    public static final EnterTransition enterTransition() {
        Alignment.Vertical alignment = Alignment.Companion.getTop();
        return EnterExitTransitionKt.expandVertically(AnimationSpecKt.tween(300, 0, EasingKt.getFastOutSlowInEasing()), alignment, true, height -> 0)
                .plus(EnterExitTransitionKt.fadeIn(AnimationSpecKt.tween(300, 0, EasingKt.getFastOutSlowInEasing()), 0.0F));
    }
}
