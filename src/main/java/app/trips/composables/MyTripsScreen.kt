/*
 * Renders the trips screen in Jetpack Compose from the observable values held by MyTripsState and
 * NotificationsBannerState. MyTripsScreen maps the view-state LiveData to a login state, and
 * AnimatedContent switches between three branches: a loading indicator, a logged-out prompt, or a
 * pull-to-refresh list of trips. TripsLoggedInSection builds that list from top to bottom: a
 * notifications banner, upcoming trip cards, past trips grouped by year, a load-more control and a
 * footer with two linked actions. Upcoming cards and past rows both use TripsDataContent for their
 * route, date and passenger line, and they load images through Coil requests sized to the space
 * the image fills. User actions leave the screen only through callbacks taken from the two state
 * holders.
 */
package app.trips.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.SingletonImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.placeholder
import coil3.size.Scale
import com.raldevio.android.app.features.trips.VisibilityState as LoadMoreState
import com.raldevio.android.app.features.trips.MyTripsState
import com.raldevio.android.app.features.trips.TripsViewModel
import com.raldevio.android.app.features.trips.models.PurchaseListItemUIModel
import common.NotificationsBanner
import components.SnackbarEffect as ShowSnackbarEffect
import design.composables.ThemedSnackbarHost
import components.BadgedCard
import components.CardBadge
import design.composables.TripPlaceholder as ImagePlaceholder
import components.LoadingIndicator
import design.composables.ThemedFilledButton as PrimaryButton
import components.SecondaryButton
import app.ui.components.ThemedIcon
import design.composables.ThemedTextButton
import design.composables.ThemedPullToRefreshBox
import components.TripRouteLayout
import design.composables.annotatedStringResource
import designsystem.R as DesignR
import app.ui.extensions.DisclaimerText.resizedImageUrl as imageUrlWithDimensions
import app.ui.extensions.DisclaimerText.resizedImageUrl as imageUrlWithSize
import kotlinx.coroutines.launch
import localization.R
import notifications.NotificationsBannerState
import placeholders.ShimmerPlaceholder
import theme.AppTheme
import tokens.ColorToken
import app.trips.composables.LoginState as LogInState
import app.trips.composables.MyTripsTag as TripsTestTag

/**
 * Collects every observable input once, at the top. The screen then passes State objects, not
 * plain values, down to the list, so a change to the banner or load-more state is read where it is
 * drawn.
 */
@Composable
fun MyTripsScreen(
    myTripsState: MyTripsState,
    notificationsBannerState: NotificationsBannerState,
) {
    // Kept across recompositions, and shared by the Scaffold's snackbar host and the snackbar
    // effect below.
    val snackbarHostState = remember { SnackbarHostState() }
    // No initial value is given, so this is null until the LiveData first emits. A null value
    // falls into the else branch below and shows the loading indicator.
    val tripsState = myTripsState.viewState.observeAsState()
    // Starts as false, so the banner stays hidden until the flow emits. Collection pauses while
    // the lifecycle is below STARTED.
    val showNotificationsBanner = notificationsBannerState.showBanner.collectAsStateWithLifecycle(false)
    // Starts as Hidden, so the load-more item draws only its bottom padding until the LiveData
    // supplies a value.
    val loadMoreState = (myTripsState.loadMoreButtonState as LiveData<LoadMoreState>).observeAsState(LoadMoreState.Hidden)
    // The scope is bound to this composition, so a refresh launched from it is cancelled if the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Reset whenever a new trips state arrives
    var isRefreshing by remember(tripsState.value) {
        // The initial value is the isLoading flag of a UserTripsData. Any other variant, or null,
        // gives false. Example: a pull sets the flag to true; the next emitted UserTripsData with
        // isLoading false changes the remember key, which rebuilds the flag as false and stops the
        // indicator.
        mutableStateOf((tripsState.value as? TripsViewModel.TripsViewState.UserTripsData)?.isLoading ?: false)
    }
    // The flag is set before launching so the indicator shows at once, without waiting for a new
    // state. onRefresh runs inside the coroutine, so it may suspend.
    val onRefresh: () -> Unit = {
        isRefreshing = true
        coroutineScope.launch { myTripsState.onRefresh() }
    }
    // The snackbar text starts as an empty string until the LiveData emits. The dismiss callback
    // is passed through unchanged.
    ShowSnackbarEffect(
        snackbarHostState,
        (myTripsState.snackbarState as LiveData<String>).observeAsState(""),
        myTripsState.onSnackbarDismissed,
    )
    // derivedStateOf reads tripsState inside, so the result changes only when the login category
    // changes. Two successive UserTripsData values both stay LOGGED_IN and do not restart the
    // AnimatedContent transition.
    val currentLogInState by remember {
        derivedStateOf {
            when (tripsState.value) {
                is TripsViewModel.TripsViewState.UserTripsData -> LogInState.LOGGED_IN
                is TripsViewModel.TripsViewState.UserLoggedOut -> LogInState.LOGGED_OUT
                else -> LogInState.LOADING
            }
        }
    }
    AppTheme {
        // The container is transparent, so whatever AppTheme or the host draws behind the Scaffold
        // stays visible.
        Scaffold(
            snackbarHost = { ThemedSnackbarHost(snackbarHostState) },
            containerColor = Color.Transparent,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = dimensionResource(DesignR.dimen.spacing_small))
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Center,
            ) {
                // A transition runs only when currentLogInState changes, and each branch receives
                // the target value it was composed for.
                AnimatedContent(
                    targetState = currentLogInState,
                    label = "Login state animation - Trips",
                ) { logInState ->
                    when (logInState) {
                        // Pull-to-refresh exists only in the logged-in branch, and it is driven by
                        // the local isRefreshing flag and onRefresh above.
                        LogInState.LOGGED_IN -> ThemedPullToRefreshBox(
                            isRefreshing = isRefreshing,
                            onRefresh = onRefresh,
                        ) {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // LOGGED_IN is derived only from a UserTripsData value, but
                                // AnimatedContent keeps this content composed while it leaves,
                                // when tripsState already holds another variant: it shows the last
                                // UserTripsData it had.
                                val tripsData = remember { mutableStateOf(tripsState.value as TripsViewModel.TripsViewState.UserTripsData) }
                                (tripsState.value as? TripsViewModel.TripsViewState.UserTripsData)?.let { tripsData.value = it }
                                // The remembered tripsData is passed here, never the current
                                // state, so the list can still render while this branch animates
                                // out.
                                TripsLoggedInSection(
                                    tripsData.value,
                                    loadMoreState,
                                    notificationsBannerState,
                                    showNotificationsBanner,
                                    myTripsState.onTripClicked,
                                    myTripsState.onBookYourNextTripClicked,
                                    myTripsState.onHelpCenterClicked,
                                    myTripsState.onContactUsClicked,
                                    myTripsState.onLoadMoreTrips,
                                )
                            }
                        }

                        // The logged-out state is read once per composition, and it falls back to
                        // Default when its value is null.
                        LogInState.LOGGED_OUT -> TripsLoggedOutSection(
                            onCreateAccountClicked = myTripsState.onCreateAccountClicked,
                            onSignInClicked = myTripsState.onSignInClicked,
                            loggedOutState = myTripsState.loggedOutState.value
                                ?: TripsViewModel.LoggedOutState.Default,
                        )

                        else -> Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Shown for a null view state and for any variant other than
                            // UserTripsData or UserLoggedOut.
                            LoadingIndicator()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The signature matches the key lambda of itemsIndexed. The index is ignored, so each card is
 * keyed by purchaseId and keeps its identity when the list shifts. Lazy list keys must be unique
 * across the whole LazyColumn.
 */
private fun purchaseKey(index: Int, purchase: PurchaseListItemUIModel): Any = purchase.purchaseId

/**
 * Keys past rows by purchaseId in the same way. These keys share the LazyColumn with the year keys
 * and the fixed string keys, so the uniqueness rule covers all of them.
 */
private fun purchaseKeyForPast(index: Int, purchase: PurchaseListItemUIModel): Any = purchase.purchaseId

/**
 * Shown in place of the year groups when there are no past trips but upcoming trips exist. The
 * test tag lets UI tests locate it.
 */
@Composable
private fun EmptyPastTripsView() {
    Surface(
        modifier = Modifier
            .testTag(TripsTestTag.EmptyPastTrips.tag)
            .fillMaxWidth()
            .padding(top = dimensionResource(DesignR.dimen.spacing_medium)),
        shape = MaterialTheme.shapes.extraLarge,
    ) {
        Text(
            text = stringResource(R.string.trips_empty_past_title),
            modifier = Modifier.padding(dimensionResource(DesignR.dimen.spacing_medium)),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Shown when there are no upcoming trips. onClick comes from onBookYourNextTripClicked, and the
 * illustration is decorative with a null description.
 */
@Composable
private fun EmptyUpcomingTripsView(onClick: () -> Unit) {
    Surface(shape = MaterialTheme.shapes.extraLarge) {
        Column(
            modifier = Modifier
                .padding(dimensionResource(DesignR.dimen.spacing_medium))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.spacing_medium)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.spacing_xxsmall)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.trips_empty_upcoming_title),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Image(
                painter = painterResource(DesignR.drawable.illustration_trips_empty),
                contentDescription = null,
            )
            PrimaryButton(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(R.string.trips_search_trips))
            }
        }
    }
}

/**
 * Emits items in a fixed order, and some items are conditional. Example: no upcoming and no past
 * trips gives banner, title, noUpcoming, LoadMoreTrips, footer. Two upcoming and no past trips
 * gives banner, title, two cards, PastTrips, noPastTrips, LoadMoreTrips, footer.
 */
@Composable
private fun TripsLoggedInSection(
    userTripsData: TripsViewModel.TripsViewState.UserTripsData,
    loadMoreState: State<LoadMoreState>,
    notificationsBannerState: NotificationsBannerState,
    showNotificationsBanner: State<Boolean>,
    onTripClick: (PurchaseListItemUIModel) -> Unit,
    onSearchTripsClick: () -> Unit,
    onHelpCenterClick: () -> Unit,
    onContactUsClick: () -> Unit,
    onLoadMoreClick: () -> Unit,
) {
    // One spacing value is used both above the past-trips header and between year groups.
    val sectionSpacing = dimensionResource(DesignR.dimen.spacing_xlarge)
    LazyColumn(modifier = Modifier.testTag(TripsTestTag.LazyColumn.tag)) {
        // The banner always occupies a list slot. Its visibility is decided inside
        // NotificationsBanner from the State it receives.
        item(key = "NotificationBanner") {
            Column {
                Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.spacing_large)))
                NotificationsBanner(
                    showNotificationsBanner,
                    notificationsBannerState.onEnableNotificationsClick,
                    notificationsBannerState.onDismissClick,
                    Modifier.padding(horizontal = dimensionResource(DesignR.dimen.spacing_default)),
                )
                // The gap below the banner is added only while it shows, so a hidden banner leaves
                // just the top spacer.
                if (showNotificationsBanner.value) {
                    Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.spacing_medium)))
                }
            }
        }
        item(key = "UpcomingTripsTitle") {
            Text(
                text = stringResource(R.string.trips_upcoming_trips_title),
                modifier = Modifier.padding(dimensionResource(DesignR.dimen.spacing_medium)),
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // An empty upcoming list gets its own item instead of cards. Its button leads to the trip
        // search callback.
        if (userTripsData.upcomingTrips.isEmpty()) {
            item(key = "noUpcoming") {
                EmptyUpcomingTripsView(onSearchTripsClick)
            }
        }
        // One card per upcoming purchase, keyed by purchaseId. A click passes the whole purchase
        // model back.
        itemsIndexed(userTripsData.upcomingTrips, key = ::purchaseKey) { _, purchase ->
            UpcomingTripItem(
                origin = purchase.origin,
                destination = purchase.destination,
                date = purchase.formattedDate,
                count = purchase.passengerCount,
                providerLogoUrl = purchase.imageUrl,
                isRoundTrip = purchase.isRoundtrip,
                label = purchase.dateCountdown,
                isCancelled = purchase.isCancelled,
                onClick = { onTripClick(purchase) },
            )
        }
        // The past section appears whenever either list has trips. When both lists are empty it is
        // left out entirely, so the empty upcoming view is not followed by an empty past view.
        if (userTripsData.upcomingTrips.isNotEmpty() || userTripsData.pastTrips.isNotEmpty()) {
            item(key = "PastTrips") {
                Text(
                    text = stringResource(R.string.trips_past_trips_title),
                    modifier = Modifier.padding(
                        start = dimensionResource(DesignR.dimen.spacing_medium),
                        top = sectionSpacing,
                        end = dimensionResource(DesignR.dimen.spacing_medium),
                        bottom = dimensionResource(DesignR.dimen.spacing_xsmall),
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            if (userTripsData.pastTrips.isNotEmpty()) {
                // Past trips are grouped by year, each group headed by its year
                userTripsData.pastTrips.keys.forEachIndexed { yearIndex, year ->
                    item(key = year) {
                        // The first year gets no top padding, because the PastTrips header above
                        // it already carries sectionSpacing. Later years get sectionSpacing to
                        // separate the groups. Years appear in the map's key iteration order.
                        Text(
                            text = year.toString(),
                            modifier = Modifier.padding(
                                start = dimensionResource(DesignR.dimen.spacing_medium),
                                top = if (yearIndex > 0) sectionSpacing else 0.dp,
                                bottom = dimensionResource(DesignR.dimen.spacing_medium),
                            ),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.titleSmall,
                        )
                    }
                    // The key comes from the same map's key set, so the lookup finds an entry.
                    val yearTrips = userTripsData.pastTrips[year]!!
                    // Example: three trips in a year give lastIndex 2, so dividers follow only
                    // rows 0 and 1. An empty list gives -1 and emits no rows.
                    val lastIndex = yearTrips.size - 1
                    itemsIndexed(yearTrips, key = ::purchaseKeyForPast) { index, purchase ->
                        PastTripItem(
                            originText = purchase.origin,
                            destinationText = purchase.destination,
                            dateText = purchase.formattedDate,
                            count = purchase.passengerCount,
                            providerLogoUrl = purchase.imageUrl,
                            isRoundTrip = purchase.isRoundtrip,
                            isCancelled = purchase.isCancelled,
                            onClick = { onTripClick(purchase) },
                        )
                        if (index < lastIndex) {
                            HorizontalDivider()
                        }
                    }
                }
            } else {
                // Shown only when upcoming trips exist but past trips do not.
                item(key = "noPastTrips") {
                    EmptyPastTripsView()
                }
            }
        }
        // Always present. When the state is hidden, it still contributes its bottom padding before
        // the footer.
        item(key = "LoadMoreTrips") {
            LoadMoreButtonItem(
                loadMoreState,
                onLoadMoreClick,
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = sectionSpacing),
            )
        }
        item(key = "footer") {
            // The annotated string keeps the resource's annotations, and the click handler below
            // depends on them.
            val footerText = annotatedStringResource(R.string.trips_footer)
            // onClick receives the character offset of the tap. A tap outside any annotation, or
            // on an annotation with another tag, does nothing.
            ClickableText(
                text = footerText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(DesignR.dimen.spacing_xxlarge)),
                style = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                ),
                onClick = { offset ->
                    // The footer text carries annotations marking its clickable links
                    footerText.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                        when (annotation.tag) {
                            "help_center" -> onHelpCenterClick()
                            "contact_us" -> onContactUsClick()
                        }
                    }
                },
            )
        }
    }
}

/**
 * Shown when the view state is UserLoggedOut. The two buttons call the account-creation and
 * sign-in callbacks unchanged.
 */
@Composable
private fun TripsLoggedOutSection(
    onCreateAccountClicked: () -> Unit,
    onSignInClicked: () -> Unit,
    loggedOutState: TripsViewModel.LoggedOutState,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(DesignR.dimen.spacing_large)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(DesignR.drawable.illustration_trips_empty),
            contentDescription = null,
        )
        Text(
            text = stringResource(R.string.trips_logged_out_title),
            modifier = Modifier.padding(top = dimensionResource(DesignR.dimen.spacing_medium)),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        // Only a previous user gets a subtitle. The Default state shows the title and buttons
        // alone.
        if (loggedOutState is TripsViewModel.LoggedOutState.PreviousUser) {
            // A non-null userName is formatted into the named subtitle. A null name falls back to
            // the generic subtitle.
            val subtitle = loggedOutState.userName?.let {
                stringResource(R.string.trips_logged_out_subtitle_with_name, it)
            } ?: stringResource(R.string.trips_logged_out_subtitle)
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = dimensionResource(DesignR.dimen.spacing_default)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
        PrimaryButton(
            onClick = onCreateAccountClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DesignR.dimen.spacing_xxlarge)),
        ) {
            Text(text = stringResource(R.string.trips_create_account))
        }
        SecondaryButton(
            onClick = onSignInClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DesignR.dimen.spacing_button)),
        ) {
            Text(text = stringResource(R.string.trips_sign_in))
        }
    }
}

/**
 * A clickable card with a full-width image, an optional badge, and the route details centred
 * below.
 */
@Composable
private fun UpcomingTripItem(
    origin: String,
    destination: String,
    date: String,
    count: Short,
    modifier: Modifier = Modifier,
    providerLogoUrl: String? = null,
    isRoundTrip: Boolean = false,
    label: String? = null,
    isCancelled: Boolean,
    onClick: () -> Unit,
) {
    // A null or empty URL falls back to a bundled drawable, so every card has an image source.
    val imageModel: Any = if (!providerLogoUrl.isNullOrEmpty()) {
        providerLogoUrl
    } else {
        DesignR.drawable.image_destination_default
    }
    // No badge only when the trip is active and has no label. Example: active with label set gives
    // a surface-variant badge; cancelled with label null still gives an error-coloured badge.
    val badge = if (!isCancelled && label.isNullOrEmpty()) {
        null
    } else {
        CardBadge(
            if (isCancelled) ColorToken.ERROR_CONTAINER else ColorToken.SURFACE_VARIANT,
            if (isCancelled) ColorToken.ON_ERROR_CONTAINER else ColorToken.ON_PRIMARY_CONTAINER,
        )
    }
    // For a cancelled trip the cancelled text replaces any countdown label.
    val badgeText = if (isCancelled) stringResource(R.string.trips_cancelled_badge) else label
    // Clipping comes before clickable, so the touch area and ripple follow the rounded shape.
    BadgedCard(
        modifier = modifier
            .clip(MaterialTheme.shapes.extraLarge)
            .clickable { onClick() },
        badge = badge,
        badgeText = badgeText,
        elevation = 2.dp,
        cornerSize = MaterialTheme.shapes.extraLarge.topStart,
        badgeCornerSize = MaterialTheme.shapes.extraLarge.topStart,
    ) {
        val imageHeight = 132.dp
        val imageHeightPx = with(LocalDensity.current) { imageHeight.toPx() }
        // The width is the full screen width, not the card width. Example: screenWidthDp 360 at
        // density 2.0 gives 720 px, and the 132dp height gives 264 px.
        val imageWidthPx = with(LocalDensity.current) {
            LocalConfiguration.current.screenWidthDp.dp.toPx()
        }.toInt()
        // Remote images are requested at the size they are drawn
        val sizedImageModel = if (imageModel is String) {
            // Only string models are rewritten with the pixel size. The drawable fallback is
            // passed through as is.
            imageUrlWithDimensions(imageModel, imageWidthPx, imageHeightPx.toInt())
        } else {
            imageModel
        }
        // The decoder is asked for the same pixel size with FILL scaling. A placeholder drawable
        // and a crossfade cover the time until the image arrives.
        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(sizedImageModel)
                .size(imageWidthPx, imageHeightPx.toInt())
                .scale(Scale.FILL)
                .placeholder(DesignR.drawable.image_placeholder)
                .crossfade(true)
                .build()
        )
        val painterState by painter.state.collectAsState()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(imageHeight),
        ) {
            // The shimmer replaces the image only while loading. Every other painter state,
            // including an error, draws the painter.
            if (painterState is AsyncImagePainter.State.Loading) {
                ShimmerPlaceholder(Modifier.fillMaxSize())
            } else {
                Image(
                    painter = painter,
                    contentDescription = stringResource(R.string.trips_destination_image_content_description),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // The details panel starts 92dp down the content, which is 40dp less than the image
        // height, and draws its own surface background with rounded corners.
        Column(
            modifier = Modifier
                .padding(top = 92.dp)
                .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.extraLarge)
                .padding(
                    horizontal = dimensionResource(DesignR.dimen.spacing_card),
                    vertical = dimensionResource(DesignR.dimen.spacing_medium),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // true selects the centred layout used for upcoming cards.
            TripsDataContent(origin, destination, date, count, isRoundTrip, true)
        }
    }
}

/**
 * A compact row for a past trip: a 56dp thumbnail followed by the trip details.
 */
@Composable
fun PastTripItem(
    originText: String,
    destinationText: String,
    dateText: String,
    count: Short,
    providerLogoUrl: String?,
    modifier: Modifier = Modifier,
    isRoundTrip: Boolean = false,
    isCancelled: Boolean = false,
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so the padded area also responds to taps.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(dimensionResource(DesignR.dimen.spacing_item)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.spacing_item)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val imageSize = 56.dp
        // Example: 56dp at density 3.0 gives 168 px, used for both the URL size and the request
        // size.
        val imageSizePx = with(LocalDensity.current) { imageSize.toPx() }.toInt()
        // The nullable URL is passed on directly. There is no bundled-drawable fallback here,
        // unlike upcoming cards.
        val imageUrl = imageUrlWithSize(providerLogoUrl, imageSizePx, imageSizePx)
        // The image loader is given explicitly as the app-wide singleton. The single size argument
        // applies to both dimensions.
        val painter = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .size(imageSizePx)
                .scale(Scale.FILL)
                .build(),
            imageLoader = SingletonImageLoader.get(LocalContext.current),
        )
        // The image is drawn only after a successful load. Empty, loading and error states all
        // show the placeholder at the same size.
        if (painter.state.collectAsState().value is AsyncImagePainter.State.Success) {
            Image(
                painter = painter,
                contentDescription = stringResource(R.string.trips_destination_image_content_description),
                modifier = Modifier
                    .size(imageSize)
                    .clip(MaterialTheme.shapes.medium)
                    .background(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.shapes.medium),
                contentScale = ContentScale.Crop,
                // Cancelled trips are shown in grayscale
                colorFilter = if (isCancelled) {
                    // A saturation of zero removes all colour, leaving only brightness.
                    ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
                } else {
                    null
                },
            )
        } else {
            ImagePlaceholder(Modifier.size(imageSize))
        }
        Column {
            // Cancelled rows get a text label above the route, followed by a small gap.
            if (isCancelled) {
                Text(
                    text = stringResource(R.string.cancelled),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.spacing_tiny)))
            }
            // false selects the start-aligned route and spread-out info row.
            TripsDataContent(originText, destinationText, dateText, count, isRoundTrip, false)
        }
    }
}

/**
 * Shared route, date and passenger layout. isUpcoming picks centred alignment for cards and
 * edge-to-edge spacing for rows.
 */
@Composable
private fun TripsDataContent(
    origin: String,
    destination: String,
    date: String,
    count: Short,
    isRoundTrip: Boolean,
    isUpcoming: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.spacing_tiny)),
    ) {
        // Origin and destination each wrap to at most two lines and are then ellipsised. The icon
        // between them shows round trip or one way.
        TripRouteLayout(
            origin = {
                Text(
                    text = origin,
                    modifier = Modifier.padding(end = dimensionResource(DesignR.dimen.spacing_tiny)),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium,
                )
            },
            icon = {
                ThemedIcon(
                    ImageVector.vectorResource(
                        if (isRoundTrip) DesignR.drawable.ic_round_trip else DesignR.drawable.ic_one_way
                    ),
                    null,
                    Modifier.size(16.dp),
                )
            },
            destination = {
                Text(
                    text = destination,
                    modifier = Modifier.padding(start = dimensionResource(DesignR.dimen.spacing_tiny)),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium,
                )
            },
            spacing = dimensionResource(DesignR.dimen.spacing_tiny),
            isCentered = isUpcoming,
        )
        // Centred for upcoming cards. For past rows, SpaceBetween spreads the four children across
        // the width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (isUpcoming) Arrangement.Center else Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ThemedIcon(
                ImageVector.vectorResource(DesignR.drawable.ic_calendar),
                stringResource(R.string.trips_date_content_description),
                Modifier.size(16.dp),
            )
            Text(
                text = date,
                modifier = Modifier.padding(start = dimensionResource(DesignR.dimen.spacing_xxsmall)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The plural icon is used only when count is above 1, so a count of 0 or 1 shows the
            // single-passenger icon.
            ThemedIcon(
                ImageVector.vectorResource(
                    if (count > 1) DesignR.drawable.ic_passengers else DesignR.drawable.ic_passenger
                ),
                stringResource(R.string.trips_passengers_content_description),
                Modifier
                    .padding(start = dimensionResource(DesignR.dimen.spacing_small))
                    .size(16.dp),
            )
            Text(
                text = count.toString(),
                modifier = Modifier.padding(start = dimensionResource(DesignR.dimen.spacing_xxsmall)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Renders the load-more control from its visibility state. Visible shows a button, Loading shows a
 * spinner, and any other state shows nothing inside the padded column.
 */
@Composable
private fun LoadMoreButtonItem(
    loadMoreState: State<LoadMoreState>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The state is read here, so a change recomposes only this list item.
        when (loadMoreState.value) {
            is LoadMoreState.Visible -> {
                // The same spacer height is used in the Visible and Loading cases, so the spinner
                // appears where the button was.
                Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.spacing_large)))
                ThemedTextButton(
                    onClick = onClick,
                    content = { Text(text = stringResource(R.string.trips_load_more)) },
                )
            }

            is LoadMoreState.Loading -> {
                Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.spacing_large)))
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                )
            }

            else -> {}
        }
    }
}
