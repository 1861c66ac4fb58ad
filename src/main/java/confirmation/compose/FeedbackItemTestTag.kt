/*
 * The only UI test tag here; renaming the constant changes the string that tests look up.
 */
package confirmation.compose

/** Test tag of the feedback item; the tag is its name. */
enum class FeedbackItemTestTag {
    FeedbackItem;

    val tag: String get() = name
}
