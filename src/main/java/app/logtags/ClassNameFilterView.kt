/*
 * Shows a titled list of checkbox rows, one per class-name filter, fed by two LiveData maps keyed
 * by FilterType. ClassNameFilterView observes both maps as Compose state, and derived states
 * narrow each one to its FilterType.ClassName entries, so the list recomposes whenever either
 * LiveData emits. filterContent walks the narrowed states map, pairs each entry with its counter,
 * and hands one row at a time to FilterCheckboxItem. No filter changes here: a toggle is only
 * reported through onFilterStateUpdated, and the new value appears once the caller pushes an
 * updated map into filtersStates.
 */
package app.logtags

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.raldevio.android.app.features.results.ResultsFilterViewModel.FilterType
import app.di4.ResourceIds
import app.ui.components.Dimens
import theme.AppTheme

/**
 * Renders nothing until the states map has at least one class-name entry, and counters on their
 * own never make the section appear.
 */
@Composable
fun ClassNameFilterView(
    filtersStates: LiveData<Map<FilterType, Boolean>>,
    filtersCounters: LiveData<Map<FilterType, Int>>,
    onFilterStateUpdated: (FilterType.ClassName, Boolean) -> Unit
) {
    val filtersStatesState = filtersStates.observeAsState()
    val filtersCountersState = filtersCounters.observeAsState()

    // derivedStateOf tracks the .value reads made inside the helpers, so each filtered map is
    // rebuilt only when its LiveData emits, and remember keeps the same derived object across
    // recompositions.
    val classNameFilters = remember { derivedStateOf { classNameStatesOf(filtersStatesState) } }
    val classNameCounters = remember { derivedStateOf { classNameCountersOf(filtersCountersState) } }

    if (unwrapStateMap(classNameFilters).isNotEmpty()) {
        AppTheme {
            filterContent(
                states = classNameFilters,
                onFilterStateUpdated = onFilterStateUpdated,
                counters = classNameCounters
            )
        }
    }
}

private fun unwrapStates(
    state: State<Map<FilterType, Boolean>?>
): Map<FilterType, Boolean>? = state.value

private fun unwrapCounters(
    state: State<Map<FilterType, Int>?>
): Map<FilterType, Int>? = state.value

// Keeps only the class name filters; an unset value yields an empty map.
private fun classNameStatesOf(
    state: State<Map<FilterType, Boolean>?>
): Map<FilterType.ClassName, Boolean> {
    // observeAsState holds null while the LiveData has no value, and that case becomes an empty
    // map here.
    val entries = unwrapStates(state)?.entries ?: return emptyMap()
    return entries
        .filter { (type, _) -> type is FilterType.ClassName }
        .associate { (type, checked) -> type as FilterType.ClassName to checked }
}

private fun unwrapStateMap(
    state: State<Map<FilterType.ClassName, Boolean>>
): Map<FilterType.ClassName, Boolean> = state.value

private fun classNameCountersOf(
    state: State<Map<FilterType, Int>?>
): Map<FilterType.ClassName, Int> {
    // This is the same narrowing as classNameStatesOf, applied to the counter map, and a null map
    // again gives an empty result.
    val entries = unwrapCounters(state)?.entries ?: return emptyMap()
    return entries
        .filter { (type, _) -> type is FilterType.ClassName }
        .associate { (type, count) -> type as FilterType.ClassName to count }
}

private fun unwrapCounterMap(
    state: State<Map<FilterType.ClassName, Int>>
): Map<FilterType.ClassName, Int> = state.value

@Composable
private fun filterContent(
    states: State<Map<FilterType.ClassName, Boolean>>,
    onFilterStateUpdated: (FilterType.ClassName, Boolean) -> Unit,
    counters: State<Map<FilterType.ClassName, Int>>
) {
    val filterStates = unwrapStateMap(states)
    val filterCounters = unwrapCounterMap(counters)

    Column(
        modifier = Modifier
            .padding(top = dimensionResource(Dimens.sectionSpacing))
    ) {
        Text(
            text = stringResource(ResourceIds.classNameFilterTitle),
            modifier = Modifier.padding(horizontal = dimensionResource(Dimens.horizontalPadding)),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(
            modifier = Modifier.height(dimensionResource(Dimens.titleBottomSpacing))
        )

        // Rows follow the states map, so a class name that has a counter but no state entry gets
        // no row.
        for (entry in filterStates) {
            // A filter with no counter entry shows 0, for example "Foo (0)".
            val counter = filterCounters[entry.key] ?: 0
            FilterCheckboxItem(
                title = entry.key.className,
                checked = entry.value,
                count = counter,
                onCheckedChange = { checked ->
                    onFilterStateUpdated(entry.key, checked)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // A tap anywhere on the row reports the opposite of the current value,
                        // while the checkbox reports its own new value, so both paths send the
                        // same request. clickable comes before padding, so the padded edges can be
                        // tapped too.
                        onFilterStateUpdated(entry.key, !entry.value)
                    }
                    .padding(
                        start = dimensionResource(Dimens.horizontalPadding),
                        end = dimensionResource(Dimens.sectionSpacing)
                    )
                    .height(56.dp)
            )
        }
    }
}

@Composable
private fun FilterCheckboxItem(
    title: String,
    checked: Boolean,
    count: Int,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.itemSpacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) takes the width the checkbox leaves and keeps the checkbox at the row's end.
        // With count 3 the label reads "Foo (3)".
        Text(
            text = "$title ($count)",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}
