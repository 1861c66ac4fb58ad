/*
 * Shows a full-screen level-up celebration: a themed background, a confetti burst behind
 * everything, and a column with a close button above the level-up content. The content composable
 * builds its title, message, medal row and benefit line from the UI model. Each medal's look comes
 * from comparing its 1-based position in levels with levelReachedId. The close button is the only
 * place here that calls onDismissClick, and two private Colors extensions supply the text colours.
 */
package loyalty.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.loyalty.LoyaltyLevelUpUIModel
import app.resources.R
import app.ui.components.ColorPalettes
import app.ui.components.R as ComponentsR
import androidx.compose.material3.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Colors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import theme.AppTheme
import java.util.concurrent.TimeUnit

@Composable
fun LoyaltyLevelUpScreen(
    uiModel: LoyaltyLevelUpUIModel,
    onDismissClick: () -> Unit
) {
    AppTheme {
        // A Box draws its children in order, so the confetti is painted first and the Column sits
        // on top of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            contentAlignment = Alignment.Center
        ) {
            // Emitting 100 particles per second for 2000 ms gives about 200 particles, each living
            // up to 5000 ms with fade-out, so the last ones can stay visible until about 7 seconds
            // after the start.
            val colors = ColorPalettes.getSecondaryColors(LocalContext.current)
            // Confetti sprayed from the whole top edge for two seconds
            KonfettiView(
                modifier = Modifier.fillMaxSize(),
                parties = listOf(
                    Party(
                        angle = 0,
                        spread = 359,
                        speed = 50f,
                        maxSpeed = 6f,
                        colors = colors,
                        shapes = listOf(Shape.Rectangle(1f)),
                        timeToLive = 5000L,
                        fadeOutEnabled = true,
                        position = Position.Relative(0.0, 0.0).between(Position.Relative(1.0, 0.0)),
                        emitter = Emitter(2000L, TimeUnit.MILLISECONDS).perSecond(100)
                    )
                )
            )
            // The content fills the width, so this Column spans the screen and is centred only
            // vertically. The close button therefore sits at the Column's start edge, directly
            // above the content, not in a screen corner.
            Column {
                IconButton(
                    onClick = { onDismissClick() },
                    modifier = Modifier.padding(4.dp)
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
                LoyaltyLevelUpScreenContent(uiModel = uiModel)
            }
        }
    }
}

/**
 * The caller's modifier is applied first, so anything it adds lies outside the horizontal padding
 * and the full-width fill.
 */
@Composable
fun LoyaltyLevelUpScreenContent(uiModel: LoyaltyLevelUpUIModel, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(
                start = dimensionResource(ComponentsR.dimen.content_horizontal_padding),
                end = dimensionResource(ComponentsR.dimen.content_horizontal_padding)
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Kotlin's uppercase() is locale-invariant, so the title ignores the device locale's
        // casing rules.
        val upgradeCardTitle =
            stringResource(R.string.loyalty_level_up_title).uppercase()
        Text(
            upgradeCardTitle,
            color = MaterialTheme.colors.primaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        Spacer(modifier = Modifier.height(dimensionResource(ComponentsR.dimen.title_spacing)))

        // This Text adds its own content_horizontal_padding inside the Column's identical padding,
        // so the message is inset by twice that dimension on each side.
        val congratsMessage = stringResource(R.string.loyalty_level_up_message, uiModel.levelReachedName)
        Text(
            text = congratsMessage,
            modifier = Modifier.padding(
                start = dimensionResource(ComponentsR.dimen.content_horizontal_padding),
                end = dimensionResource(ComponentsR.dimen.content_horizontal_padding)
            ),
            color = MaterialTheme.colors.secondaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )

        Spacer(modifier = Modifier.height(dimensionResource(ComponentsR.dimen.section_spacing)))
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // If levelReachedId is 0 or less, every medal is locked and none is enlarged. If it
            // exceeds levels.size, every medal is unlocked and none is enlarged.
            uiModel.levels.forEachIndexed { index, level ->
                val levelToCheck = index + 1
                // Medals are matched to levels by position: index 0 is level 1, so levelReachedId
                // must be 1-based and follow the order of uiModel.levels. With levelReachedId 2
                // and three levels, medals 1 and 2 use their medalResId and medal 3 is locked.
                val levelPainter = if (uiModel.levelReachedId < levelToCheck) {
                    // Locked medals share one drawable, so level.medalResId is never read for
                    // them.
                    painterResource(ComponentsR.drawable.medal_locked)
                } else {
                    // The reached level and those already passed draw their own medal.
                    painterResource(level.medalResId)
                }
                // Levels not reached yet are drawn tinted
                val colorFilter = if (uiModel.levelReachedId < levelToCheck) {
                    // ColorFilter.tint blends with SrcIn by default, so the locked drawable keeps
                    // its shape but every visible pixel takes the onSurface colour.
                    ColorFilter.tint(MaterialTheme.colors.primaryText)
                } else {
                    null
                }
                // Only the medal at exactly levelReachedId is enlarged. With three levels and
                // levelReachedId 2, the sizes are 40, 60 and 40 dp, and the Row centres them
                // vertically.
                val medalSize = if (levelToCheck == uiModel.levelReachedId) {
                    60.dp
                } else {
                    40.dp
                }
                // Tags run from medal_1 for the first level, matching levelToCheck.
                Image(
                    painter = levelPainter,
                    contentDescription = null,
                    modifier = Modifier.size(medalSize, medalSize).testTag("medal_$levelToCheck"),
                    colorFilter = colorFilter
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(ComponentsR.dimen.section_spacing)))

        // This Text is inset by benefit_horizontal_padding on top of the Column's own content
        // padding.
        val benefitMessage = stringResource(R.string.loyalty_level_up_benefit, uiModel.cashbackRate)
        Text(
            text = benefitMessage,
            modifier = Modifier.padding(
                start = dimensionResource(ComponentsR.dimen.benefit_horizontal_padding),
                end = dimensionResource(ComponentsR.dimen.benefit_horizontal_padding)
            ),
            color = MaterialTheme.colors.secondaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
    }
}

/** Text colours of the level-up card: full and medium emphasis on the surface. */
private val Colors.primaryText get() = onSurface
private val Colors.secondaryText @Composable get() = onSurface.copy(alpha = ContentAlpha.medium)
