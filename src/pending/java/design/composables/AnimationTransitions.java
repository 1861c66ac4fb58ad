package design.composables;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;

import androidx.compose.ui.Alignment;

import androidx.compose.animation.core.AnimationSpecKt;

public abstract class AnimationTransitions {
    /**
     * Exit shrinks toward the same alignment that enter expands from, both over 300 ms with a
     * matching fade.
     */
    public static final ExitTransition exitTransition() {
        Alignment.Vertical alignment = Alignment.Companion.l();
        return EnterExitTransitionKt.shrinkVertically$default(AnimationSpecKt.tween$default(300, 0, null, 6, null), alignment, false, null, 12, null)
                .c(EnterExitTransitionKt.fadeOut$default(AnimationSpecKt.tween$default(300, 0, null, 6, null), 0.0F, 2, null));
    }

    /**
     * Order of combination is expand then fade in; both run in parallel for 300 ms.
     */
    public static final EnterTransition enterTransition() {
        Alignment.Vertical alignment = Alignment.Companion.l();
        return EnterExitTransitionKt.expandVertically$default(AnimationSpecKt.tween$default(300, 0, null, 6, null), alignment, false, null, 12, null)
                .c(EnterExitTransitionKt.fadeIn$default(AnimationSpecKt.tween$default(300, 0, null, 6, null), 0.0F, 2, null));
    }
}
