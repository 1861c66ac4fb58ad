/*
 * Lists every age from the youth minimum to the senior maximum as a tappable row. A tap reports
 * the category derived from that age, together with the age itself. The confirm slot is empty, so
 * a tap is the only way to confirm; cancel or an outside tap dismisses.
 */
package agepicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.extensions.AgeLabels
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.domain.models.constants.PassengerCategoryConstants

/** Asks the age of a saved passenger whose category is unknown; the picked age gives the category. */
@Composable
fun SavedPassengerAgePickerDialog(
    name: String,
    onConfirm: (PassengerCategory, Int?) -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onDismiss) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(name) },
        text = {
            LazyColumn {
                // The count includes both ends: if the minimum were 12 and the maximum 99, this
                // gives 99 - 12 + 1 = 88 rows, ages 12 through 99.
                items(PassengerCategoryConstants.SENIOR_MAX_AGE - PassengerCategoryConstants.YOUTH_MIN_AGE + 1) {
                    // Row index 0 is the minimum age, so the last index lands exactly on the
                    // maximum.
                    val age = PassengerCategoryConstants.YOUTH_MIN_AGE + it
                    Text(
                        AgeLabels.formatAge(age, context),
                        Modifier.fillMaxWidth().clickable { onConfirm(AgeLabels.categoryOf(age), age) }.padding(vertical = 12.dp),
                    )
                }
            }
        },
    )
}
