/*
 * A Compose screen that reads the stored tracking consent from LiveData and reports the user's
 * decision through the state's callbacks. The two switches hold local draft values keyed on the
 * observed consent, so a new stored value resets them. Both buttons send a TrackingConsentData,
 * and the screen itself stores nothing.
 */
package app.onboarding.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import com.raldevio.android.app.features.onboarding.AnalyticsConsentState
import app.consent.TrackingConsentData

/**
 * Asks for analytics and marketing consent. "Accept all" turns both on; the toggles start from the
 * stored consent and "Save" keeps the user's own choice. Back goes to the state's handler.
 */
@Composable
fun AnalyticsConsentScreen(state: AnalyticsConsentState) {
    // observeAsState gives null until the LiveData emits, so both toggles start off.
    val consent by state.trackingConsentData.observeAsState()
    // Keyed on consent: whenever the stored consent changes, the draft is rebuilt from it and any
    // unsaved toggle is dropped; null consent reads as off.
    var analytics by remember(consent) { mutableStateOf(consent?.analyticsToggle ?: false) }
    // The marketing toggle follows the same draft rule as analytics.
    var marketing by remember(consent) { mutableStateOf(consent?.marketingToggle ?: false) }
    // BackHandler catches system back while this screen is composed, so back always goes through
    // the state's handler.
    BackHandler(onBack = state.onBackPressed)
    Surface {
        Column(
            modifier = Modifier.fillMaxWidth().systemBarsPadding().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(text = stringResource(R.string.analytics_consent_title), style = MaterialTheme.typography.headlineSmall)
            Text(text = stringResource(R.string.analytics_consent_description))
            ConsentToggle(stringResource(R.string.analytics_consent_analytics), analytics) { analytics = it }
            ConsentToggle(stringResource(R.string.analytics_consent_marketing), marketing) { marketing = it }
            // Ignores the toggles: both consents go out as true even if the user switched one off.
            Button(
                onClick = { state.onTrackingConsentDataUpdated(TrackingConsentData(true, true)) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(text = stringResource(R.string.analytics_consent_accept_all)) }
            // Sends the current drafts; for example, analytics on and marketing off gives
            // TrackingConsentData(true, false).
            Button(
                onClick = { state.onTrackingConsentDataUpdated(TrackingConsentData(analytics, marketing)) },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(text = stringResource(R.string.analytics_consent_save)) }
            // Only forwards the click; the state's handler decides what cookie management does.
            TextButton(onClick = state.onManageCookiesClicked, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.analytics_consent_manage_cookies))
            }
        }
    }
}

/**
 * A labelled switch row; the caller owns the checked state and updates it in the callback.
 */
@Composable
private fun ConsentToggle(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the label the row's spare width, which pushes the switch to the end.
        Text(text = label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
