/*
 * Both aliases name the same enum, so values are interchangeable across them.
 */
package unnamed

/** Kind of one seat-map cell; cells of any other API type map to UNKNOWN. */
enum class SeatType { EMPTY, BATHROOM, SEAT, DRIVER, UNKNOWN }

typealias SeatKind = SeatType
typealias UiCellType = SeatType
