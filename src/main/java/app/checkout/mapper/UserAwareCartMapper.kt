/*
 * Adapts untyped mapper input by casting it to UserAwareData, requiring non-null Cart data, and
 * passing that cart and its user to CheckoutCartFactory.
 */
package app.checkout.mapper

import app.functions.Mapper
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.UserAwareData
import app.checkout.model.CheckoutChargesUIModel

class UserAwareCartMapper : Mapper<Any?, Any> {
    fun toCheckout(objectToMap: UserAwareData<*>): CheckoutChargesUIModel {
        return CheckoutCartFactory.createCheckout(objectToMap.data!! as Cart, objectToMap.user)
    }

    override fun map(objectToMap: Any?): Any {
        return toCheckout(objectToMap as UserAwareData<*>)
    }

}
