package app.payment.unfolded

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dimens.SdkDimensions
import app.resources2.DrawableIds
import app.theme.SdkColorDefaults
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Icon

// Content of the unfolded payment method's animated section: an icon on a shaped, colored background.
internal object PaymentMethodSingletons {
    /**
     * The icon container has a fixed size with the icon centered; the background shape comes from
     * CircleShape and its color from the SDK color defaults.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier
                .size(SdkDimensions.iconContainerSize)
                .background(SdkColorDefaults.colors.grey1, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // A null content description leaves the icon without a spoken label.
            Icon(
                painterResource(DrawableIds.paymentMethodIcon),
                null,
                Modifier
                    .size(SdkDimensions.iconSize),
                SdkColorDefaults.colors.neutralB
            )
        }
    }
}
