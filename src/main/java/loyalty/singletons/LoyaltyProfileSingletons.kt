package loyalty.singletons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.raldevio.android.R

/** Button contents of the loyalty screen's sticky bottom bar, kept as single lambda instances. */
object LoyaltyProfileSingletons {
    /** Logged-out bar: create an account to join the programme. */
    val firstButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.create_account_button_text))
    }

    /** Logged-in bar: go and book the next trip. */
    val secondButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.book_your_next_trip))
    }
}
