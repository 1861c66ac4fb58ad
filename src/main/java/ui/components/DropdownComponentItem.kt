package ui.components

/**
 * Data class representing an item in a dropdown component.
 *
 * @property searchText The text used for searching.
 * @property dropDownText The text to display in the dropdown.
 * @property code The code associated with the item.
 * @property id An optional identifier for the item.
 * @property additionalData An optional list of additional data.
 * @property validators An optional list of validators.
 */
data class DropdownComponentItem(
    val searchText: String,
    val dropDownText: String,
    val code: String,
    val id: String? = null,
    val additionalData: List<*>? = null,
    val validators: List<*>? = null,
)
