/*
 * Draws a rounded, bordered card with a title, a divider, and one row per banner item, with the
 * item's name at the start and its message at the end. Three colours come from the global section
 * of the optional SDK styles as colour strings, and each falls back to its own SDK default when
 * that section or value is absent. The font family passed in is applied to every text.
 */
package app.components.form

import android.graphics.Color
import dimens.Dimens
import app.model3.BannerInfoModel
import app.settings2.SDKStyles
import app.theme.SdkColorDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import designsystem.text.BodyText
import designsystem.text.AppTextSmall as TextSmall
import androidx.compose.ui.graphics.Color as ComposeColor

@Composable
fun DynamicBannerInfo(
    bannerInfo: BannerInfoModel,
    sdkStyles: SDKStyles? = null,
    fontFamily: FontFamily? = null,
) {
    // When sdkStyles is null, containerStyle is null, so all three colours below take their
    // default values.
    val containerStyle = sdkStyles?.global
    // Color.parseColor accepts strings such as "#1A1A1A" or "#FF1A1A1A". A string it cannot parse
    // throws IllegalArgumentException during composition instead of falling back to the default.
    val primaryTextColor = containerStyle?.primaryTextColor?.let {
        ComposeColor(Color.parseColor(it))
    } ?: SdkColorDefaults.colors.neutralB

    val subtitleColor = containerStyle?.secondaryTextColor?.let {
        ComposeColor(Color.parseColor(it))
    } ?: SdkColorDefaults.colors.grey5

    val containerBackgroundColor = containerStyle?.secondaryBackgroundColor?.let {
        ComposeColor(Color.parseColor(it))
    } ?: SdkColorDefaults.colors.grey1

    // Modifier order matters here: the first padding acts as an outer margin outside the
    // background and border, and the last padding insets the content inside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.paddingMedium, vertical = Dimens.paddingMedium)
            .background(containerBackgroundColor, RoundedCornerShape(Dimens.cornerRadiusMedium))
            .border(
                Dimens.borderWidth,
                SdkColorDefaults.colors.grey3,
                RoundedCornerShape(Dimens.paddingSmall)
            )
            .padding(Dimens.paddingSmall)
    ) {
        // A null title still renders an empty text, and the spacers and divider below are always
        // drawn.
        BodyText(
            text = bannerInfo.title ?: "",
            color = primaryTextColor,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily
        )

        Spacer(Modifier.height(Dimens.spacingSmall))
        Divider(color = SdkColorDefaults.colors.grey3)
        Spacer(Modifier.height(Dimens.spacingSmall))

        // A null items list draws no rows, which leaves only the title and the divider in the
        // card.
        bannerInfo.items?.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimens.paddingXSmall),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With SpaceBetween, the name sits at the start of the row in the primary colour.
                TextSmall(
                    text = item.name ?: "",
                    color = primaryTextColor,
                    fontFamily = fontFamily
                )
                // The message is pushed to the end of the row, end-aligned, and drawn in the
                // secondary colour.
                TextSmall(
                    text = item.message ?: "",
                    color = subtitleColor,
                    textAlign = TextAlign.End,
                    fontFamily = fontFamily
                )
            }
        }
    }
}
