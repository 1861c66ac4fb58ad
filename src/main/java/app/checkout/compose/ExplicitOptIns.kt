/*
 * Lists the explicit opt-ins with their check states and reports changes back instead of holding
 * any state. Each checkbox sends Checked or Unchecked for its own opt-in through onCheckChanged.
 * The caller then updates optInsState, which recomposes the list. Tapping the terms text passes
 * that opt-in's terms URL to onTermsClicked.
 */
package app.checkout.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.checkout.model.ExplicitOptInUIModel
import app.selection.CheckState

/** One checkbox per operator whose terms need an explicit opt-in, with a link to those terms; an Error state marks the box. */
@Composable
fun ExplicitOptIns(
    optInsState: State<List<Pair<ExplicitOptInUIModel, CheckState>>>,
    onCheckChanged: (ExplicitOptInUIModel, CheckState) -> Unit,
    onTermsClicked: (String) -> Unit,
) {
    Column {
        optInsState.value.forEach { (optIn, state) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Error counts as not checked, so a box in the error state shows empty with the
                // error color on its border.
                Checkbox(
                    checked = state == CheckState.Checked,
                    onCheckedChange = { onCheckChanged(optIn, if (it) CheckState.Checked else CheckState.Unchecked) },
                    colors = if (state == CheckState.Error) {
                        CheckboxDefaults.colors(uncheckedColor = MaterialTheme.colorScheme.error)
                    } else CheckboxDefaults.colors(),
                )
                Column {
                    Text(optIn.operatorName, style = MaterialTheme.typography.bodyMedium)
                    Text(
                        stringResource(R.string.terms_and_conditions),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.clickable { onTermsClicked(optIn.termsAndConditionsUrl) },
                    )
                }
            }
        }
    }
}
