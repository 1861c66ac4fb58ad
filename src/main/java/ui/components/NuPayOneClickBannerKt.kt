/*
 * Renders a full-width, rounded NuPay card with a bold title and a smaller subtitle, plus an
 * optional tinted detail box underneath. The SDK client is looked up from the composition's
 * context, and its style config's font family is passed to all three texts. One rounded shape is
 * shared by the outer card and the inner box, so their corners match.
 */
package ui.components

import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources2.R
import app.sdk.SdkClient
import app.theme.SdkColorsProvider
import dimens.Dimens as SdkDimens
import designsystem.text.BodyText
import designsystem.text.AppTextSmall

/**
 * NuPay one-click banner with a title, a subtitle and an optional payment detail box.
 *
 * Texts use the font family from the SDK environment when one is configured.
 */
@Composable
public fun NuPayOneClickBanner(shouldShowbottomBanner: Boolean = false) {
    val context = LocalContext.current
    // The style config is read through a nullable chain below; when `styles` is null, every text
    // gets a null font family.
    val environment = SdkClient.getInstance(context)
        .config.styles


    // Both the card background and the detail box use this one 8 dp shape.
    val shape = RoundedCornerShape(8.dp)

    // The background is applied before the padding, so the fill also covers the padded area. The
    // semantics flag exposes the "banner_component" test tag as a resource id for UI tests.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = SdkColorsProvider.lightColors.neutralW, shape = shape)
            .padding(
                horizontal = SdkDimens.horizontalPadding,
                vertical = SdkDimens.verticalPadding,
            )
            .semantics { testTagsAsResourceId = true }
            .testTag("banner_component"),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title color is a fixed color, while the subtitle and detail colors come from the SDK
        // light palette.
        BodyText(
            text = context.getString(R.string.nupay_banner_title),
            color = Color(0xFF3A1866),
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            fontFamily = environment?.fontFamily,
        )

        Spacer(modifier = Modifier.height(8.dp))

        AppTextSmall(
            text = context.getString(R.string.nupay_banner_subtitle),
            color = SdkColorsProvider.lightColors.grey5,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
            fontFamily = environment?.fontFamily,
        )

        // The flag defaults to false, so a caller passing nothing sees only the title and
        // subtitle.
        if (shouldShowbottomBanner) {
            Spacer(modifier = Modifier.height(SdkDimens.horizontalPadding))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color(0xFFE9D7FE),
                        shape = shape,
                    )
                    .padding(
                        horizontal = SdkDimens.verticalPadding,
                        vertical = SdkDimens.verticalPadding,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // Unlike the subtitle, no font weight is passed here, so AppTextSmall's own
                // default applies.
                AppTextSmall(
                    text = context.getString(R.string.nupay_banner_payment_detail),
                    fontFamily = environment?.fontFamily,
                    color = SdkColorsProvider.lightColors.grey4,
                )
            }
        }
    }
}
