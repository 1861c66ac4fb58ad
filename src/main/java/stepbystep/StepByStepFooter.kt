/*
 * Renders the footer of a step-by-step card form: a divider, a row with an optional previous
 * button and a next-or-pay button, a spacer, and a badge shown only when a font family is passed
 * in. The view model's state is collected, and an effect copies the step flags from NextStep and
 * PreviousStep states into locally remembered values that decide what is drawn. Clicks go back to
 * the view model through goPrevious and goNext, or to onSubmitFormClicked on the last step. Button
 * colors, font family and font size come first from the SdkClient's configured button styles, then
 * from the styles parameter.
 */
package stepbystep

import theme.SdkTheme
import android.graphics.Color
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color as ComposeColor
import designsystem.buttons.PrimaryButton as YunoPrimaryButton
import designsystem.buttons.SecondaryButton as YunoSecondaryButton
import app.cardform2.CardForm
import ui.components.YunoBadgeComponent
import dimens.Dimens
import resources.R
import app.sdk.SdkClient
import app.settings2.SDKStyles
import stepbystep.FormStepState as StepByStepControllerState

@Composable
fun StepByStepFooter(
    viewModel: CardFormViewModel,
    isFormValid: Boolean = false,
    cvvImages: CardForm? = null,
    styles: SDKStyles? = null,
    fontFamily: FontFamily? = null,
    onSubmitFormClicked: () -> Unit,
) {
    val context = LocalContext.current
    // Read on every recomposition. The result may be null, so each button property falls through
    // to the styles parameter.
    val sdkStyles = SdkClient.getInstance(context).config.styles
    // Each new state triggers a recomposition, and that restarts the LaunchedEffect keyed on it.
    val state = viewModel.state.collectAsState()
    val currentStep = remember { mutableStateOf<CardFormStep?>(null) }
    // Both flags start false, so until the first step state arrives the previous button is shown
    // and the main button reads as continue.
    val isLastStep = remember { mutableStateOf(false) }
    val isFirstStep = remember { mutableStateOf(false) }

    // The flags are written after composition. One frame is drawn with the old values, then the
    // writes cause another recomposition.
    LaunchedEffect(state.value) {
        // Any other state kind leaves the last known step and flags unchanged.
        when (val newState = state.value) {
            is StepByStepControllerState.NextStep -> {
                currentStep.value = newState.step
                isLastStep.value = newState.isLastStep
                isFirstStep.value = newState.isFirstStep
            }

            is StepByStepControllerState.PreviousStep -> {
                currentStep.value = newState.step
                // A PreviousStep always clears the last-step flag, whatever the previous step is.
                isLastStep.value = false
                isFirstStep.value = newState.isFirstStep
            }
            else -> {}
        }
    }

    // Fondo de los estilos recibidos; si no hay, el del tema
    val bgColor = styles?.global?.primaryBackgroundColor?.let { hexString ->
        androidx.compose.ui.graphics.Color(
            android.graphics.Color.parseColor(hexString)
        )
    } ?: SdkTheme.colors.neutralW

    // The background covers the divider and the padded button area below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor)
    ) {
        HorizontalDivider(
            thickness = Dimens.dividerThickness,
            color = SdkTheme.colors.grey2
        )
        Column(
            modifier = Modifier
                .padding(Dimens.defaultPadding),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // On the first step neither the previous button nor its spacer is drawn. The
                // primary button's weight of 1f then gives it the whole row.
                if (!isFirstStep.value) {
                    // Estilos del SDK primero; si faltan, los colores recibidos por parámetro
                    YunoSecondaryButton(
                        text = context.getString(R.string.previous_button_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .animateContentSize(),
                        testTag = "button_previous_step",
                        enabled = true,
                        containerColor = sdkStyles?.buttonStyles?.contentColor
                            ?: styles?.global?.secondaryButtonTextColor?.let { ComposeColor(Color.parseColor(it)) },
                        contentColor = sdkStyles?.buttonStyles?.backgroundColor
                            ?: styles?.global?.secondaryButtonBackgroundColor?.let { ComposeColor(Color.parseColor(it)) },
                        fontFamily = sdkStyles?.buttonStyles?.fontFamily ?: fontFamily,
                        fontSize = sdkStyles?.buttonStyles?.fontSize,
                        borderColor = styles?.global?.accentColor?.let { ComposeColor(Color.parseColor(it)) },
                        onPressed = { viewModel.goPrevious() }
                    )
                    // Only exists together with the previous button, so the first step has no gap
                    // before the primary button.
                    Spacer(modifier = Modifier.width(24.dp))
                }

                // The pay label needs both the last step and a valid form. On the last step with
                // an invalid form the label reads continue, yet the click below still submits,
                // since it checks only isLastStep.
                val text = if (isLastStep.value && isFormValid) {
                    context.getString(R.string.paymentFormPayButtonLabel)
                } else {
                    context.getString(R.string.paymentFormYunoContinueButton)
                }

                // The button is always enabled. Whether it advances or submits depends only on the
                // remembered last-step flag.
                YunoPrimaryButton(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .animateContentSize(),
                    testTag = "button_next_step",
                    enabled = true,
                    containerColor = sdkStyles?.buttonStyles?.contentColor
                        ?: styles?.global?.primaryButtonTextColor?.let { ComposeColor(Color.parseColor(it)) },
                    contentColor = sdkStyles?.buttonStyles?.backgroundColor
                        ?: styles?.global?.accentColor?.let { ComposeColor(Color.parseColor(it)) },
                    fontFamily = sdkStyles?.buttonStyles?.fontFamily ?: fontFamily,
                    fontSize = sdkStyles?.buttonStyles?.fontSize,
                    borderColor = styles?.global?.accentColor?.let { ComposeColor(Color.parseColor(it)) },

                    onPressed = {
                        if (isLastStep.value) {
                            // On the last step the view model is not advanced. Submission is left
                            // to the caller.
                            onSubmitFormClicked()
                        } else {
                           // cvvImages is passed as received and may be null.
                           viewModel.goNext(context, cvvImages)
                        }
                    }
                )
            }

            // Reuses the container padding so the gap below the buttons matches the inset around
            // them.
            val spacerHeight = Dimens.defaultPadding
            Spacer(modifier = Modifier.height(spacerHeight))

            // El distintivo solo se muestra cuando se recibe una fuente
            if (fontFamily != null) YunoBadgeComponent()
        }
    }
}
