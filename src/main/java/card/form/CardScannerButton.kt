/*
 * A composable icon that fires the card scanner's PendingIntent through a launcher the caller
 * registers, so the caller also receives the scan result.
 */
package card.form

import android.app.PendingIntent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds

/** The camera icon in the card number field; a tap opens the card scanner's intent through the launcher. */
@Composable
internal fun CardScannerButton(launcher: ActivityResultLauncher<PendingIntent>?, intent: PendingIntent) {
    // With a null launcher the tap does nothing; the test tag lets UI tests find the 24dp icon.
    Image(
        painter = painterResource(DrawableIds.cardCameraIcon),
        contentDescription = null,
        modifier = Modifier.size(24.dp).testTag("card_scanner_button").clickable { launcher?.launch(intent) },
    )
}
