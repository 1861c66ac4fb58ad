package com.raldevio.android.domain.usecase.checkout

import com.raldevio.android.domain.models.Cart
import app.functional.h_2

/**
 * Chooses whether the fresh server cart keeps data from the cart that existed before the discount.
 */
class CartMerger(private val parameters: ApplyDiscountCodeUseCase.Parameters, private val cart: Cart) :
    h_2<Cart, Cart> {
    override fun apply(serverCart: Cart): Cart {
        // The data is copied from the cart as it was before the discount call.
        return if (parameters.shouldKeepCurrentCartData) serverCart.withDataFromCurrentCart(cart) else serverCart
    }

}
