/*
 * Shows a searchable, single-choice list inside a modal bottom sheet. SearchComponent keeps the
 * selected id, the selected label and the search query in remembered MutableState, filters options
 * by the query and passes these states to SearchSheetContent. SearchSheetContent draws a close
 * icon, a search field and one SearchComponentItem row per filtered option. Typing writes the
 * query, which triggers a new filter result; tapping a row stores its code and id in the shared
 * states and then calls onItemSelected. Color arguments are strings parsed with
 * android.graphics.Color.parseColor, and a null string falls back to an SdkTheme color.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import designsystem.text.BodyText
import designsystem.textfield.InputTextField

/**
 * Entry point for the sheet; selectedOptionId and selectedLabel only seed the local states on
 * first composition, so later changes to these arguments are not picked up while the sheet stays
 * composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchComponent(
    modifier: Modifier = Modifier,
    options: List<DropdownComponentItem>,
    selectedLabel: String? = null,
    selectedOptionId: String,
    fontFamily: FontFamily? = null,
    textColor: String? = null,
    placeholderColor: String? = null,
    backgroundColor: String? = null,
    onDismissRequest: () -> Unit,
    onItemSelected: (DropdownComponentItem) -> Unit
) {
    val context = LocalContext.current

    // Holds the chosen item's id; a row counts as selected only when this and the label state both
    // match it.
    val selectedOptionState = remember { mutableStateOf<String?>(selectedOptionId) }
    // Holds the chosen item's code, compared with DropdownComponentItem.code when marking the
    // selected row and when scrolling to it.
    val selectedLabelState = remember { mutableStateOf<String?>(selectedLabel) }
    
    val searchQueryState = remember { mutableStateOf("") }

    // Keyed on the current query, so the filter runs again only when the query text changes.
    val filteredOptions = remember(getSearchQuery(searchQueryState)) {
        options.filter { option ->
            val searchQuery = getSearchQuery(searchQueryState)
            // An option is kept if any of its three texts contains the query, ignoring case; for
            // example, the query "us" keeps an option whose code is "USD". An empty query keeps
            // every option.
            option.dropDownText.contains(searchQuery, ignoreCase = true) ||
                    option.searchText.contains(searchQuery, ignoreCase = true) ||
                    option.code.contains(searchQuery, ignoreCase = true)
        }
    }

    val listState = rememberLazyListState()
    // With more than five options the sheet skips the half-open state, so six options open at full
    // height while five can open partly expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = options.size > 5,
    )

    // Keyed on Unit, so it runs once when the sheet first appears, while the query is still empty
    // and the filtered list holds all options.
    LaunchedEffect(Unit) {
        val selectedIndex = filteredOptions.indexOfFirst {
            it.code == getSelectedLabel(selectedLabelState)
        }
        // indexOfFirst gives -1 when no option's code equals the stored label, and then no scroll
        // happens.
        if (selectedIndex >= 0) {
            listState.animateScrollToItem(selectedIndex, scrollOffset = 10)
        }
    }

    // A backgroundColor string that parseColor can't read throws instead of falling back; the
    // empty dragHandle removes the default handle.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier.navigationBarsPadding().imePadding().statusBarsPadding(),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = backgroundColor?.let { Color(android.graphics.Color.parseColor(it)) }
            ?: SdkTheme.colors.neutralW,
        dragHandle = {},
    ) {
        // The states are passed as MutableState so the content can write the query and selection
        // straight back into SearchComponent.
        SearchSheetContent(
            context = context,
            options = filteredOptions,
            textColor = textColor,
            fontFamily = fontFamily,
            placeholderColor = placeholderColor,
            selectedLabelState = selectedLabelState,
            selectedOptionState = selectedOptionState,
            searchQueryState = searchQueryState,
            listState = listState,
            onItemSelected = onItemSelected,
            onDismissRequest = onDismissRequest
        )
    }
}

/**
 * Renders the sheet body top to bottom: close row, search field, then the lazy list built from the
 * already filtered options.
 */
@Composable
private fun SearchSheetContent(
    context: android.content.Context,
    options: List<DropdownComponentItem>,
    textColor: String?,
    fontFamily: FontFamily?,
    placeholderColor: String?,
    selectedLabelState: MutableState<String?>,
    selectedOptionState: MutableState<String?>,
    searchQueryState: MutableState<String>,
    listState: LazyListState,
    onItemSelected: (DropdownComponentItem) -> Unit,
    onDismissRequest: () -> Unit
)  {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the close icon calls the same onDismissRequest the sheet uses for outside
            // taps and swipes.
            Image(
                painter = painterResource(id = DrawableIds.ic_close),
                contentDescription = "",
                modifier = Modifier.size(24.dp).clickable { onDismissRequest() }
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Each change to the field text goes into the query state, which makes SearchComponent
        // filter again and pass a new list to this function.
        InputTextField(
            modifier = Modifier.padding(horizontal = 16.dp),
            testTag = "search_text_field",
            placeholder = context.getString(StringIds.payment_search_copy),
            singleLine = true,
            leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
            fontFamily = fontFamily,
            textColor = textColor,
            placeholderColor = placeholderColor,
            onValueChange = { setSearchQuery(searchQueryState,it) },
            focusRequester = FocusRequester()
        )
        Spacer(modifier = Modifier.height(24.dp))
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            state = listState
        ) {
            // When the filter leaves nothing, a centered not-found message is the only item,
            // because items(options.size) then adds no rows.
            if (options.isEmpty()) {
                item {
                    BodyText(
                        text = context.getString(StringIds.payment_result_not_found),
                        modifier = Modifier.fillMaxWidth(),
                        color = textColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: 
                            SdkTheme.colors.neutralB,
                        fontFamily = fontFamily,
                        textAlign = TextAlign.Center
                    )
                }
            }
            items(options.size) { index ->
                val item = options[index]
                // Both id and code must match, so an item that shares only its code or only its id
                // with the selection is not highlighted.
                val isSelected = item.id == getSelectedOptionId(selectedOptionState) &&
                        item.code == getSelectedLabel(selectedLabelState)
                // The click handler writes the item's code into the label state and its id into
                // the option state before calling onItemSelected, so the highlight is already
                // updated when the caller reacts.
                SearchComponentItem(
                    item = item,
                    isSelected = isSelected,
                    fontFamily = fontFamily,
                    textColor = textColor,
                    secondaryTextColor = placeholderColor,
                    onItemSelected = { selectedItem ->
                    setSelectedOptionId(selectedLabelState,selectedItem.code)
                    selectedOptionState.value = selectedItem.id
                    onItemSelected(selectedItem)
                })
            }
        }

}

/**
 * Returns the current value of the option-id state.
 */
fun getSelectedOptionId(selectedOptionState: MutableState<String?>): String? {
    return readSelectedOptionId(selectedOptionState)
}

/**
 * Returns the current value of the label state.
 */
fun getSelectedLabel(selectedLabelState: MutableState<String?>): String? {
    return readSelectedLabel(selectedLabelState)
}

/**
 * Writes value into the label state passed in; the tap handler passes the label state and the
 * item's code.
 */
fun setSelectedOptionId(selectedLabelState: MutableState<String?>, value: String?) {
    writeSelectedOptionId(selectedLabelState, value)
}

/**
 * Reading the query here during composition subscribes the caller to changes in the query state.
 */
fun getSearchQuery(searchQueryState: MutableState<String>): String {
    return readSearchQuery(searchQueryState)
}

fun setSearchQuery(searchQueryState: MutableState<String>, value: String) {
    writeSearchQuery(searchQueryState, value)
}

private fun readSelectedOptionId(selectedOptionState: MutableState<String?>): String? {
    return selectedOptionState.value
}

private fun readSelectedLabel(selectedLabelState: MutableState<String?>): String? {
    return selectedLabelState.value
}

/**
 * Stores value into whichever state is given, which at its one call site is the label state.
 */
private fun writeSelectedOptionId(selectedLabelState: MutableState<String?>, value: String?) {
    selectedLabelState.value = value
}

private fun readSearchQuery(searchQueryState: MutableState<String>): String {
    return searchQueryState.value
}

private fun writeSearchQuery(searchQueryState: MutableState<String>, value: String) {
    searchQueryState.value = value
}

// Exposes test tags as resource ids for UI automation
@OptIn(ExperimentalComposeUiApi::class)
private fun Modifier.applySemantics(): Modifier = this.then(
    Modifier.semantics {
        // With this flag, the testTag set on each row, the item's code, can be found by UI
        // automation tools as a resource id.
        testTagsAsResourceId = true
    }
)

/**
 * Draws one option row; while selected it swaps to a filled dark background with light text and
 * hides its divider.
 */
@Composable
fun SearchComponentItem(
    item: DropdownComponentItem,
    isSelected: Boolean = false,
    fontFamily: FontFamily? = null,
    textColor: String? = null,
    secondaryTextColor: String? = null,
    onItemSelected: (DropdownComponentItem) -> Unit = {}
) {
    // Selection overrides any custom text color; otherwise textColor is parsed, or neutralB is
    // used when it is null.
    val text = if (isSelected) SdkTheme.colors.neutralW
    else textColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: 
        SdkTheme.colors.neutralB
    // Colors for the additionalData lines: placeholderColor from the caller, grey5 when null,
    // neutralW while selected.
    val secondaryText = if (isSelected) SdkTheme.colors.neutralW 
        else secondaryTextColor?.let { Color(android.graphics.Color.parseColor(it)) } ?: 
            SdkTheme.colors.grey5
    val background = if (isSelected) SdkTheme.colors.neutralB 
        else Color.Transparent
    // The extra 4.dp top padding separates the filled selected row from the row above, which no
    // longer has a divider drawn under it.
    val topPadding = if (isSelected) 4.dp else 0.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding)
            .background(color = background, shape = RoundedCornerShape(8.dp))
            .clickable { onItemSelected(item) }
            .then(Modifier.applySemantics())
            .testTag(item.code),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // The main line shows searchText, not dropDownText, although both are searched.
            Text(text = item.searchText, color = text, fontFamily = fontFamily)
            // Each additionalData entry is printed with toString on its own line, with a 12.dp gap
            // before it; null data adds nothing.
            item.additionalData?.forEach {
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = it.toString(), color = secondaryText, fontFamily = fontFamily)
            }
        }
        // Unselected rows end with a 1.dp divider; the selected row leaves it out so its rounded
        // background stands alone.
        if (!isSelected) {
            HorizontalDivider(thickness = 1.dp, color = SdkTheme.colors.grey2)
        }
    }
}
