/*
 * Renders a form dropdown that shows a label and the chosen option's text, and opens a search
 * picker when tapped. DropDownComponent holds the open flag and the chosen option in remembered
 * state. A tap on its row sets the flag, which composes SearchComponent; picking an item stores
 * it, passes it to onItemSelected and closes the picker. SingleDropDownComponent wraps that field
 * in a focusable, rounded, bordered box whose border color follows its own expanded parameter or
 * keyboard focus, then places ExpandIndicator beneath it.
 */
package ui.components

import theme.SdkTheme
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources2.DrawableIds
import app.settings2.SDKStyles

/**
 * Stacks the label and the chosen value in a weighted Box with a chevron at the end, and the whole
 * row is the tap target that opens the picker.
 */
@Composable
internal fun DropDownComponent(
    modifier: Modifier = Modifier,
    options: List<DropdownComponentItem>,
    selectedCode: String? = null,
    label: String? = null,
    testTag: String? = null,
    fontFamily: FontFamily? = null,
    valueColor: String? = null,
    labelColor: String? = null,
    style: SDKStyles? = null,
    onItemSelected: (DropdownComponentItem) -> Unit = {}
) {

    val context = LocalContext.current

    var expanded by remember { mutableStateOf(false) }

    // The first option whose code equals selectedCode becomes the selection, and a null
    // selectedCode or no match leaves nothing selected; because remember has no keys, later
    // changes to selectedCode or options do not reset it.
    var selectedOption by remember { mutableStateOf(options.find { it.code == selectedCode }) }

    // Once a value is shown, the label moves up and the value moves down
    val labelPadding by animateFloatAsState(targetValue = if ((selectedOption?.dropDownText?.length ?: 0) > 0) -7.0f else 0.0f, label = "")
    // All three animations switch on the same test, a non-empty dropDownText; once a value is
    // chosen the label slides to -7 dp while the value slides to +7 dp, pulling them apart
    // vertically.
    val dropDownPadding by animateFloatAsState(targetValue = if ((selectedOption?.dropDownText?.length ?: 0) > 0) 7.0f else 0.0f, label = "")

    // The label shrinks from 14 sp to 10 sp when lifted, and its lineHeight uses the same animated
    // value so its line box shrinks with the text.
    val labelTextSize by animateFloatAsState(targetValue = if ((selectedOption?.dropDownText?.length ?: 0) > 0) 10.0f else 14.0f, label = "")


    // The picker exists only while expanded is true; both dismissal and selection set it back to
    // false, which removes it from composition.
    if (expanded){
        // selectedLabel receives the option's code rather than its display text, and both values
        // are empty strings when nothing is selected.
        SearchComponent(
            options = options,
            selectedLabel = selectedOption?.code ?: "",
            selectedOptionId = (selectedOption?.id ?: ""),
            fontFamily = fontFamily,
            textColor = valueColor,
            placeholderColor = labelColor,
            onDismissRequest = { expanded = false },
            onItemSelected = { selectedItem ->
                selectedOption = selectedItem
                onItemSelected(selectedItem)
                expanded = false
            })
    }

    // Passing null for interactionSource and indication keeps the row clickable without a ripple;
    // a null testTag becomes an empty tag.
    Row (
        modifier = modifier
            .clickable(interactionSource = null, indication = null, onClick = { expanded = true })
            .semantics {
                // testTagsAsResourceId exposes the test tag as an Android resource id so UI
                // Automator style tools can find the row.
                testTagsAsResourceId = true
            }
            .testTag(testTag ?: ""),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // weight(1f) gives the text column all the width left over after the 16 dp chevron.
        Box(
            modifier = Modifier.weight(1f)
        ) {
            label?.let {
                Text(
                    text = label,
                    modifier = Modifier
                        .offset(y = labelPadding.dp),
                    color = if (labelColor != null) {
                        // android.graphics.Color.parseColor throws IllegalArgumentException for a
                        // string it cannot parse, so labelColor must be a format it accepts, such
                        // as "#RRGGBB".
                        Color( android.graphics.Color.parseColor( labelColor) )
                    } else {
                        SdkTheme.colors.grey5
                    },
                    fontSize = labelTextSize.sp,
                    fontFamily = fontFamily,
                    lineHeight = labelTextSize.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // With no selection this shows an empty string at zero offset, so only the label is
            // visible, centered at 14 sp.
            Text(
                text = selectedOption?.dropDownText ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(y = dropDownPadding.dp),
                color = if (valueColor != null) {
                    Color( android.graphics.Color.parseColor( valueColor) )
                } else {
                    SdkTheme.colors.primary1
                },
                fontSize = 14.sp,
                fontFamily = fontFamily,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }


        // The empty contentDescription marks the chevron as decorative, and its tint is always
        // grey5 whatever labelColor is.
        Image(
            painter = painterResource(id = DrawableIds.chevron_down_24),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(
                SdkTheme.colors.grey5
            )
        )
    }
}

/**
 * Frames DropDownComponent in a bordered box and shows ExpandIndicator below it; the selection
 * state stays inside the inner component.
 */
@Composable
fun SingleDropDownComponent(
    modifier: Modifier = Modifier,
    testTag: String? = null,
    options: List<DropdownComponentItem>,
    expanded: Boolean = false,
    indicatorTag: String? = null,
    selectedCode: String? = null,
    label: String? = null,
    fontFamily: FontFamily? = null,
    valueColor: String? = null,
    labelColor: String? = null,
    style: SDKStyles? = null,
    focusRequester: FocusRequester = FocusRequester(),
    onItemSelected: (DropdownComponentItem) -> Unit = {}
) {

    val context = LocalContext.current

    val interactionSource = remember { MutableInteractionSource() }
    // A remembered interaction source survives recomposition, and collectIsFocusedAsState turns
    // its focus events into a Boolean that recomposes the border.
    val chipSelected by interactionSource.collectIsFocusedAsState()

    Column(
        modifier = modifier
    ) {

        // The border is primary1 when the caller passes expanded = true or the box holds focus,
        // and grey3 otherwise.
        val boxColor =
            if (expanded) {
                SdkTheme.colors.primary1
            } else {
                if (chipSelected)
                    SdkTheme.colors.primary1
                else
                    SdkTheme.colors.grey3
            }

        // focusRequester must come before focusable so a caller's requester can move focus onto
        // this box; border and background share the 8 dp shape, and the 16 dp padding sits inside
        // both.
        Box(
            modifier = Modifier
                .focusRequester(focusRequester)
                .focusable(enabled = true, interactionSource = interactionSource)
                .border(
                    1.dp,
                    boxColor,
                    shape = RoundedCornerShape(8.dp),
                )
                .background(
                    color = SdkTheme.colors.neutralW,
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(16.dp)
        ) {

            DropDownComponent(
                options = options,
                selectedCode = selectedCode,
                label = label,
                testTag = testTag,
                fontFamily = fontFamily,
                valueColor = valueColor,
                labelColor = labelColor,
                style = style,
                onItemSelected = onItemSelected
            )
        }

        // The indicator gets the same expanded parameter as the border color, not the inner
        // component's open state.
        ExpandIndicator(
            expanded = expanded,
            indicatorTag = indicatorTag,
            fontFamily = fontFamily,
        )

    }

}
