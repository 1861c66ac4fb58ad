package app.checkout.seats

import androidx.compose.foundation.pager.PagerState

/**
 * Animates the pager to the given page, suspending until the scroll finishes.
 */
suspend fun ScrollToItemSuspendLambda(pagerState: PagerState, page: Int) { pagerState.animateScrollToPage(page) }
