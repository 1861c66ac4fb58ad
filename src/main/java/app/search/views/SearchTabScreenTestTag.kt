/*
 * Tag strings for the top bar, plus a composable that shows the text of the login string resource.
 */
package app.search.views

/** Test tags of the search tab's top bar. */
enum class SearchTabScreenTestTag(val tag: String) {
    UserAvatar("SearchTab.UserAvatar"),
    SignUpButton("SearchTab.SignUpButton"),
}

/** The top bar's sign-in button label. */
@androidx.compose.runtime.Composable
internal fun SignUpButton() = androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(com.raldevio.android.R.string.login))
