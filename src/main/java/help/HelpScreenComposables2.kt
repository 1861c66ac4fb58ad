/*
 * Builds a Jetpack Compose help screen from a HelpState. The public entry point remembers a
 * snackbar host and a scroll state, wraps everything in AppTheme and passes both down to a
 * Scaffold. The scroll state is shared by the fading top bar and the scrolling content column. The
 * content walks helpState.helpSections in list order and draws one card per entry: a chat card, a
 * help-center card with an optional horizontal row of article tiles, or a WhatsApp support card
 * listing schedule lines. No click is handled here; every button and tile calls a callback taken
 * from HelpState, and snackbar text comes from a LiveData on that state.
 */
package help

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.credits.FadingToolbar
import components.SnackbarEffect
import app.credits.SwipeableSnackbarHost
import app.di4.ResourceIds
import app.helpcenter.model.HelpCenterArticleUIModel
import app.ui.components.Dimens
import design.composables.ThemedFilledButton as PrimaryButton
import components.SecondaryButton
import design.composables.toAnnotatedString
import com.raldevio.android.app.features.help.HelpState
import com.raldevio.android.app.features.help.HelpState.HelpSectionModel
import theme.AppTheme

@Composable
fun renderHelpScreen(
    helpState: HelpState,
) {
    // remember keeps one SnackbarHostState across recompositions; creating a new one on each pass
    // would drop any snackbar currently queued or showing.
    val snackbarHostState = remember {
        SnackbarHostState()
    }
    // This single ScrollState goes to both the toolbar and the content column, so the toolbar
    // receives the same scroll position the content actually has.
    val scrollState = rememberScrollState()
    AppTheme {
        renderHelpScreenContent(
            snackbarHostState = snackbarHostState,
            helpState = helpState,
            scrollState = scrollState
        )
    }
}

@Composable
private fun renderHelpScreenContent(
    snackbarHostState: SnackbarHostState,
    helpState: HelpState,
    scrollState: ScrollState,
) {
    // observeAsState supplies "" until the LiveData has emitted; SnackbarEffect gets that state
    // together with the dismiss callback, so showing and clearing messages stays driven by
    // HelpState.
    SnackbarEffect(
        snackbarHostState,
        helpState.snackbarState.observeAsState(""),
        helpState.onSnackbarDismissed
    )
    // The container colour is a fixed white rather than taken from the theme's colour scheme.
    Scaffold(
        topBar = { renderTopBar(scrollState = scrollState) },
        snackbarHost = { renderSnackbar(snackbarHostState) },
        containerColor = Color.White,
    ) { paddingValues ->
        renderContent(scrollState, helpState, paddingValues)
    }
}

@Composable
private fun renderTopBar(scrollState: ScrollState) {
    FadingToolbar(
        title = stringResource(id = ResourceIds.helpTitle),
        scrollState = scrollState
    )
}

@Composable
private fun renderSnackbar(snackbarHostState: SnackbarHostState) {
    SwipeableSnackbarHost(snackbarHostState)
}

@Composable
private fun renderContent(
    scrollState: ScrollState,
    helpState: HelpState,
    paddingValues: PaddingValues,
) {
    // Modifier order matters here: verticalScroll comes before both paddings, so the padding lies
    // inside the scrolled content and moves with it. The Scaffold's paddingValues keep the first
    // card clear of the top bar, and they add to the horizontal screen padding.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = dimensionResource(id = Dimens.screenHorizontalPadding))
            .padding(paddingValues),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = Dimens.sectionSpacing), Alignment.Top)
    ) {
        // Sections render in list order, once per entry, so a repeated model yields a repeated
        // card; an empty list leaves an empty column.
        helpState.helpSections.forEach {
            when (it) {
                is HelpSectionModel.ChatWithChester -> renderChesterSection(onChatWithChesterClicked = helpState.onChatWithChesterClicked)
                is HelpSectionModel.HelpCenter -> renderHelpCenterSection(
                    articles = it.quickLinksSection,
                    onHelpCenterArticleClicked = helpState.onHelpCenterArticleClicked,
                    onHelpCenterButtonClicked = helpState.onHelpCenterButtonClicked
                )

                is HelpSectionModel.WhatsAppSupport -> renderWhatsAppSupportSection(
                    scheduleInfo = it.scheduleInfo,
                    onWhatsAppSupportClicked = helpState.onWhatsAppSupportClicked
                )
            }
        }
    }
}

@Composable
private fun renderWhatsAppSupportSection(
    scheduleInfo: List<CharSequence>,
    onWhatsAppSupportClicked: () -> Unit,
) {
    // Shadow is applied before background with the same medium shape, so the card's shadow and
    // fill share one outline; padding comes last and therefore insets only the content.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .shadow(2.dp, MaterialTheme.shapes.medium)
                .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.medium)
                .padding(dimensionResource(id = Dimens.contentPadding))
        ) {
            Text(
                text = stringResource(id = ResourceIds.whatsAppSupportTitle),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium,
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.titleSpacing)))

            // Each CharSequence becomes an AnnotatedString through toAnnotatedString, which is
            // given the current density. One Text is drawn per line. With an empty list, the title
            // spacer is followed directly by the button spacer.
            scheduleInfo.forEach { line ->
                Text(
                    text = line.toAnnotatedString(LocalDensity.current),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.buttonSpacing)))
            // This card uses the secondary button style, while the chat and help-center cards use
            // the filled primary button.
            SecondaryButton(
                onClick = onWhatsAppSupportClicked,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = stringResource(id = ResourceIds.whatsAppSupportButton))
            }
        }
    }
}

@Composable
private fun renderChesterSection(onChatWithChesterClicked: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The layout matches the WhatsApp card, with a fixed description string in place of the
        // schedule lines.
        Column(
            modifier = Modifier
                .shadow(2.dp, MaterialTheme.shapes.medium)
                .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.medium)
                .padding(dimensionResource(id = Dimens.contentPadding))
        ) {
            Text(
                text = stringResource(id = ResourceIds.chesterTitle),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.titleSpacing)))
            Text(
                text = stringResource(id = ResourceIds.chesterDescription),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.buttonSpacing)))
            PrimaryButton(
                onClick = onChatWithChesterClicked,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = stringResource(id = ResourceIds.chesterButton))
            }
        }
    }
}

@Composable
private fun renderHelpCenterSection(
    articles: List<HelpCenterArticleUIModel>,
    onHelpCenterArticleClicked: ((HelpCenterArticleUIModel) -> Unit),
    onHelpCenterButtonClicked: () -> Unit,
) {
    // Shared by the texts and the button; the card itself only has vertical padding
    val modifier = Modifier
        .padding(horizontal = dimensionResource(id = Dimens.contentPadding))
        .fillMaxWidth()
    // The card pads only vertically so that the quick-links row inside it can scroll right to the
    // card's edges. The title, description and button get their horizontal inset from the shared
    // modifier instead.
    Column(
        modifier = Modifier
            .shadow(2.dp, MaterialTheme.shapes.medium)
            .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.medium)
            .padding(vertical = dimensionResource(id = Dimens.contentPadding))
    ) {
        Text(
            text = stringResource(id = ResourceIds.helpCenterTitle),
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleMedium,
        )
        // Spacers use a plain Modifier because only their height matters, so they skip the shared
        // horizontal padding.
        Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.titleSpacing)))
        Text(
            text = stringResource(id = ResourceIds.helpCenterDescription),
            modifier = modifier,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium,
        )

        // An empty article list skips the whole row, including its top padding, so the button
        // spacer follows the description directly.
        if (articles.isNotEmpty()) {
            renderQuickLinksSection(articles, onHelpCenterArticleClicked)
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = Dimens.buttonSpacing)))
        PrimaryButton(
            onClick = onHelpCenterButtonClicked,
            modifier = modifier
        ) {
            Text(text = stringResource(id = ResourceIds.helpCenterButton))
        }
    }
}

@Composable
private fun renderQuickLinksSection(
    articles: List<HelpCenterArticleUIModel>,
    onHelpCenterArticleClicked: ((HelpCenterArticleUIModel) -> Unit),
) {
    // contentPadding uses the same dimension as the card's text inset, so at rest the first tile
    // lines up with the title, yet tiles can still scroll under the card edge. The gap between
    // tiles uses that value too.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = Dimens.smallPadding)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = Dimens.contentPadding)),
        contentPadding = PaddingValues(horizontal = dimensionResource(id = Dimens.contentPadding))
    ) {
        buildQuickLinksRow(articles, onHelpCenterArticleClicked)
    }
}

private fun LazyListScope.buildQuickLinksRow(
    articles: List<HelpCenterArticleUIModel>,
    onHelpCenterArticleClicked: (HelpCenterArticleUIModel) -> Unit,
) {
    // Items are addressed by index into articles, and the key lambda maps each index to the
    // article's title. LazyRow requires keys to be unique within the row, so titles must differ
    // from one another. A null contentType puts every tile into one reuse pool.
    items(
        count = articles.size,
        key = {
            articles[it].itemKey()
        },
        contentType = {
            null
        }
    ) { index ->
        renderQuickLinkItem(articles[index], onHelpCenterArticleClicked)
    }
}

/**
 * The key is the title alone, so keys stay stable only while titles stay unchanged.
 */
private fun HelpCenterArticleUIModel.itemKey() = title

@Composable
fun renderQuickLinkItem(
    article: HelpCenterArticleUIModel,
    onItemClicked: (HelpCenterArticleUIModel) -> Unit,
) {
    // clickable comes after background, so the tap target covers the full tinted tile area.
    Box(
        modifier = Modifier
            .width(190.dp)
            .height(100.dp)
            .background(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.shapes.small)
            .clickable { onItemClicked(article) },
        contentAlignment = Alignment.Center
    ) {
        // This two-argument padding uses contentPadding horizontally and smallPadding vertically
        // inside the tile.
        Column(
            modifier = Modifier
                .padding(
                    dimensionResource(id = Dimens.contentPadding),
                    dimensionResource(id = Dimens.smallPadding)
                )
                .fillMaxSize()
        ) {
            // The icon has a null content description, so accessibility services skip it and rely
            // on the title text that follows.
            Icon(
                imageVector = ImageVector.vectorResource(id = article.iconResId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            // weight(1f) gives this row all the height left below the 24 dp icon, and
            // CenterVertically centres the title within that space. The Text's own weight lets it
            // use the full remaining width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = article.title,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}
