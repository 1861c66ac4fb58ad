/*
 * Holds two RowScope label composables in labelLarge style, one reading R.string.passengers and
 * the other R.string.author. It also stores two lambdas that wrap them for slots that expect a
 * @Composable RowScope content block.
 */
package fb

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text

object PassengerCategorySelectionComposables {

    @Composable
    fun RowScope.buildTextButton() {
        Text(
            text = stringResource(R.string.passengers),
            style = MaterialTheme.typography.labelLarge
        )
    }

    @Composable
    fun RowScope.buildTextButtonAlt() {
        Text(
            text = stringResource(R.string.author),
            style = MaterialTheme.typography.labelLarge
        )
    }

    /**
     * Each lambda is created once with the object and only calls its builder, so callers can pass
     * it around without declaring a new lambda.
     */
    val textButtonLambda1: @Composable RowScope.() -> Unit =  { ->
        buildTextButton()
    }

    val textButtonLambda2: @Composable RowScope.() -> Unit =  { ->
        buildTextButtonAlt()
    }
}
