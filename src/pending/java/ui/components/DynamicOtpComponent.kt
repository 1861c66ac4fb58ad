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
import unnamed.G0
import app.util.IntOrDefault
import Y.M_2
import java.util.Date

@Composable
fun DynamicOtpComponent(
    title: String,
    subtitle: String? = null,
    maxRetries: Int? = null,
    expiryDate: Date,
    titleRemaining: String,
    resendModel: ResendDynamicModel?,
    sdkStyles: SDKStyles? = null,
    cardBrandSelection: FontFamily? = null,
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
                    // Only a null style value falls back to the default colour. A non-null string
                    // must be in a form parseColor accepts, because it throws on anything else.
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
        verticalArrangement = Arrangement.a.e()
    ) {
        // Title
        AppTextSubtitle(
            text = title,
            textAlign = TextAlign.Companion.a(),
            fontWeight = FontWeight.Bold,
            color = sdkStyles?.global?.primaryTextColor?.let {
                val colorInt = android.graphics.Color.parseColor(it)
                val color = Color(colorInt)
                color
            } ?: SdkTheme.colors.neutralB,
            cardBrandSelection = cardBrandSelection
        )
        // Description
        if (subtitle != null) AppTextSmall(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = DimenIds.dimen15),
                ),
            text = subtitle,
            textAlign = TextAlign.Companion.a(),
            fontFamily = cardBrandSelection,
            color = sdkStyles?.global?.secondaryTextColor?.let {
                val colorInt = android.graphics.Color.parseColor(it)
                val color = Color(colorInt)
                color
            } ?: SdkTheme.colors.grey5
        )

        // The timer gets the raw colour strings and does its own conversion, unlike the texts
        // above that receive parsed Colors.
        CountdownTimerComponents.dynamicTimer(
            expiryDate = expiryDate,
            maxRetries = maxRetries,
            titleRemaining = titleRemaining,
            cardBrandSelection = cardBrandSelection,
            primaryTextColor = sdkStyles?.global?.primaryTextColor,
            secondaryTextColor = sdkStyles?.global?.secondaryTextColor,
            onExpire = onExpire
        )
        // The simple input is used only when otpCount is 0 and both otpLength and otpWidth are
        // given. In every other case, including otpCount 0 with a missing length or width, the
        // boxed OtpCodeViewComponent is shown.
        if (otpCount == 0 && otpLength != null && otpWidth != null) {
            simpleOtpInput(
                otpValue = otpValue,
                onOtpChange = onOtpEntered,
                otpLength = otpLength,
                otpWidth = otpWidth,
                cardBrandSelection = cardBrandSelection,
            )
        } else {
            // OTP Input
            OtpCodeViewComponent(
                otpCount = otpCount,
                onOtpEntered = onOtpEntered,
                onOtpReset = onOtpReset,
                cardBrandSelection = cardBrandSelection,
            )
        }

        // Resend Button
        if (resendModel != null) {
            // The resend timer counts from the model's remainingTime rather than the maxRetries
            // parameter. This local shadows that parameter inside the block.
            val maxRetries = IntOrDefault.orDefault(resendModel.remainingTime)
            // Missing button text or message falls back to an empty string, so the button and
            // timer still render.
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
                cardBrandSelection = cardBrandSelection,
                onResendClick = onResendClick
            )
        }
    }
}

/**
 * Shows a countdown with a resend button that stays disabled until the countdown runs out. Each
 * click calls onResendClick and then starts the countdown again from maxRetries.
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
    cardBrandSelection: FontFamily? = null,
    onResendClick: () -> Unit
) {
    // Writing to this delegated state restarts the countdown. The resend button is enabled only
    // while it is at or below zero.
    var timeRemaining by rememberTimeRemaining(expiryDate, maxRetries)

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Timer Display
        CountdownTimerComponents.dynamicTimer(
            expiryDate = expiryDate,
            maxRetries = maxRetries,
            titleRemaining = titleResend,
            goneMax = true,
            secondaryTextColor = timerTextColor,
        )

        // Resend Button
        M_2.m(
            onClick = {
                onResendClick()
                // Restart the countdown after a resend
                timeRemaining = maxRetries
            },
            modifier = G0.k.h(
                Modifier
                    .fillMaxWidth(),
                1.dp,
                buttonBackgroundColor?.let {
                    // The border uses the accent colour when it is set and falls back to the
                    // secondary text colour otherwise.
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
                    val colorInt = android.graphics.Color.parseColor(it)
                    val color = Color(colorInt)
                    color
                } ?: SdkTheme.colors.grey5,
                textWeight = FontWeight.Companion.d(),
                cardBrandSelection = cardBrandSelection,
            )
        }
    }
}

/**
 * Formats seconds as MM:SS, switching to HH:MM:SS from one hour up. For example, 125 gives "02:05"
 * and 3725 gives "01:02:05".
 */
fun formatTime(totalSeconds: Int): String {
    val hours = totalSeconds / 3600
    // Taking the remainder by 60 keeps minutes within 0 to 59 once hours are shown separately.
    val minutes = (totalSeconds / 60) % 60
    val seconds = totalSeconds % 60
    return if (totalSeconds >= 3600) {
        "%02d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "%02d:%02d".format(minutes, seconds)
    }
}
