package design.composables

/** Test tags of the parts of a decorated card's header. */
enum class DecoratedCardTag(val tag: String) {
    DecorationTag("decoratedCardDecoration"),
    Icon("decoratedCardIcon"),
}
