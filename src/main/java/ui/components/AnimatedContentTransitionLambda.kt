/*
 * Builds the AnimatedContent transition for a Boolean target: new content slides in from one full
 * height below and fades in over 300 ms, while old content slides down by its full height and
 * fades out over 300 ms.
 */
package ui.components

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

internal object AnimatedContentTransitionLambda :
    Function1<AnimatedContentTransitionScope<Boolean>, ContentTransform> {
    override fun invoke(scope: AnimatedContentTransitionScope<Boolean>): ContentTransform {
        // The scope is never read, so switching to true and switching to false animate the same
        // way. A 200 px child starts 200 px down, and the outgoing child ends 200 px down.
        return slideInVertically(
            initialOffsetY = IntegerIdentityLambdaA
        ).plus(fadeIn(animationSpec = tween(300))) togetherWith slideOutVertically(
            targetOffsetY = IntegerIdentityLambdaB
        ).plus(fadeOut(animationSpec = tween(300)))
    }
}
