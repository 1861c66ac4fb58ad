/*
 * Composable content for an AnimatedContent slot that draws the edit-mode icon. It picks the on or
 * off drawable from the Boolean target state, tints it neutralB and sizes it to Dimens.iconSize. A
 * click flips the shared editMode holder, which the caller can feed back in as the next target
 * state.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import dimens.Dimens
import resources.R

internal class EditIconContent(
    private val editMode: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, state: Boolean) {
        // The drawable follows the state parameter, not the holder, so the icon matches the holder
        // only when the caller passes the holder's value.
        val painter = painterResource(if (state) R.drawable.ic_edit_mode_on else R.drawable.ic_edit_mode_off)
        val tint = SdkTheme.colors.neutralB
        val modifier = Modifier.size(
            Dimens.iconSize
        )
        // Keyed on the holder, so the same click lambda survives recomposition and is rebuilt only
        // when a different MutableState is passed in.
        val interaction = remember(editMode) {
            {
                PaymentMethodsHelper.setEditMode(
                    editMode,
                    !PaymentMethodsHelper.isEditMode(editMode)
                )
            }
        }
        val clickable = modifier.clickable(onClick = interaction)
        Icon(painter = painter, contentDescription = "Modo edición", modifier = clickable, tint = tint)
    }
}
