/*
 * Renders a centered title and, when an expiry length is given, a countdown beneath it that calls
 * onTimeout once the remaining time reaches zero or below. The timer state comes from
 * rememberTimeRemaining. Its value keys a LaunchedEffect and is formatted by formatTime for
 * display. Text colors come from optional color strings parsed with
 * android.graphics.Color.parseColor, which throws on strings it cannot parse, with theme colors as
 * the fallback.
 */
package ui.components

import theme.SdkTheme
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.resources2.R
import designsystem.text.BodyText as TextBody
import designsystem.text.BodyText
import payment.dynamicaction.rememberTimeRemaining
import java.util.Date

@Composable
fun DynamicTimerComponent(
    expirationDate: Date,
    expire: Int? = null,
    title: String,
    desisteningTitle: Boolean = false,
    fontFamily: FontFamily? = null,
    firstTextColor: String? = null,
    secondTextColor: String? = null,
    onTimeout: () -> Unit = {},
) {
    // Without expire no timer state is created, so the countdown row is not drawn and onTimeout
    // can never fire.
    val timer = expire?.let { rememberTimeRemaining(expirationDate, it) }
    val timeValue = timer?.value

    // Keyed on the current value, so the effect re-runs only when the remaining time changes.
    // onTimeout therefore fires once for each distinct value at or below zero, not on every
    // recomposition.
    LaunchedEffect(timeValue) {
        if (timer != null && timer.value <= 0) {
            onTimeout()
        }
    }

    // Title color precedence is firstTextColor if set. Otherwise, in desisting mode, it is
    // secondTextColor or grey5, and in default mode it is neutralB. For example,
    // desisteningTitle=true with only secondTextColor set gives the title the second color.
    val nonDesistingTitleColor =
        firstTextColor?.let { Color(AndroidColor.parseColor(it)) }
            ?: if (desisteningTitle) {
                secondTextColor?.let { Color(AndroidColor.parseColor(it)) }
                    ?: SdkTheme.colors.grey5
            } else {
                SdkTheme.colors.neutralB
            }

    // Desisting mode uses normal weight for both title and countdown, and the default mode uses
    // bold.
    val fontWeight = if (desisteningTitle) {
        FontWeight.Normal
    } else {
        FontWeight.Bold
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.dimen_11)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BodyText(
            text = title,
            color = nonDesistingTitleColor,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
        )
        timer?.let {
            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.dimen_9)),
            )
            val formattedTimer = formatTime(it.value)
            val textWeight = if (desisteningTitle) FontWeight.Normal else FontWeight.Bold
            // The countdown ignores firstTextColor and uses secondTextColor or grey5 in both
            // modes.
            val desistingForegroundColor =
                secondTextColor?.let { Color(AndroidColor.parseColor(it)) }
                    ?: SdkTheme.colors.grey5
            TextBody(
                text = formattedTimer,
                color = desistingForegroundColor,
                fontWeight = textWeight,
                fontFamily = fontFamily,
            )
        }
    }
}
