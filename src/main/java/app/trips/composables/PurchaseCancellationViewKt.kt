/*
 * Draws the trip-cancellation area for a purchase button state, inside AppTheme. A Visible state
 * with a cancellation banner shows a card with an icon, a title, a description with a tappable
 * terms link, and the cancel button under them. A Visible state without a banner shows the cancel
 * button on its own, and any other state draws nothing. Both callbacks are optional: a null terms
 * callback makes link taps do nothing, and a null cancel callback becomes an empty click handler.
 */
package app.trips.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.ColorIds
import app.ui.components.Dimens
import design.composables.ThemedElevatedButton
import design.composables.toAnnotatedStringWithClickAnnotations
import theme.AppTheme
import com.raldevio.android.app.features.trips.models.PurchaseButtonUIModel

@Composable
fun PurchaseCancellationView(
    stateUIModel: PurchaseButtonUIModel,
    onTermsAndConditionTapped: ((String) -> Unit)? = {},
    onCancelButtonTapped: (() -> Unit)? = {}
) {
    AppTheme {
        // Only the Visible case produces UI; every other PurchaseButtonUIModel state falls into
        // the else branch and renders nothing.
        when (stateUIModel) {
            is PurchaseButtonUIModel.Visible -> {
                // This null check is what allows PurchaseCancellationBannerView to assert the
                // banner non-null, so that view is only reached when a banner exists.
                if (stateUIModel.cancellationBanner != null) {
                    PurchaseCancellationBannerView(
                        stateUIModel,
                        onTermsAndConditionTapped,
                        onCancelButtonTapped
                    )
                } else {
                    CancelTripButton(
                        stateUIModel.buttonText,
                        stateUIModel.buttonStartIconResource,
                        stateUIModel.isButtonEnabled,
                        onCancelButtonTapped
                    )
                }
            }
            else -> Unit
        }
    }
}

@Composable
private fun PurchaseCancellationBannerView(
    stateUIModel: PurchaseButtonUIModel.Visible,
    onTermsAndConditionTapped: ((String) -> Unit)? = {},
    onCancelButtonTapped: (() -> Unit)? = {}
) {
    // Precondition: callers must pass a Visible model whose cancellationBanner is non-null,
    // otherwise this throws a NullPointerException during composition.
    val data = stateUIModel.cancellationBanner!!
    // The description becomes an annotated string whose clickable spans use the primary color; the
    // terms tap handler below relies on the annotation tags this produces.
    val description = data.description.toAnnotatedStringWithClickAnnotations(
        actionTextColor = MaterialTheme.colorScheme.primary
    )
    // One alignment value is shared by the title and the description so both lines stay centered
    // together, even though the inner column aligns its children to the start.
    val parentAlignment = TextAlign.Center
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.tertiaryContainer, MaterialTheme.shapes.medium)
            .padding(dimensionResource(Dimens.bannerPadding))
            .testTag(PurchaseCancellationTag.Banner.tag),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(Dimens.bannerSpacing),
            Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(ColorIds.bannerIcon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(Dimens.contentSpacing),
                Alignment.CenterVertically
            ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(PurchaseCancellationTag.BannerTitle.tag),
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                fontWeight = FontWeight.Bold,
                textAlign = parentAlignment,
                style = MaterialTheme.typography.titleMedium
            )
            // Copies bodyMedium so the description keeps the theme's font metrics and only its
            // color and alignment are overridden.
            val style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                textAlign = parentAlignment
            )
            // getStringAnnotations(offset, offset) returns the annotations whose range covers the
            // tapped character, and only the first is checked, so a tap on plain text or on a span
            // with another tag is ignored.
            ClickableText(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(PurchaseCancellationTag.BannerDescription.tag),
                style = style,
                onClick = { offset ->
                    // Only a tap on the terms and conditions annotation opens the link
                    val annotation = description.getStringAnnotations(offset, offset)
                        .firstOrNull()
                    if (annotation?.tag == "terms_and_conditions") {
                        // The URL comes from the banner model, not from the annotation's own item,
                        // so every span tagged terms_and_conditions opens the same link.
                        onTermsAndConditionTapped?.invoke(data.termsAndConditionsUrl)
                    }
                }
            )
        }
        // The button sits inside the banner card, so in this layout it shares the card's
        // background and padding.
        CancelTripButton(
            stateUIModel.buttonText,
            stateUIModel.buttonStartIconResource,
            stateUIModel.isButtonEnabled,
            onCancelButtonTapped
        )
    }
}

@Composable
private fun CancelTripButton(
    buttonText: String,
    buttonStartIconResource: Int? = null,
    isButtonEnabled: Boolean,
    onCancelButtonTapped: (() -> Unit)?
) {
    // A null callback is replaced with an empty lambda, so the button still renders and its
    // enabled state comes only from isButtonEnabled.
    ThemedElevatedButton(
        onClick = onCancelButtonTapped ?: {},
        modifier = Modifier
            .fillMaxWidth()
            .testTag(PurchaseCancellationTag.CancelButton.tag),
        enabled = isButtonEnabled
    ) {
        // The icon and its spacer appear only together, so text without an icon is not shifted by
        // a leading gap.
        if (buttonStartIconResource != null) {
            ImageVector.vectorResource(buttonStartIconResource).let {
                Icon(it, contentDescription = null, modifier = Modifier.size(24.dp))
                Spacer(Modifier.width(dimensionResource(Dimens.contentSpacing)))
            }
        }
        Text(buttonText)
    }
}
