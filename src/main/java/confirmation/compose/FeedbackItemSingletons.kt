/*
 * Provides the feedback form button's content as one shared composable lambda, which the object
 * creates once on first use and FeedbackItem passes to its button.
 */
package confirmation.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.di4.ResourceIds
import app.ui.components.Dimens
import app.ui.components.Drawables

/**
 * The trailing icon is sized with the paddingDefault dimension rather than an icon size, so
 * changing that padding also resizes the icon, while the gap before it uses spacingInline.
 */
object FeedbackItemSingletons {
    // Content of the feedback form button: label, gap and trailing icon
    val feedbackLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(ResourceIds.feedbackButtonText), textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.width(dimensionResource(Dimens.spacingInline)))
        Icon(
            painter = painterResource(Drawables.buttonTrailingIcon),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(Dimens.paddingDefault)),
        )
    }
}
