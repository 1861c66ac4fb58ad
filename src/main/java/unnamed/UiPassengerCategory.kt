package unnamed

/** The passenger category a seat price applies to, as the seat map shows it. */
enum class UiPassengerCategory { ADULT, YOUTH, SENIOR }
