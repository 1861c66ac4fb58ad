/*
 * Collects Compose pieces for the saved-passengers screen: a toolbar, reusable button-row
 * contents, and previews. The button contents are RowScope lambdas, so callers place them inside a
 * button's row, where each one lays out an optional icon, a spacer sized by a design dimension,
 * and a label string. The previews build sample passenger questions and answers to render
 * PassengerItem, and they show the discard and delete confirmation dialogs wired to handlers with
 * empty bodies, so pressing any button in a preview has no effect.
 */
package com.raldevio.android.app.features.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.raldevio.android.domain.models.PassengerAnswer
import com.raldevio.android.domain.models.PassengerQuestion
import app.credits.LoadingToolbar
import design.R as DesignR
import resources.R
import design.composables.DismissAction
import app.ui.model.EditablePassengerUIModel
import java.time.LocalDate
import androidx.compose.ui.res.stringResource
import kotlin.collections.mapOf
import kotlin.collections.listOf

object SavedPassengersComposables {

    /**
     * Empty bodies give the previews and toolbar callbacks that do nothing when invoked.
     */
    private fun onDismissAction(): Unit {

    }

    private fun onBackClick(): Unit {

    }

    private fun onPrimaryAction(): Unit {

    }

    private fun onSecondaryAction(): Unit {

    }

    private fun onConfirmAction(): Unit {

    }


    @Composable
    private fun BackButton() {
        // The onSurface color is read from the current theme and passed as the toolbar background.
        val color = MaterialTheme.colorScheme.onSurface

        // Uses BACK dismiss styling and a title from resources, with the toolbar always visible.
        LoadingToolbar(
            title = stringResource(id = R.string.saved_passengers_title),
            dismissAction = DismissAction.BACK,
            navigationAction = ::onBackClick,
            visible = true,
            backgroundColor = color,
        )
    }

    /**
     * The icon is fixed at 24dp, and the spacer width comes from button_icon_spacing so it follows
     * the design dimension.
     */
    val ThemedFilledButtonContent: @Composable RowScope.() -> Unit = {

        Icon(
            imageVector = ImageVector.vectorResource(id = DesignR.drawable.ic_filled_button),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
        Spacer(
            modifier = Modifier.width(
                dimensionResource(id = DesignR.dimen.button_icon_spacing)
            )
        )
        Text(
            text = stringResource(id = R.string.saved_passengers_filled_button),
        )
    }

    /**
     * A content slot that draws nothing.
     */
    val EmptyContent: @Composable () -> Unit = {}

    /**
     * Unlike ThemedFilledButtonContent, the icon here is vertically centred through the RowScope
     * align modifier.
     */
    val ThemedElevatedButtonWithIcon: @Composable RowScope.() -> Unit = {

        Icon(
            imageVector = ImageVector.vectorResource(id = DesignR.drawable.ic_elevated_button),
            contentDescription = null,
            modifier = Modifier.size(24.dp).align(Alignment.CenterVertically)
        )
        Spacer(
            modifier = Modifier.width(
                dimensionResource(id = DesignR.dimen.button_icon_spacing)
            )
        )
        Text(
            text = stringResource(id = R.string.saved_passengers_elevated_icon_button),
        )
    }


    /**
     * A label-only variant with no icon or spacer.
     */
    val ThemedElevatedButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.saved_passengers_elevated_button),
        )
    }

    /**
     * Three questions, two text and one date, each referenced by key from the answers map below.
     */
    @Composable
    private fun QuestionsPreview() {
        // Mock data for preview
        val questions = listOf(
            PassengerQuestion.TextQuestion(
                key = "first_name_key",
                label = "First Name",
            ),
            PassengerQuestion.TextQuestion(
                key = "last_name_key",
                label = "Last Name",
            ),
            PassengerQuestion.DateQuestion(
                key = "dob_key",
                label = "Date of Birth",
            ),
        )

        // The keys must match the question keys for answers to pair up; the long strings test how
        // names wrap, and the date is whatever today is when the preview renders.
        val answers: Map<String, PassengerAnswer> = mapOf(
            "first_name_key" to PassengerAnswer.TextAnswer("Very Very Very Long"),
            "last_name_key" to PassengerAnswer.TextAnswer("But Really Really Really Long Name Which is actually longer than 2 lines"),
            "dob_key" to PassengerAnswer.DateAnswer(LocalDate.now())
        )

        // Render the extension function with mock data
        EditablePassengerUIModel(
            id = "1111",
            questions = questions,
            answers = answers,
            isNew = false,
        ).let { PassengerItem(it, 1, isExpanded = true) }
    }

    /**
     * Shows the discard-draft dialog with no-op dismiss and confirm handlers.
     */
    @Composable
    private fun AlertPreview() {
        DiscardDraftConfirmationDialog(
            ::onDismissAction,
            ::onConfirmAction,
        )
    }

    @Composable
    private fun DialogPreview() {
        // Primary and secondary actions are both no-ops, so only the layout is previewed.
        DeletePassengerConfirmationDialog(
            ::onPrimaryAction,
            ::onSecondaryAction,
        )
    }
}
