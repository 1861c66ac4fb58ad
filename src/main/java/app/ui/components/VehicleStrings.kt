/*
 * Int ids of string resources for vehicle names, shared labels and icon descriptions; each still
 * has to be resolved to text.
 */
package app.ui.components

import com.raldevio.android.R

/** String resource ids for vehicle types and a few shared labels, under the names the screens use. */
object VehicleStrings {
    val bus = R.string.bus
    val carpool = R.string.carpool
    val ferry = R.string.ferry
    val shuttle = R.string.shuttle
    val train = R.string.train
    val van = R.string.van
    val soldOut = R.string.sold_out
    val serviceNumberLabel = R.string.service_number_label
    val navigationIconDescription = R.string.navigation_icon_description
    val actionIconDescription = R.string.action_icon_description
    val iconDescription = R.string.icon_description

    @JvmField
    val PICKER_TITLE = R.string.picker_title
}
