/*
 * Builds a domain User from a composed token response: the user id from the token data selects the
 * user record in the related users map. A missing id or missing record is logged and thrown as
 * ParseException, so map either returns a complete User or fails.
 */
package com.raldevio.android.domain.mappers

import app.logging.Logger
import app.functions.Mapper
import app.time.DateTimeParser
import com.raldevio.android.api.network.models.ComposedResponse
import com.raldevio.android.api.network.models.TokenResponse
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.exceptions.ParseException
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.RedeemableBalanceDetails
import com.raldevio.android.domain.models.User

class UserResponseMapper(
    private val napiDateParser: DateTimeParser,
    private val logger: Logger
) : Mapper<ComposedResponse<TokenResponse>, User> {

    /**
     * Each elvis branch logs before throwing, which leaves id and user non-null below; a null
     * usersMap and an absent key fail the same way.
     */
    override fun map(objectToMap: ComposedResponse<TokenResponse>): User {
        // Valid that we have a user ID

        val id = objectToMap.data.userId
            ?: ParseException("Missing user id on the response")
                .also { logError(logger, TAG, it, it.message!!) }
                .let { throw it }

        // Valid that we have a user

        val user = objectToMap.related.usersMap
            ?.get(id)
            ?: ParseException("Missing user details on the response")
                .also { logError(logger, TAG, it, it.message!!) }
                .let { throw it }

        return User(
            id = id,
            firstName = user.firstName,
            lastName = user.lastName,
            email = user.email,
            signUpDate = napiDateParser.parse(user.createdAt),
            token = objectToMap.data.token ?: "",
            emailOptIn = user.emailOptIn,
            redeemableBalance = user.redeemableBalance?.let {
                Price(it.total, it.currency)
            },
            redeemableBalanceDetails = user.redeemableBalance?.details?.let {
                // Built only when the balance has details; null cash or loyalty amounts become
                // zero in the balance's currency, e.g. cash null and loyalty 500 with currency EUR
                // give Price(0, EUR) and Price(500, EUR).
                RedeemableBalanceDetails(
                    cash = Price(it.cash ?: 0, user.redeemableBalance!!.currency),
                    loyalty = Price(it.loyalty ?: 0, user.redeemableBalance!!.currency)
                )
            },
            null,
            isVerified = user.verifiedAt != null,
            phoneNumber = user.phoneNumber
        )
    }

    companion object {
        private const val TAG = "UserResponseMapper"
    }
}
