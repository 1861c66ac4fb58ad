/*
 * Shows the signed-in user's account details in a scrollable screen with a closing toolbar and a
 * delete-account button. It observes the auth state from the given source and turns it into a
 * nullable user model that is null unless the state is LoggedIn. The header avatar and the two
 * info sections all read that one derived State, and every missing value is shown as an empty
 * string. Closing and deleting are passed back to the caller as callbacks; the screen itself
 * changes nothing.
 */
package com.raldevio.android.app.features.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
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
import app.di4.ResourceIds
import app.ui.components.Dimens
import app.ui.model.UserInformationUIModel
import app.credits.FadingToolbar
import design.composables.DismissAction
import design.composables.ThemedElevatedButton
import design.composables.ThemedUserAvatar
import theme.AppTheme

/**
 * Composable Account details screen.
 */
@Composable
fun AccountDetailsScreen(
    viewModel: AuthStateSource,
    onDeleteAccountClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Wrapping in AppTheme lets the MaterialTheme shapes, colors and typography used below come
    // from the app theme.
    AppTheme {
        // observeAsState gives a State whose value is null until the LiveData first emits, and it
        // recomposes on every later emission.
        val authState = viewModel.authState.observeAsState()
        val scrollState = rememberScrollState()
        // Keyed on the authState holder, and derivedStateOf only yields a new value when
        // authState.value changes; a null state or any state that is not LoggedIn maps to null, so
        // every field below falls back to blank.
        val userInfo: State<UserInformationUIModel?> = remember(authState) {
            derivedStateOf {
                (authState.value as? AuthStateSource.AuthState.LoggedIn)?.userData
            }
        }
        // The same scrollState drives both the toolbar and the Column's verticalScroll, so the
        // toolbar is given the exact position of the scrolled content.
        Scaffold(
            topBar = {
                FadingToolbar(
                    title = stringResource(id = ResourceIds.accountDetailsTitle),
                    scrollState = scrollState,
                    navigationIcon = DismissAction.CLOSE,
                    onCloseClick = onDismissRequest
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When there is no user model, photoUrl is passed as null to the 80.dp avatar.
                Spacer(Modifier.height(dimensionResource(id = Dimens.spacingLarge)))
                // Header
                ThemedUserAvatar(userInfo.value?.photoUrl, 80.dp)
                Spacer(Modifier.height(dimensionResource(id = Dimens.spacingMedium)))
                // A card inset by spacingLarge on each side that holds both sections; its shadow
                // elevation is HairlineWidth.
                Surface(
                    modifier = Modifier.padding(horizontal = dimensionResource(id = Dimens.spacingLarge)),
                    shape = MaterialTheme.shapes.medium,
                    shadowElevation = HairlineWidth
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // User info.
                        userInfo.UserInfoSection(Modifier.fillMaxWidth())
                        // This divider between the two sections is inset by spacingLarge, while
                        // dividers inside a section span the full row width.
                        HorizontalDivider(modifier = Modifier.padding(horizontal = dimensionResource(id = Dimens.spacingLarge)))
                        // Account info.
                        userInfo.AccountInfoSection(Modifier.fillMaxWidth())
                    }
                }
                Spacer(Modifier.height(dimensionResource(id = Dimens.spacingMedium)))
                // Delete account
                ThemedElevatedButton(
                    onClick = { onDeleteAccountClicked() },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    content = {
                        Text(
                            text = stringResource(id = ResourceIds.deleteAccountLabel),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                )
                // Bottom space below the delete button, inside the scrollable area.
                Spacer(Modifier.height(dimensionResource(id = Dimens.spacingSmall)))
            }
        }
    }
}

/**
 * Built on the State itself rather than the plain model, so the section reads value during its own
 * composition; remember(this.value) recomputes the strings only when the model object changes, and
 * a null model gives "" for both.
 */
@Composable
private fun State<UserInformationUIModel?>.AccountInfoSection(modifier: Modifier = Modifier) {
    val raldevioId = remember(this.value) { this.value?.raldevioId ?: "" }
    val memberSince = remember(this.value) { this.value?.memberSince ?: "" }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows come in a fixed order with one divider between each pair, so there is no divider
        // after the last row.
        LineItem(stringResource(id = ResourceIds.raldevioIdLabel), raldevioId)
        HorizontalDivider()
        LineItem(stringResource(id = ResourceIds.memberSinceLabel), memberSince)
    }
}

/**
 * Same pattern as AccountInfoSection, with three name and email rows; a null model renders every
 * row with an empty value rather than hiding it.
 */
@Composable
private fun State<UserInformationUIModel?>.UserInfoSection(modifier: Modifier = Modifier) {
    val firstName = remember(this.value) { this.value?.firstName ?: "" }
    val lastName = remember(this.value) { this.value?.lastName ?: "" }
    val email = remember(this.value) { this.value?.email ?: "" }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LineItem(stringResource(id = ResourceIds.firstNameLabel), firstName)
        HorizontalDivider()
        LineItem(stringResource(id = ResourceIds.lastNameLabel), lastName)
        HorizontalDivider()
        LineItem(stringResource(id = ResourceIds.emailLabel), email)
    }
}

/**
 * One label/value row padded by spacingSmall on all sides; the label uses onSurfaceVariant
 * labelMedium and the value uses onSurface bodyLarge, and an empty value still keeps the row and
 * its label.
 */
@Composable
private fun LineItem(title: String, value: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = dimensionResource(id = Dimens.spacingSmall),
                horizontal = dimensionResource(id = Dimens.spacingSmall)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium
        )
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Used as the card's shadowElevation, not as a border or stroke width.
 */
private val HairlineWidth = 2.dp

private val PreviewProfile = UserInformationUIModel(
    raldevioId = "1234567",
    firstName = "Joana Rita",
    lastName = "Alexandre Benedito Cristiano Domingos Eduardo Felisberto Gustavo Henrique Il\u00eddio",
    email = "joana.rita@mail.example",
    memberSince = "October 13, 2022",
    emailOptIn = true
)
