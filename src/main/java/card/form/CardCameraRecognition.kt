/*
 * Shows a bordered, tinted camera icon that, when tapped, launches the given PendingIntent's
 * IntentSender through the supplied launcher, so the card-recognition result goes back to whoever
 * registered that launcher.
 */
package card.form

import theme.SdkTheme
import app.theme.SdkColorDefaults
import android.app.PendingIntent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource

@Composable
internal fun CardCameraRecognitionComponent(
    cardRecognitionLauncher: ActivityResultLauncher<IntentSenderRequest>? = null,
    intent: PendingIntent
) {
    val colors = SdkColorDefaults.colors
    // Border comes before padding in the modifier chain, so the 4dp padding sits inside the
    // outline and the click area covers the padded box.
    Column(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = colors.grey3,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(4.dp)
            .clickable(
                interactionSource = null,
                indication = null,
                enabled = true
            ) {
                // With a null launcher the tap does nothing; the click shows no ripple because
                // both indication and interaction source are null.
                cardRecognitionLauncher?.launch(
                    IntentSenderRequest.Builder(intent.intentSender).build(),
                )
            }
    ) {

        // With a null contentDescription, accessibility services get no label for this icon.
        Image(
            painter = painterResource(id = DrawableIds.cardCameraIcon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colors.neutralB)
        )
    }
}
