/*
 * Describes one card brand: regex patterns for card number and verification code, valid number
 * lengths, and drawables for the icon and card background.
 */
package app.cardform2

import app.resources2.R
import card.form.CardGradientInfo

data class CardBrandInfo(
    val name: String,
    val regex: String,
    val cardNumberLength: List<Int>,
    val drawableResId: Int,
    val verificationCodeRegex: String,
    val showDrawable: Boolean = true,
    val backgroundResId: Int = R.drawable.card_form_siempre,
    val backgroundCompose: CardGradientInfo? = null
)
