/*
 * Renders two underlined, evenly spaced links under a form. Each link opens the brand's terms or
 * privacy URL through an ACTION_VIEW intent started on the given activity.
 */
package terms

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import app.countries2.BrandInfo
import designsystem.text.BodyText
import resources.R
import theme.SdkTheme

/** The form's footer: the brand's terms and conditions and privacy policy, each opened in the browser. Nothing without links. */
@Composable
fun TermsComponent(activity: Activity, brandInfo: BrandInfo?, secondaryTextColor: String?, fontFamily: FontFamily? = null) {
    val links = brandInfo ?: return
    // secondaryTextColor is a colour string parsed by android.graphics.Color, e.g. "#757575"; a
    // null value falls back to the SDK's grey5.
    val color = secondaryTextColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: SdkTheme.colors.grey5
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        // Pairs each label resource with its URL, so the terms link is drawn first and the privacy
        // policy second.
        listOf(R.string.terms_and_conditions to links.termsAndConditions, R.string.privacy_policy to links.privacyPolicy).forEach { (label, url) ->
            BodyText(stringResource(label), Modifier.clickable { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
                color = color, fontFamily = fontFamily, textDecoration = TextDecoration.Underline)
        }
    }
}
