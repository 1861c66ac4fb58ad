/*
 * Returns the server cart unchanged, or merged with the current cart when
 * shouldKeepCurrentCartData is true, which is its default.
 */
package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.Cart
import io.reactivex.rxjava3.functions.Function

class CartMerger(private val parameters: ApplyDiscountCodeUseCase.Parameters, private val cart: Cart) :
    Function<Cart, Cart> {
    override fun apply(serverCart: Cart): Cart {
        return if (parameters.shouldKeepCurrentCartData) serverCart.withDataFromCurrentCart(cart) else serverCart
    }

}
