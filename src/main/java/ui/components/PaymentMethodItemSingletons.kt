/*
 * Holds a shared composable lambda, usable as AnimatedVisibility content, that draws a
 * delete-payment-method icon centered on a circular background. Because it lives in an object, the
 * same lambda instance is handed to every caller instead of a new one being built per composition.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.dimens.SdkDimensions as Spacing
import app.resources2.R

internal object PaymentMethodItemSingletons {
    val paymentMethodItemContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .size(Spacing.iconContainerSize)
                .background(
                    color = SdkTheme.colors.neutralW,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The Spanish content description is the label accessibility services announce, and
            // the neutralB tint sits on the neutralW circle drawn by the enclosing Box.
            Icon(
                painter = painterResource(R.drawable.ic_delete_payment_method),
                contentDescription = "Eliminar método de pago",
                modifier = Modifier.size(Spacing.iconSize),
                tint = SdkTheme.colors.neutralB,
            )
        }
    }
}
