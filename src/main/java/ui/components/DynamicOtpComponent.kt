/*
 * Builds an OTP verification screen as one centred column: a title, an optional subtitle, a
 * countdown timer, an input area and an optional resend section. Each colour comes from an
 * optional hex string in sdkStyles, parsed into a Compose Color, with an SdkTheme colour used when
 * the string is absent. The input area is either simpleOtpInput or OtpCodeViewComponent, chosen
 * from otpCount, otpLength and otpWidth. ResendOtpComponent keeps its own countdown state that
 * decides when its button is enabled, and formatTime turns a count of seconds into a clock string.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import designsystem.text.AppTextSmall
import designsystem.text.AppTextSubtitle
import payment.dynamicaction.rememberTimeRemaining
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.shape.RoundedCornerShape
import app.model3.ResendDynamicModel
import app.resources2.DimenIds
import app.settings2.SDKStyles
import androidx.compose.foundation.border
import app.util.IntOrDefault
import androidx.compose.material3.TextButton
import java.util.Date

/**
 * maxRetries goes to the top timer as its expire value, and onExpire runs when that timer times
 * out. otpValue is read only on the simpleOtpInput path, and onOtpReset is wired to
 * OtpCodeViewComponent as its onOtpComplete callback.
 */
@Composable
fun DynamicOtpComponent(
    title: String,
    subtitle: String? = null,
    maxRetries: Int? = null,
    expiryDate: Date,
    titleRemaining: String,
    resendModel: ResendDynamicModel?,
    sdkStyles: SDKStyles? = null,
    fontFamily: FontFamily? = null,
    onResendClick: () -> Unit,
    onOtpEntered: (String) -> Unit,
    onOtpReset: () -> Unit = {},
    onExpire: () -> Unit,
    otpCount: Int,
    otpLength: Int? = null,
    otpWidth: Int? = null,
    otpValue: String = "",
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = sdkStyles?.global?.secondaryBackgroundColor?.let {
                    // parseColor turns a string such as "#FF0000" into the ARGB int 0xFFFF0000,
                    // which Color(Int) wraps; the elvis fallback applies only when the style chain
                    // yields null.
                    val colorInt = android.graphics.Color.parseColor(it)
                    val color = Color(colorInt)
                    color
                } ?: SdkTheme.colors.neutralW
            )
            .padding(
                horizontal = dimensionResource(id = DimenIds.containerPaddingHorizontal),
                vertical = dimensionResource(id = DimenIds.containerPaddingVertical)
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Title
        AppTextSubtitle(
            text = title,
            textAlign = TextAlign.Companion.Center,
            fontWeight = FontWeight.Bold,
            color = sdkStyles?.global?.primaryTextColor?.let {
                // primaryTextColor is reused for the timer's first text and for the resend button
                // text, so one style value sets all three.
                val colorInt = android.graphics.Color.parseColor(it)
                val color = Color(colorInt)
                color
            } ?: SdkTheme.colors.neutralB,
            fontFamily = fontFamily
        )
        // Description
        if (subtitle != null) AppTextSmall(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = DimenIds.dimen15),
                ),
            text = subtitle,
            textAlign = TextAlign.Companion.Center,
            fontFamily = fontFamily,
            color = sdkStyles?.global?.secondaryTextColor?.let {
                // Because of the null check the subtitle and its top padding are left out
                // entirely, rather than drawn as empty text.
                val colorInt = android.graphics.Color.parseColor(it)
                val color = Color(colorInt)
                color
            } ?: SdkTheme.colors.grey5
        )

        // Colours reach the timer as raw strings and are not parsed here, so a missing style is
        // passed through as null.
        DynamicTimerComponent(
            expirationDate = expiryDate,
            expire = maxRetries,
            title = titleRemaining,
            fontFamily = fontFamily,
            firstTextColor = sdkStyles?.global?.primaryTextColor,
            secondTextColor = sdkStyles?.global?.secondaryTextColor,
            onTimeout = onExpire
        )
        // The simple input needs all three conditions. With otpCount 0, otpLength 6 and otpWidth 6
        // it is used; with otpCount 0 and otpWidth null, control falls to OtpCodeViewComponent
        // with length 0.
        if (otpCount == 0 && otpLength != null && otpWidth != null) {
            simpleOtpInput(
                value = otpValue,
                onValueChange = onOtpEntered,
                length = otpLength,
                cellCount = otpWidth,
                fontFamily = fontFamily,
            )
        } else {
            // OTP Input
            OtpCodeViewComponent(
                length = otpCount,
                onOtpEntered = onOtpEntered,
                onOtpComplete = onOtpReset,
                fontFamily = fontFamily,
            )
        }

        // Resend Button
        if (resendModel != null) {
            // This local shadows the maxRetries parameter, so the resend countdown is driven by
            // the model's remainingTime and not by the value given to the top timer.
            val maxRetries = IntOrDefault.orDefault(resendModel.remainingTime)
            // Null button text or message becomes an empty string, so the resend section still
            // renders.
            val textButton = resendModel.buttonText ?: ""
            val textButtonResend = resendModel.message ?: ""
            ResendOtpComponent(
                expiryDate = expiryDate,
                maxRetries = maxRetries,
                textButton = textButton,
                titleResend = textButtonResend,
                buttonBackgroundColor = sdkStyles?.global?.accentColor,
                buttonTextColor = sdkStyles?.global?.primaryTextColor,
                timerTextColor = sdkStyles?.global?.secondaryTextColor,
                fontFamily = fontFamily,
                onResendClick = onResendClick
            )
        }
    }
}

/**
 * The button is enabled only while timeRemaining is zero or below. A click calls onResendClick
 * first and then sets timeRemaining back to maxRetries, which disables the button again until that
 * state falls back to zero. The timer here runs with desisteningTitle set and has no timeout
 * callback.
 */
@Composable
fun ResendOtpComponent(
    expiryDate: Date,
    maxRetries: Int,
    textButton: String,
    titleResend: String,
    buttonBackgroundColor: String? = null,
    buttonTextColor: String? = null,
    timerTextColor: String? = null,
    fontFamily: FontFamily? = null,
    onResendClick: () -> Unit
) {
    // Delegating with var needs a writable state from rememberTimeRemaining, which the click
    // handler writes to on each resend.
    var timeRemaining by rememberTimeRemaining(expiryDate, maxRetries)

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Timer Display
        DynamicTimerComponent(
            expirationDate = expiryDate,
            expire = maxRetries,
            title = titleResend,
            desisteningTitle = true,
            secondTextColor = timerTextColor,
        )

        // Resend Button
        TextButton(
            onClick = {
                onResendClick()
                // Restart the countdown after a resend
                timeRemaining = maxRetries
            },
            modifier = Modifier
                .fillMaxWidth()
                .border(
                1.dp,
                buttonBackgroundColor?.let {
                    // The colour parameter named buttonBackgroundColor (accentColor from
                    // DynamicOtpComponent) draws only the 1 dp rounded border; the button fill is
                    // not changed.
                    val colorInt = android.graphics.Color.parseColor(it)
                    val color = Color(colorInt)
                    color
                } ?: SdkTheme.colors.grey5,
                RoundedCornerShape(8.dp)
            ),
            enabled = timeRemaining <= 0
        ) {
            AppTextSmall(
                text = textButton,
                color = buttonTextColor?.let {
                    // With no buttonTextColor the label uses grey5, the same as the border
                    // fallback.
                    val colorInt = android.graphics.Color.parseColor(it)
                    val color = Color(colorInt)
                    color
                } ?: SdkTheme.colors.grey5,
                fontWeight = FontWeight.Companion.Normal,
                fontFamily = fontFamily,
            )
        }
    }
}

/**
 * Example: 3725 gives hours 1, minutes 62 % 60 = 2 and seconds 5, so "01:02:05". 125 gives
 * "02:05", because the hour field is shown only from 3600 upward.
 */
fun formatTime(totalSeconds: Int): String {
    val hours = totalSeconds / 3600
    // The % 60 keeps minutes in 0..59 once hours take the whole hours out, for example 3725 / 60 =
    // 62 becomes 2.
    val minutes = (totalSeconds / 60) % 60
    val seconds = totalSeconds % 60
    return if (totalSeconds >= 3600) {
        "%02d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "%02d:%02d".format(minutes, seconds)
    }
}
