/*
 * Shows a list of banners as the single item of a Compose-backed RecyclerView adapter and renders
 * it with ResultsTopBanners, passing the constructor callbacks straight through. Visibility is
 * kept apart from the list as Compose state, and setBanners updates that state before handing the
 * new list to setItem.
 */
package app.results.adapters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import adapters.SingleItemComposeRecyclerViewAdapter as ComposeItemAdapter
import app.logtags.ResultsTopBanners
import app.model2.BannerFilter
import app.model2.BannerModel
import app.model2.BannerType

class TopBannersAdapter(
    banners: List<BannerModel> = emptyList(),
    private val onUrlRequested: (String) -> Unit,
    private val onFullBannerButtonClicked: (BannerFilter?) -> Unit,
    private val onBannerDismissed: (BannerType) -> Unit = { },
    private val onAnttBannerClicked: () -> Unit,
    visible: Boolean = false,
) : ComposeItemAdapter<List<BannerModel>>(banners) {
    // The flag is held as Compose state, so ResultsTopBanners recomposes when it changes, even if the
    // list stays the same.
    private val visibleState = mutableStateOf(visible)

    @Composable
    override fun ItemComposable(item: List<BannerModel>) {
        // The State object itself is passed, not its value, so a later change made through
        // setBanners reaches the composable.
        ResultsTopBanners(
            banners = item,
            onUrlRequested = onUrlRequested,
            onFullBannerButtonClicked = onFullBannerButtonClicked,
            onDismissBanner = onBannerDismissed,
            onAnttBannerClicked = onAnttBannerClicked,
            visible = visibleState,
        )
    }

    // Only a non-empty banner list is reported to the base adapter as valid.
    override fun isValidItem(item: List<BannerModel>): Boolean {
        return item.isNotEmpty()
    }

    fun setBanners(banners: List<BannerModel>, isVisible: Boolean) {
        // Visibility is updated before the list, so the state is already current when setItem
        // receives the new banners.
        visibleState.value = isVisible
        setItem(banners)
    }
}
