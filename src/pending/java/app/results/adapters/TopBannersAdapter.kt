package app.results.adapters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import adapters.SingleItemComposeRecyclerViewAdapter as ComposeItemAdapter
import app.logtags.showTopBanners
import app.model2.BannerType

class TopBannersAdapter(
    banners: List<BannerType> = emptyList(),
    private val onUrlRequested: (BannerType) -> Unit,
    private val onFullBannerButtonClicked: (BannerType) -> Unit,
    private val onBannerDismissed: (BannerType) -> Unit = { },
    private val onAnttBannerClicked: () -> Unit,
    visible: Boolean = false,
) : ComposeItemAdapter<List<BannerType>>(banners) {
    // The flag is held as Compose state, so showTopBanners recomposes when it changes, even if the
    // list stays the same.
    private val visibleState = mutableStateOf(visible)

    @Composable
    override fun ItemComposable(item: List<BannerType>) {
        showTopBanners(
            banners = item,
            onUrlRequested = onUrlRequested,
            onFullBannerButtonClicked = onFullBannerButtonClicked,
            onBannerDismissed = onBannerDismissed,
            onAnttBannerClicked = onAnttBannerClicked,
            visible = visibleState,
        )
    }

    // An empty banner list hides the item entirely.
    override fun isValidItem(item: List<BannerType>): Boolean {
        return item.isNotEmpty()
    }

    fun updateBanners(banners: List<BannerType>, isVisible: Boolean) {
        // Visibility is set before the banners are updated, so the new list is drawn with the
        // current flag.
        visibleState.value = isVisible
        setItem(banners)
    }
}
