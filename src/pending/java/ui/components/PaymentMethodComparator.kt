package ui.components

import checkout.flow.PaymentMethod2
import java.util.Comparator

/**
 * Orders payment methods by descending sort order.
 */
class PaymentMethodComparator : Comparator<PaymentMethod2> {
    override fun compare(left: PaymentMethod2, right: PaymentMethod2): Int {
        // Arguments are swapped for descending order: 5 sorts before 2.
        return compareValues(right.countryData.sortOrder, left.countryData.sortOrder)
    }
}
