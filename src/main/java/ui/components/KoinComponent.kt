/*
 * Renders an opt-in block for Koin installments: a checkbox beside a terms sentence with two
 * links, an installment dropdown once a non-empty list is known, a shimmer placeholder, and an
 * error line driven by the view model's form validation state. KoinComponent keeps local copies of
 * the list and the terms flag in remembered state, and LaunchedEffects keyed on list and
 * termsAccepted refresh those copies from the parameters. Choices flow up through
 * onOptionSelected, and unchecking clears the installments and reports null. KoinInstallments
 * keeps its own dropdown selection, and KoinShimmer only draws grey bars.
 */
package ui.components

import theme.SdkTheme
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.valrenix.designsystem.components.shimmer.shimmer
import designsystem.error.ErrorText
import designsystem.text.BodyText
import app.resources.R
import app.sdk.SdkClient
import app.typography.SpanStyles
import checkout.InstallmentsViewModel
import ui.components.DropdownComponentItem as Checkout

@Composable
internal fun KoinComponent(
    list: List<Checkout>? = null,
    viewModel: InstallmentsViewModel,
    termsAccepted: Boolean = false,
    isKoinChecked: Boolean = false,
    selected: Checkout? = null,
    onCheckedChange: (Boolean) -> Unit,
    onOptionSelected: (Checkout?) -> Unit
) {
    // Collected as state so the ErrorText at the bottom recomposes whenever isKoinValid or
    // koinError changes.
    val state by viewModel.formValidationState.collectAsState()
    // Seeded from list on first composition and refreshed by the list-keyed effect; unchecking
    // sets it to null, which removes the dropdown.
    val installments =
        remember { mutableStateOf(list) }
    val context = LocalContext.current
    // styles may be null, so each fontFamily use goes through a safe call and passes null when no
    // styles are configured.
    val styles = SdkClient.getInstance(context).config.styles
    val isChecked = remember { mutableStateOf(isKoinChecked) }
    // Controls the shimmer's visibility; it follows termsAccepted and is forced false when the box
    // is unchecked.
    val termsChecked = remember { mutableStateOf(termsAccepted) }
    
    // Bold variant of the base span style, shared by both linked phrases.
    val linkTextStyle = SpanStyles.base().copy(
        fontWeight = FontWeight.Bold,
        fontFamily = styles?.fontFamily
    )
    val termsUrl = "https://www.koin.com.br/politica-de-privacidade/"
    // Joins five string resources: parts 1, 3 and 5 use the base style, while parts 2 and 4 use
    // linkTextStyle and sit inside a URL annotation, so tapping either opens termsUrl. Explicit
    // spaces separate the parts.
    val text = buildAnnotatedString {
        withStyle(SpanStyles.base().copy(fontFamily = styles?.fontFamily)) {
            append(context.getString(R.string.koin_terms_part_1))
        }
        append(" ")
        withStyle(linkTextStyle) {
            withLink(LinkAnnotation.Url(
                url = termsUrl,
            )) {
                append(context.getString(R.string.koin_terms_part_2))
            }
        }
        withStyle(SpanStyles.base().copy(fontFamily = styles?.fontFamily)) {
            append(" ")
            append(context.getString(R.string.koin_terms_part_3))
        }
        append(" ")
        withStyle(linkTextStyle) {
            withLink(LinkAnnotation.Url(
                url = termsUrl,
            )) {
                append(context.getString(R.string.koin_terms_part_4))
            }
        }
        withStyle(SpanStyles.base().copy(fontFamily = styles?.fontFamily)) {
            append(" ")
            append(context.getString(R.string.koin_terms_part_5))
        }
    }
    
    // Selects the given option, or else the first installment once the list is known.
    LaunchedEffect(key1 = list) {
        installments.value = list
        // An explicit selected wins over the list's first item. For example, list [A, B] with
        // selected B reports B, and the same list with selected null reports A.
        if (selected != null) {
            onOptionSelected(selected)
        } else {
            // A null or empty list skips selection entirely.
            installments.value?.firstOrNull()?.let { onOptionSelected(it) }
        }
    }
    
    // Keyed on termsAccepted, so a new value from the parent overrides any local reset made by
    // unchecking.
    LaunchedEffect(key1 = termsAccepted) {
        termsChecked.value = termsAccepted
    }
        
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AnimatedVisibility(visible = termsChecked.value) {
            KoinShimmer()
        }
        // Rendered only for a non-empty list; when selected is null the first option is shown,
        // matching what the list effect reported.
        installments.value?.takeIf { it.isNotEmpty() }?.let {
            KoinInstallments(
                it,
                selected ?: it.first(),
                onOptionSelected
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CheckBoxComponent(
                checked = isKoinChecked,
            ) {
                // Each toggle updates validation with the new value, then the local flag, then the
                // parent callback.
                viewModel.updateKoinError(isValid = it, context = context)
                isChecked.value = it
                onCheckedChange(it)
                // Unchecking hides the dropdown and reports null so the parent drops any chosen
                // option. The list comes back only when the list parameter changes and relaunches
                // the first effect.
                if (!it) {
                    termsChecked.value = false
                    installments.value = null
                    onOptionSelected(null)
                }
                
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = text,
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("koin_terms_and_privacy_text"),
                fontFamily = styles?.fontFamily
            )
        }
        // Hidden while state.isKoinValid is true; shows state.koinError otherwise.
        ErrorText(
            isVisible = !state.isKoinValid,
            message = state.koinError,
            fontFamily = styles?.fontFamily
        )
    }
}

/**
 * Shows the approval copy above a dropdown of installment options, and reports each pick upward.
 * The list must be non-empty, because the default for selected calls list.first().
 */
@Composable
private fun KoinInstallments(
    list: List<Checkout>,
    selected: Checkout = list.first(),
    onOptionSelected: (Checkout) -> Unit
) {
    val context = LocalContext.current
    val styles = SdkClient.getInstance(context).config.styles
    val focusRequester = remember { FocusRequester() }
    // Seeded once from selected because remember has no key; after that, only dropdown picks
    // change it.
    val selectedOption = remember { mutableStateOf(selected) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BodyText(
            context.getString(R.string.koin_approved_copy),
            fontFamily = styles?.fontFamily
        )
        Spacer(Modifier.height(24.dp))
        SingleDropDownComponent(
            testTag = "koin_installments_dropdown",
            options = list,
            selectedCode = selectedOption.value.code,
            label = context.getString(R.string.koin_installments_label),
            onItemSelected = {
                selectedOption.value = it
                onOptionSelected(it)
            },
            focusRequester = focusRequester
        )
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Placeholder made of three 8dp bars spaced 3dp apart, then a 24dp gap and a 32dp bar, closed by
 * another 24dp gap. All bars are grey4 under a shimmer modifier.
 */
@Composable
internal fun KoinShimmer() {
    Column(
        modifier = Modifier
            .shimmer()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(SdkTheme.colors.grey4),
        )
        Spacer(modifier = Modifier.height(3.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(SdkTheme.colors.grey4),
        )
        Spacer(modifier = Modifier.height(3.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(SdkTheme.colors.grey4),
        )
        Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(SdkTheme.colors.grey4),
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
