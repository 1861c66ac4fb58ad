/*
 * Shows a countdown row followed by a divider: an optional title and description stacked on the
 * left, and the formatted remaining time on the right. rememberTimeRemaining turns expirationDate
 * and interval into a state value. This composable reads that value both for the displayed text
 * and as the key of a LaunchedEffect, which calls onExpire whenever the value changes to zero or
 * below. Color arguments are hex strings parsed with Color.parseColor, and each falls back to an
 * SdkTheme color when null. titleColor styles both the title and the time.
 */
package ui.components

import theme.SdkTheme
import android.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import app.resources2.DimenIds
import designsystem.text.AppTextSmall
import designsystem.text.AppTextSubtitle
import designsystem.text.SdkTextTiny
import payment.dynamicaction.rememberTimeRemaining
import java.util.Date
import androidx.compose.ui.graphics.Color as ComposeColor

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DynamicTimerComponent(
    title: String? = null,
    description: String? = null,
    expirationDate: Date,
    interval: Int,
    titleColor: String? = null,
    descriptionColor: String? = null,
    fontFamily: FontFamily? = null,
    onExpire: () -> Unit,
) {
    val context = LocalContext.current
    val remainingTime = rememberTimeRemaining(expirationDate, interval)
    // Notify the caller once the countdown has run out
    LaunchedEffect(remainingTime.value) {
        // The effect is keyed on the value, so it reruns only when the value changes. A countdown
        // that stays at zero therefore calls onExpire once, while each further change to a value
        // at or below zero calls it again.
        if (remainingTime.value <= 0) {
            onExpire()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = DimenIds.dimen11),
                vertical = dimensionResource(id = DimenIds.dimen11)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This column and the time text both take weight(1f), so the row is split into equal
            // halves. The labels are confined to the left half and cannot push the time aside.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // testTagsAsResourceId exposes the test tags as resource ids, so UI Automator
                // tests can find the title and description by these names.
                title?.let { text ->
                    AppTextSmall(
                        text = text,
                        modifier = Modifier
                            .semantics { testTagsAsResourceId = true }
                            .testTag("textView_title_remaining_time"),
                        color = titleColor?.let { ComposeColor(Color.parseColor(it)) }
                            ?: SdkTheme.colors.neutralB,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Companion.Bold,
                        fontFamily = fontFamily
                    )
                }
                // The spacer is placed even when title or description is null, so the gap between
                // them stays.
                Spacer(modifier = Modifier.height(dimensionResource(id = DimenIds.dimen10)))
                description?.let { text ->
                    SdkTextTiny(
                        text = text,
                        modifier = Modifier
                            .semantics { testTagsAsResourceId = true }
                            .testTag("textView_description_remaining_time"),
                        color = descriptionColor?.let { ComposeColor(Color.parseColor(it)) }
                            ?: SdkTheme.colors.grey5,
                        maxLines = 3,
                        overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                        fontFamily = fontFamily
                    )
                }
            }
            // maxLines = 1 with End alignment keeps the time on a single line, flush against the
            // right edge.
            AppTextSubtitle(
                text = formatTime(remainingTime.value),
                modifier = Modifier.weight(1f),
                color = titleColor?.let { ComposeColor(Color.parseColor(it)) }
                    ?: SdkTheme.colors.neutralB,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Companion.Bold,
                textAlign = androidx.compose.ui.text.style.TextAlign.Companion.End,
                maxLines = 1,
                fontFamily = fontFamily
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = DimenIds.dimen13)))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = SdkTheme.colors.grey2,
            thickness = dimensionResource(id = DimenIds.dimen14)
        )
    }
}
