package app.credits

/** Where a swipeable snackbar rests: in place, or swiped off to the left or right. */
enum class DismissValue { Initial, Left, Right }
