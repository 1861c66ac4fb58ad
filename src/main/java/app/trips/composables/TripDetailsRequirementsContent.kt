/*
 * Shows a full-screen, themed requirements sheet for a trip, with one page per leg in a horizontal
 * pager. When there are several legs, a segmented tab row sits above the pager, and the selected
 * tab follows the pager's current page. Tapping a tab animates the pager to that page. Each page
 * shows the optional policy sections of the leg's first segment. A closing button forwards a
 * string to onUrlClicked.
 */
package app.trips.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.credits.AmenitiesSection
import app.credits.BoardingRequirementsSection
import app.credits.CustomDisclaimersSection
import app.credits.ExchangePoliciesSection
import app.credits.LuggageSection
import app.credits.RefundPoliciesSection
import app.credits.TitleAndSingleTextSection
import app.model2.LabelUIModel
import app.ui.components.Dimens
import com.raldevio.android.app.features.results.models.TripLegUIModel
import design.composables.DismissAction
import design.composables.ThemedElevatedButton
import design.composables.ThemedSegmentedButton
import design.composables.ThemedTopBar
import kotlinx.coroutines.launch
import theme.AppTheme

@Composable
fun TripDetailsRequirementsContent(
    tripLegs: List<TripLegUIModel>,
    title: String? = null,
    onUrlClicked: (url: String) -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The scope is created outside the Scaffold so tab clicks can launch the suspending page
    // animation from ordinary click callbacks.
    val coroutineScope = rememberCoroutineScope()

    AppTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                ThemedTopBar(
                    title = stringResource(R.string.requirements_title),
                    navigationIcon = DismissAction.CLOSE,
                    onNavigationClick = onCloseClicked,
                )
            },
        ) { paddingValues ->
            val pagerState: PagerState = rememberPagerState(pageCount = { tripLegs.size })

            Column(modifier = Modifier.padding(paddingValues)) {
                // Tabs appear only for two or more legs. A single leg shows its page directly,
                // with no selector.
                if (tripLegs.size > 1) {
                    SingleChoiceSegmentedButtonRow(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = dimensionResource(Dimens.screenPadding))
                                .padding(
                                    top = dimensionResource(Dimens.sectionSpacing),
                                ),
                    ) {
                        // Only the index is used, so labels depend on position alone. With three
                        // legs, tab 0 reads first_leg_tab and tabs 1 and 2 both read next_leg_tab.
                        tripLegs.forEachIndexed { index, _ ->
                            val leg =
                                if (index == 0) {
                                    stringResource(R.string.first_leg_tab)
                                } else {
                                    stringResource(R.string.next_leg_tab)
                                }

                            // Selection is derived from pagerState.currentPage rather than stored
                            // separately, so swiping the pager also moves the highlighted tab.
                            ThemedSegmentedButton(
                                selected = pagerState.currentPage == index,
                                onClick = {
                                    coroutineScope.launch {
                                        // animateScrollToPage is a suspend function, which is why
                                        // it runs inside coroutineScope.launch.
                                        pagerState.animateScrollToPage(index)
                                    }
                                },
                                shape = SegmentedButtonDefaults.itemShape(index = index, count = tripLegs.size),
                                label = {
                                    Text(text = leg)
                                },
                            )
                        }
                    }
                }

                // The 2.dp top gap is applied only when the tab row above is shown.
                // beyondViewportPageCount = 1 keeps one page on each side of the visible page
                // composed, ready to slide in.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.padding(top = if (tripLegs.size > 1) 2.dp else 0.dp),
                    beyondViewportPageCount = 1,
                ) { page ->
                    TripLegDetails(tripLegs[page], title, onUrlClicked)
                }
            }
        }
    }
}

@Composable
private fun TripLegDetails(
    model: TripLegUIModel,
    title: String?,
    onUrlClicked: (url: String) -> Unit,
) {
    // Each page remembers its own scroll state, so the scroll position is kept per leg.
    val scrollState = rememberScrollState()
    // first() throws on an empty list, so every leg must carry at least one segment. Later
    // segments of the leg are not shown.
    val segment = model.segments.first()

    // An explicit title wins. Otherwise the first segment's additionalRequirementsUrl is used, and
    // this value is what the bottom button passes to onUrlClicked.
    val currentTitle = title ?: segment.boardingRequirements.additionalRequirementsUrl

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier =
                Modifier
                    .padding(horizontal = dimensionResource(Dimens.screenPadding))
                    .align(Alignment.TopCenter)
                    .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.itemSpacing)),
            horizontalAlignment = Alignment.Start,
        ) {
            // This zero-height spacer still receives the spacedBy gap, so the first visible
            // section starts one itemSpacing below the top.
            Spacer(modifier = Modifier.height(0.dp))
            segment.classAndFare?.let { classAndFare ->
                val label = stringResource(R.string.class_and_fare_title)
                TitleAndSingleTextSection(title = label, value = classAndFare)
            }

            // The disclaimer section is skipped when the wrapper is null, when its list is null,
            // or when the list is empty.
            segment.customDisclaimers?.let { disclaimers ->
                if (!disclaimers.disclaimers.isNullOrEmpty()) {
                    CustomDisclaimersSection(disclaimers)
                }
            }

            if (segment.amenities.isNotEmpty()) {
                AmenitiesSection(segment.amenities)
            }

            if (segment.refundPolicies.isNotEmpty()) {
                RefundPoliciesSection(segment.refundPolicies)
            }

            if (segment.exchangePolicies.isNotEmpty()) {
                ExchangePoliciesSection(segment.exchangePolicies)
            }

            // The luggage section depends on hasBags() rather than on a collection size.
            if (segment.luggagePolicy.hasBags()) {
                LuggageSection(segment.luggagePolicy)
            }

            if (segment.boardingRequirements.requirements.isNotEmpty()) {
                // Only LabelUIModel entries pass through; requirements of any other type are
                // dropped before rendering.
                BoardingRequirementsSection(
                    segment.boardingRequirements.requirements.filterIsInstance<LabelUIModel>(),
                    null,
                    onUrlClicked,
                )
            }

            // Adds fixed space between the last section and the button.
            Spacer(modifier = Modifier.height(dimensionResource(Dimens.spacingSmall)))

            // A null, empty or whitespace-only value hides the button, so onUrlClicked never
            // receives a blank string from here.
            if (!currentTitle.isNullOrBlank()) {
                ThemedElevatedButton(
                    onClick = {
                        onUrlClicked(currentTitle)
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(dimensionResource(Dimens.spacingSmall)),
                    content = requirementsPreview,
                )
            }
        }
    }
}
