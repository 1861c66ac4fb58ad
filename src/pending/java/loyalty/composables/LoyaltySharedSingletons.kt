/*
 * Groups composable lambdas for shared loyalty UI: a label, a small tinted icon, and sections
 * built from LoyaltyPreviewData such as progress, tier badges, a tier row and the how-it-works
 * block. Each val is created once with the object, and backgroundLambda nests progressLambda
 * inside a Surface rather than repeating its content.
 */
package loyalty.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components.R as ComponentsR
import kotlin.collections.listOf

/**
 * Singleton lambdas for LoyaltyShared composables.
 */
object LoyaltySharedSingletons {
    
    private val progressLambda: @Composable () -> Unit = @Composable {
        LoyaltyProgressSection(
            uiData = LoyaltyPreviewData.progressSectionData(),
            modifier = Modifier.fillMaxWidth()
        )
    }
    
    val textLambda: @Composable () -> Unit = @Composable {
        Text(
            text = stringResource(R.string.loyalty_shared_label)
        )
    }
    
    private val tierBadgesLambda: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Levels 1 to 4 appear with both flags true. Together with the first Bronze badge, the
            // last three badges cover every pairing of the two flags: true/true, false/true,
            // false/false and true/false.
            LevelBadge(1, "Bronze", true, true)
            LevelBadge(2, "Silver", true, true)
            LevelBadge(3, "Gold", true, true)
            LevelBadge(4, "Platinum", true, true)
            LevelBadge(1, "Bronze", false, true)
            LevelBadge(2, "Silver", false, false)
            LevelBadge(2, "Silver", true, false)
        }
    }
    
    private val tierListLambda: @Composable () -> Unit = @Composable {
        // The list is rebuilt on every recomposition because it is not wrapped in remember. Its
        // order, levels 1 to 4, is the order passed to levelsRow.
        val listOfLevels = listOf(
            LoyaltyPreviewData.levelData(1),
            LoyaltyPreviewData.levelData(2),
            LoyaltyPreviewData.levelData(3),
            LoyaltyPreviewData.levelData(4)
        )
        
        levelsRow(
            listOfLevels = listOfLevels,
            modifier = Modifier.fillMaxWidth()
        )
    }
    
    private val iconLambda: @Composable () -> Unit = @Composable {
        howItWorksSection(
            uiData = LoyaltyPreviewData.howItWorksData()
        )
    }
    
    val dividerLambda: @Composable () -> Unit = @Composable {
        // The icon is sized at 16dp and tinted with the primary colour, and the null description
        // keeps it out of accessibility announcements.
        Icon(
            imageVector = ImageVector.vectorResource(id = ComponentsR.drawable.loyalty_icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }
    
    private val backgroundLambda: @Composable () -> Unit = @Composable {
        // progressLambda is read when this lambda runs, not when the object initializes, so the
        // Surface always gets the same progress section instance.
        Surface(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
            content = progressLambda
        )
    }
}
