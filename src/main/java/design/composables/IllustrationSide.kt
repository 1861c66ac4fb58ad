package design.composables

/** Which side of an onboarding row an oval illustration sits on. */
enum class IllustrationSide { START, END }
