package fb

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.R
import androidx.compose.material3.MaterialTheme
import app.ui2.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import resources.stringResource

object PassengerCategorySelectionComposables {

    @Composable
    fun RowScope.buildTextButton() {
        Text(
            text = stringResource(R.string.passengers),
            style = MaterialTheme.typography.button
        )
    }

    @Composable
    fun RowScope.buildTextButtonAlt() {
        Text(
            text = stringResource(R.string.author),
            style = MaterialTheme.typography.button
        )
    }

    /**
     * Lambda forms of the builders, for parameters that take RowScope content as a value.
     */
    val textButtonLambda1: @Composable RowScope.() -> Unit =  { ->
        buildTextButton()
    }

    val textButtonLambda2: @Composable RowScope.() -> Unit =  { ->
        buildTextButtonAlt()
    }
}
