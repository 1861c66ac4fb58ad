package ui.components

import android.app.Activity
import android.content.Intent
import android.graphics.Color as AndroidColor
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.countries2.BrandInfo
import app.resources2.R
import designsystem.text.BodyText
import theme.SdkTheme

/** The card form's closing line: the merchant's terms and privacy policy links, opened in the browser. */
@Composable
internal fun TermsComponentCardForm(activity: Activity, brandInfo: BrandInfo?, textColor: String?, fontFamily: FontFamily?) {
    brandInfo ?: return
    val color = textColor?.let { Color(AndroidColor.parseColor(it)) } ?: SdkTheme.colors.grey5
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        listOf(R.string.terms_and_conditions to brandInfo.termsAndConditions, R.string.settings_privacy_policy to brandInfo.privacyPolicy)
            .forEach { (label, url) ->
                BodyText(
                    text = stringResource(label),
                    modifier = Modifier.clickable { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
                    color = color,
                    fontFamily = fontFamily,
                    textDecoration = TextDecoration.Underline,
                )
            }
    }
}
