/*
 * Fixed tag strings that UI tests use to find the feedback field and the send button.
 */
package app.search.views

/** Test tags of the voice search feedback section. */
enum class MivoNixFeedbackTestTag(val tag: String) {
    FeedbackTextField("MivoNixFeedback.FeedbackTextField"),
    SendButton("MivoNixFeedback.SendButton"),
}
