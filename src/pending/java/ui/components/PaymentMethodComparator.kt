/*
 * Sorts payment methods by countryData.sortOrder in descending order.
 */
package ui.components

import checkout.flow.PaymentMethod
import java.util.Comparator

class PaymentMethodComparator : Comparator<PaymentMethod> {
    override fun compare(left: PaymentMethod, right: PaymentMethod): Int {
        // The arguments are swapped, so a sortOrder of 5 comes before 2.
        return compareValues(right.countryData.sortOrder, left.countryData.sortOrder)
    }
}
