package results

/** How a results card can be booked; sold-out and unavailable cards can't be. */
enum class BookingAvailability { SOLD_OUT, UNAVAILABLE, BOOK_ON_EXTERNAL, BOOK_ON_RALDEVIO }
