package app.search.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.design.events.observeAsEvents
import app.designsystem.R as DesignR
import app.strings.R as StringsR
import com.raldevio.android.app.features.search.MivoNixFeedbackState.FeedbackEvent
import design.composables.ContainedTextField
import design.composables.ThemedCircularProgressIndicator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import modifiers.clearFocusOnKeyboardDismiss

/**
 * Shows a card where the user types up to 300 characters of feedback and passes it to
 * onFeedbackSent. The caller reports back through events, and only a FeedbackSent event clears the
 * draft and shows the thank-you line for about two seconds. isSendEnabled is passed down
 * unchanged; when it is true, the send button is replaced by a spinner.
 */
@Composable
fun MivoNixFeedbackSection(
  modifier: Modifier = Modifier,
  onFeedbackSent: (feedback: String) -> Unit = {},
  onDismiss: () -> Unit = {},
  isSendEnabled: Boolean = false,
  events: Flow<FeedbackEvent> = emptyFlow(),
) {
  // rememberSaveable keeps the draft across configuration changes. showProgress uses plain
  // remember, so it goes back to false when the state is recreated.
  val feedbackText = rememberSaveable { mutableStateOf("") }
  // This is recomputed on each recomposition that reads the draft. isBlank treats whitespace as
  // empty, so a draft such as "   " keeps sending disabled.
  val isFeedbackButtonEnabled = !feedbackText.value.isBlank()
  val showProgress = remember { mutableStateOf(false) }
  val keyboardController = LocalSoftwareKeyboardController.current

  // The text is cleared at once. The handler then suspends on delay, so showProgress stays true
  // for 2000 ms before the thank-you line hides. Any other event type is ignored.
  events.observeAsEvents {
    when (it) {
      is FeedbackEvent.FeedbackSent -> {
        feedbackText.value = ""
        showProgress.value = true
        delay(2000)
        showProgress.value = false
      }
      else -> Unit
    }
  }

  Surface(
    modifier = modifier,
    shape = MaterialTheme.shapes.medium,
    color = MaterialTheme.colorScheme.surface,
    tonalElevation = 0.dp,
    shadowElevation = 2.dp,
  ) {
    // The MutableState holders themselves are passed down, not their values, so the text field,
    // the send button and the event handler all read and write the same draft and progress flag.
    FeedbackContent(
      keyboardController = keyboardController,
      onDismiss = onDismiss,
      feedbackText = feedbackText,
      showProgress = showProgress,
      isSendEnabled = isSendEnabled,
      isFeedbackButtonEnabled = isFeedbackButtonEnabled,
      onFeedbackSent = onFeedbackSent,
    )
  }
}

@Composable
private fun FeedbackContent(
  keyboardController: SoftwareKeyboardController?,
  onDismiss: () -> Unit,
  feedbackText: MutableState<String>,
  showProgress: MutableState<Boolean>,
  isSendEnabled: Boolean,
  isFeedbackButtonEnabled: Boolean,
  onFeedbackSent: (String) -> Unit,
) {
  Column(
    modifier = Modifier.fillMaxWidth().padding(dimensionResource(DesignR.dimen.content_padding)),
    verticalArrangement = Arrangement.spacedBy(dimensionResource(DesignR.dimen.item_spacing)),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = dimensionResource(DesignR.dimen.header_top_padding)),
      contentAlignment = Alignment.TopCenter,
    ) {
      Image(
        imageVector = ImageVector.vectorResource(DesignR.drawable.ic_voice_agent),
        contentDescription = null,
        modifier = Modifier.size(32.dp),
      )
      // The close button hides the software keyboard before calling onDismiss. It changes no local
      // state itself, so the draft stays in feedbackText.
      IconButton(
        onClick = {
          keyboardController?.hide()
          onDismiss()
        },
        modifier = Modifier.align(Alignment.TopEnd).size(28.dp),
      ) {
        Icon(
          imageVector = ImageVector.vectorResource(DesignR.drawable.ic_close),
          contentDescription = null,
        )
      }
    }

    Text(
      text = stringResource(StringsR.string.voice_agent_feedback_title),
      color = MaterialTheme.colorScheme.onSurface,
      style = MaterialTheme.typography.bodyMedium,
    )

    // showProgress controls only this thank-you line. The spinner in the send slot follows
    // isSendEnabled instead.
    AnimatedVisibility(visible = showProgress.value) {
      Text(text = stringResource(StringsR.string.voice_agent_feedback_thanks))
    }

    Spacer(modifier = Modifier.height(dimensionResource(DesignR.dimen.item_spacing)))

    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.BottomEnd,
    ) {
      // The same interaction source is handed to the text field below. Its focus state drives both
      // the line count and the character counter.
      val interactionSource = remember { MutableInteractionSource() }
      val isFocused by interactionSource.collectIsFocusedAsState()
      // The field grows to three lines while it has focus
      val minLines = remember(isFocused) { if (isFocused) 3 else 1 }

      // onValueChange drops any edit that would pass 300 characters as a whole. For example, a
      // 298-character draft plus a 5-character paste gives 303, so the field keeps the 298. While
      // the field is focused, minLines equals maxLines, so it is exactly three lines high and
      // shows a counter such as "298/300". Unfocused, it grows from one to three lines and shows
      // no counter.
      ContainedTextField(
        value = feedbackText.value,
        onValueChange = { text ->
          if (text.length <= 300) feedbackText.value = text
        },
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .clearFocusOnKeyboardDismiss()
          .testTag(MivoNixFeedbackTestTag.FeedbackTextField.tag),
        textStyle = MaterialTheme.typography.bodyMedium,
        placeholder = {
          Text(text = stringResource(StringsR.string.voice_agent_feedback_placeholder))
        },
        suffix = {
          SendOrLoadingContent(
            isSendEnabled = isSendEnabled,
            enabled = isFeedbackButtonEnabled,
            keyboardController = keyboardController,
            feedbackText = feedbackText,
            onFeedbackSent = onFeedbackSent,
          )
        },
        counterText = if (isFocused) "${feedbackText.value.length}/300" else null,
        singleLine = false,
        minLines = minLines,
        maxLines = 3,
        interactionSource = interactionSource,
      )
    }
  }
}

@Composable
private fun BoxScope.SendOrLoadingContent(
  isSendEnabled: Boolean,
  enabled: Boolean,
  keyboardController: SoftwareKeyboardController?,
  feedbackText: MutableState<String>,
  onFeedbackSent: (String) -> Unit,
) {
  // The content is keyed on isSendEnabled: false shows the send button, and true shows the
  // progress indicator. The lambda parameter inProgress is that same Boolean.
  AnimatedContent(isSendEnabled) { inProgress ->
    if (!inProgress) {
      // enabled is true only for a non-blank draft. It disables the IconButton and is checked
      // again inside onClick before anything is sent.
      IconButton(
        onClick = {
          if (enabled) {
            keyboardController?.hide()
            // The current draft is sent without clearing it. The field empties only when the
            // caller emits FeedbackSent.
            onFeedbackSent(feedbackText.value)
          }
        },
        modifier = Modifier
          .testTag(MivoNixFeedbackTestTag.SendButton.tag)
          .size(40.dp)
          .align(Alignment.BottomEnd),
        enabled = enabled,
      ) {
        Icon(
          imageVector = ImageVector.vectorResource(DesignR.drawable.ic_send),
          contentDescription = stringResource(StringsR.string.voice_agent_feedback_send),
          tint = if (enabled) {
            MaterialTheme.colorScheme.onSurface
          } else {
            // With a blank draft, the icon keeps onSurface but at 38% alpha, so the disabled state
            // is visible.
            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
          },
        )
      }
    } else {
      ThemedCircularProgressIndicator(
        modifier = Modifier.padding(end = 8.dp).size(32.dp),
      )
    }
  }
}
