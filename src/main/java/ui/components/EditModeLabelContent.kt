/*
 * Composable label for an AnimatedContent slot that shows the edit-mode off or on text. Its colour
 * comes from the SDK settings when a primary text colour is configured, and otherwise from the
 * theme. Clicking the label flips the shared edit-mode holder, and the font comes from
 * fontFamilyForWeight for the same context.
 */
package ui.components

import theme.SdkTheme
import android.content.Context
import android.graphics.Color
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import designsystem.text.AppTextSmall as TextSmall
import dimens.Dimens
import payment.dynamicaction.fontFamilyForWeight
import resources.R
import app.settings2.SDKSettings

internal class EditModeLabelContent(
    private val context: Context,
    private val settings: SDKSettings?,
    private val editModeState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, editMode: Boolean) {
        // The text follows the editMode argument. For example, false gives the edit_mode_off
        // string even if the holder has already changed.
        val text = if (!editMode) context.getString(R.string.edit_mode_off) else context.getString(
            R.string.edit_mode_on
        )
        val style = settings?.styles?.global
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        val customColor = style?.primaryTextColor?.let { hex ->
            ComposeColor(Color.parseColor(hex))
        }
        // The fallback applies when settings, styles, global or primaryTextColor is null at any
        // step of the chain.
        val color = customColor ?: SdkTheme.colors.neutralB
        val modifier = Modifier.padding(
            end = Dimens.labelEndPadding
        )
        // Remembered per holder, so recomposition reuses the toggle lambda. Each click reads the
        // current value and writes its negation.
        val interaction = remember(editModeState) {
            {
                PaymentMethodsHelper.setEditMode(
                    editModeState,
                    !PaymentMethodsHelper.isEditMode(editModeState)
                )
            }
        }
        val clickable = modifier.clickable(onClick = interaction)
        val fontFamily = fontFamilyForWeight(context)
        TextSmall(
            text = text,
            modifier = clickable,
            color = color,
            fontFamily = fontFamily
        )
    }
}
