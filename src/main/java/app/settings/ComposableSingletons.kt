/*
 * Keeps Compose content lambdas as values in one object, so each lambda is built once when the
 * object initializes rather than at every call site. The three public lambdas fill RowScope
 * content slots with labels resolved through stringResource. The four private lambdas call the
 * settings composables with fixed placeholder arguments and no-op callbacks.
 */
package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raldevio.android.app.features.settings.SettingsActions
import com.raldevio.android.app.features.settings.SettingsButtons
import com.raldevio.android.app.features.settings.SettingsContent
import com.raldevio.android.app.features.settings.SettingsHeader
import app.resources.Strings

// Composable lambdas shared by the settings screen and its previews.
object SettingsComposableSingletons {

    /**
     * The RowScope receiver lets this lambda go wherever a RowScope content lambda is expected,
     * and stringResource resolves the label for the current configuration.
     */
    val filledButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Strings.filledButtonLabel))
    }

    val elevatedButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(Strings.elevatedButtonLabel))
    }

    /**
     * The 4.dp spacing only applies between children, so with one Text child it adds no gap.
     */
    val elevatedButtonRowContent: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(Strings.rowButtonLabel))
        }
    }

    private val settingsActionsPreview: @Composable () -> Unit = {
        SettingsActions({}, {}, Modifier)
    }

    /**
     * The two states are remembered so their starting values of true and false survive
     * recomposition, and null fills one argument position.
     */
    private val settingsContentPreview: @Composable () -> Unit = {
        val firstState = remember { mutableStateOf(true) }
        val secondState = remember { mutableStateOf(false) }
        SettingsContent(
            "Alex, Bea, Carla",
            "Language",
            "Currency",
            "Country",
            {},
            {},
            {},
            {},
            null,
            {},
            firstState,
            secondState,
            {}
        )
    }

    private val settingsButtonsPreview: @Composable () -> Unit = {
        SettingsButtons({}, {})
    }

    private val settingsHeaderPreview: @Composable () -> Unit = {
        SettingsHeader(true)
    }
}
