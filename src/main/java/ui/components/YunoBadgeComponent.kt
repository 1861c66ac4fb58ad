/*
 * Shows a small secure-payment badge in a vertically centred row: a 16dp icon followed by two 12sp
 * text pieces taken from string resources. All three parts use the theme's secondary text colour.
 * Both texts use the SDK style font when one is configured, otherwise the family
 * fontFamilyForWeight returns for weight 700.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.R
import app.sdk.SdkClient
import theme.AppTheme
import payment.dynamicaction.fontFamilyForWeight

@Composable
internal fun YunoBadgeComponent(isDynamicAction: Boolean = false) {
    val context = LocalContext.current
    val style = SdkClient.getInstance(context).config.styles
    Row(verticalAlignment = Alignment.CenterVertically) {
        val colorSet = AppTheme.colors
        // The tint recolours the drawable so that the icon matches the colour of the text beside
        // it.
        Image(
            painter = painterResource(id = R.drawable.ic_secure_payment),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(colorSet.secondaryText)
        )
        Spacer(modifier = Modifier.width(8.dp))
        val instant = context.getString(R.string.secure_payment)
        // No fontWeight is set here, so how heavy this text looks comes only from the chosen font
        // family.
        androidx.compose.material3.Text(
            text = instant,
            color = colorSet.secondaryText,
            fontSize = 12.sp,
            fontFamily = style?.fontFamily ?: fontFamilyForWeight(context, 700),
        )
        val descriptor = context.getString(R.string.secure_payment_suffix)
        // The leading space separates this suffix from the first text, since the two are separate
        // Text nodes in the Row; this part also forces bold weight.
        androidx.compose.material3.Text(
            text = " $descriptor",
            color = colorSet.secondaryText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = style?.fontFamily ?: fontFamilyForWeight(context, 700),
        )
    }
}
