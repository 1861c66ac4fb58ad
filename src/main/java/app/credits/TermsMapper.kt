/*
 * Each tag is "DepartureHeader." followed by the constant's own name, so a test can use the
 * constant or the literal string interchangeably; the constants run in alphabetical order.
 */
package app.credits

/** Test tags of the departure header's labels, chips and icons. */
enum class TermsMapper(val tag: String) {
    /**
     * A new tag keeps that form only if it has the prefix plus the constant name and takes its
     * alphabetical place.
     */
    BookOnExternalChip("DepartureHeader.BookOnExternalChip"),
    BookOnRaldevioChip("DepartureHeader.BookOnRaldevioChip"),
    ChipText("DepartureHeader.ChipText"),
    DestinationCityLabel("DepartureHeader.DestinationCityLabel"),
    DestinationDateLabel("DepartureHeader.DestinationDateLabel"),
    DestinationLocationLabel("DepartureHeader.DestinationLocationLabel"),
    DestinationTimeLabel("DepartureHeader.DestinationTimeLabel"),
    DurationLabel("DepartureHeader.DurationLabel"),
    GreyChip("DepartureHeader.GreyChip"),
    MoreOperatorsLabel("DepartureHeader.MoreOperatorsLabel"),
    MultiVehicleIcon("DepartureHeader.MultiVehicleIcon"),
    OperatorLabel("DepartureHeader.OperatorLabel"),
    OriginCityLabel("DepartureHeader.OriginCityLabel"),
    OriginDateLabel("DepartureHeader.OriginDateLabel"),
    OriginLocationLabel("DepartureHeader.OriginLocationLabel"),
    OriginTimeLabel("DepartureHeader.OriginTimeLabel"),
    PassengerIcon("DepartureHeader.PassengerIcon"),
    PassengerLabel("DepartureHeader.PassengerLabel"),
    SummaryChip("DepartureHeader.SummaryChip"),
    TransfersLabel("DepartureHeader.TransfersLabel");
}
