/*
 * Building blocks for the loyalty programme screen: a list of how-it-works steps ending in the
 * terms button, a row of level tabs, and one progress bar per requirement towards the next level.
 * Every piece takes its data as ready-made UI models and takes its colours and type from
 * MaterialTheme. Only clicks leave through callbacks.
 */
package loyalty.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.loyalty.LoyaltyHowToItem
import app.loyalty.LoyaltyProgramLevelUIModel
import app.loyalty.LoyaltyProgressUIModel
import design.composables.ThemedTextButton

/** The how-it-works steps, each with its icon, title and description, then the terms link. */
@Composable
internal fun howItWorksSection(steps: List<LoyaltyHowToItem>, onTermsAndConditionsClicked: () -> Unit) {
    // 16 dp of padding goes around the column, and 16 dp separates each step row and comes before
    // the terms button.
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // With no steps, only the terms button remains.
        steps.forEach { step ->
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(ImageVector.vectorResource(step.imageResId), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                Column {
                    Text(stringResource(step.titleResId), style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onSurface)
                    Text(stringResource(step.descriptionResId), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
        // align is the Column scope's modifier, so only the button is centred and the step rows
        // stay at the start.
        ThemedTextButton(onClick = onTermsAndConditionsClicked, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text(stringResource(R.string.terms_and_conditions))
        }
    }
}

/** One tab per level, the selected one in bold; a click reports the level number when a handler is given. */
@Composable
internal fun LoyaltyLevelSelector(levels: List<LoyaltyProgramLevelUIModel>, modifier: Modifier = Modifier, onLevelClick: ((Int) -> Unit)? = null) {
    Row(modifier, horizontalArrangement = Arrangement.SpaceEvenly) {
        // Each tab gets weight 1f, so all levels share the row width equally; unlocked levels are
        // primary-coloured and locked ones onSurfaceVariant; with no handler the click is
        // disabled, and because padding comes after clickable, the padded area is tappable too.
        levels.forEach { level ->
            Text(
                text = level.name,
                modifier = Modifier.weight(1f).clickable(enabled = onLevelClick != null) { onLevelClick?.invoke(level.level) }.padding(8.dp),
                color = if (level.isUnlocked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = if (level.isSelected) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/** A bar per requirement: its label, and how far the current value is towards the next level's value. */
@Composable
internal fun levelRequirementsProgress(progress: LoyaltyProgressUIModel, modifier: Modifier = Modifier) {
    // Labels and bars are siblings in one column, so the 12 dp gap falls between each label and
    // its bar as well as between requirements.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        progress.requirementsProgress.forEach { item ->
            val target = item.nextLevelRequirementUIModel.requirementValue
            Text(item.progressLabel, color = item.textColor.color(), style = MaterialTheme.typography.labelMedium)
            // Progress is current over target, clamped to 0 to 1: 3 of 5 gives 0.6, 7 of 5 gives
            // 1.0, and a target of 0 or less shows a full bar.
            LinearProgressIndicator(
                progress = { if (target > 0) (item.currentProgress.toFloat() / target).coerceIn(0f, 1f) else 1f },
                modifier = Modifier.fillMaxWidth(),
                color = item.progressColor.color(),
                trackColor = item.trackColor.color()
            )
        }
    }
}
