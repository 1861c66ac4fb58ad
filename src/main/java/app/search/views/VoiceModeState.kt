package app.search.views

/** Voice mode of the search form: off, listening, or answering with results. */
enum class VoiceModeState { Inactive, Active, Answering }
