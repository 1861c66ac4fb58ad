/*
 * Renders a horizontally scrollable row of date tabs driven by a LiveData of
 * DateTabsViewModel.DateTabsState. DateTabsView observes the LiveData, derives the selected index
 * and a visibility flag from the current state, and hands both to DateTabsViewContent, which draws
 * DateTabs only for a VisibleState. Each tab click passes through onTabSelected before it reaches
 * the caller's onDateClicked, and the whole tree is wrapped in AppTheme.
 */
package app.logtags

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import app.model2.DateTabUIModel
import com.raldevio.android.app.features.results.DateTabsViewModel
import theme.AppTheme
import app.logtags.SearchResultsLogTag as DateTabsTestTags

@Composable
private fun DateTabs(dateTabs: List<DateTabUIModel>, selectedIndex: Int, onDateClicked: (DateTabUIModel) -> Unit) {
    // A zero edgePadding lets the first tab start flush with the row's leading edge, while
    // selectedTabIndex sets where the row places its indicator.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier.testTag(DateTabsTestTags.DateTabsView.tag),
        edgePadding = 0.dp
    ) {
        DateTabItems(dateTabs, selectedIndex, onDateClicked)
    }
}

@Composable
private fun DateTabItems(dateTabs: List<DateTabUIModel>, selectedIndex: Int, onDateClicked: (DateTabUIModel) -> Unit) {
    // Selection is decided by list position, not by any field of the model, so this index must
    // line up with the one DateTabsView derives from isSelected.
    dateTabs.forEachIndexed { index, it ->
        Tab(
            selected = selectedIndex == index,
            onClick = {
                onTabSelected(selectedIndex, index, onDateClicked, it)
            }, modifier = Modifier.testTag(DateTabsTestTags.DateTabItem.tag),
            text = {
                DateTabItemLabel(it, selectedIndex, index)
            }
        )
    }
}

// Clicks on the tab that is already selected are ignored.
private fun onTabSelected(
    selectedIndex: Int,
    index: Int,
    onDateClicked: (DateTabUIModel) -> Unit,
    it: DateTabUIModel
) {
    if (selectedIndex != index) {
        onDateClicked(it)
    }
}

@Composable
private fun DateTabItemLabel(dateTabItem: DateTabUIModel, selectedIndex: Int, index: Int) {
    // The label joins the two fields with one space, so dayOfWeek "Mon" and dayOfMonth "12" give
    // "Mon 12". It stays on a single line and is ellipsized when it is too wide.
    Text(
        text = dateTabItem.dayOfWeek + " " + dateTabItem.dayOfMonth,
        color = if (selectedIndex == index) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant
        }, overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
fun DateTabsView(
    dateTabsState: LiveData<DateTabsViewModel.DateTabsState>,
    onDateClicked: (DateTabUIModel) -> Unit
) {
    val visibleState = dateTabsState.observeAsState()
    // Keyed on the current state value, so it is recomputed only when a new state arrives. For a
    // VisibleState it is the index of the first tab with isSelected set, so flags [false, true,
    // true] give 1. indexOfFirst yields -1 when no tab is flagged, and a null or non-visible state
    // falls back to 0.
    val selectedIndex = remember(visibleState.getVisibleState()) {
        when (val state = visibleState.getVisibleState()) {
            is DateTabsViewModel.DateTabsState.VisibleState -> {
                state.dateTabs.indexOfFirst { it.isSelected }
            }
            else -> 0
        }
    }

    // derivedStateOf reads the observed State inside its block, so the flag tracks value changes
    // and is true only for a VisibleState.
    val isVisibleState = remember(visibleState.getVisibleState()) {
        derivedStateOf { visibleState.isVisible() }
    }

    AppTheme {
        DateTabsViewContent(selectedIndex, onDateClicked, isVisibleState, visibleState)
    }
}

@Composable
private fun DateTabsViewContent(
    selectedIndex: Int,
    onDateClicked: (DateTabUIModel) -> Unit,
    isVisibleState: State<Boolean>,
    visibleState: State<DateTabsViewModel.DateTabsState?>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The cast below relies on this flag, which is true only while the current value is a
        // VisibleState.
        if (isVisibleState.isDateTabsShown()) {
            DateTabs(
                (visibleState.getVisibleState() as DateTabsViewModel.DateTabsState.VisibleState).dateTabs,
                selectedIndex,
                onDateClicked
            )
        }
    }
}

/**
 * Returns the observed value, which is null until the LiveData has emitted, because observeAsState
 * is called without an initial value.
 */
private fun State<DateTabsViewModel.DateTabsState?>.getVisibleState(): DateTabsViewModel.DateTabsState? {
    return value
}

private fun State<DateTabsViewModel.DateTabsState?>.isVisible(): Boolean {
    return getVisibleState() is DateTabsViewModel.DateTabsState.VisibleState
}

private fun State<Boolean>.isDateTabsShown(): Boolean {
    return this.value
}
