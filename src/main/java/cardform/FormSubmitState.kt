package cardform

/** Whether a submit of the card form is pending (Submit) or not (Idle). */
enum class FormSubmitState { Idle, Submit }
