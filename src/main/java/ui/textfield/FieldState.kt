package ui.textfield

/** The look a form field's border takes: plain, focused or in error. */
enum class FieldState { NORMAL, FOCUS, ERROR }
