/*
 * Maps each way of signing in to Forter's account id type. The when has no else branch, so a new
 * AccountType constant won't compile until it is mapped here.
 */
package app.tracking4

import app.analytics.events.UserLoggedIn
import com.forter.mobile.fortersdk.models.ForterAccountIDType

/**
 * The Forter account id type for each way of signing in.
 */
internal object AccountIdTypeMapper {
    fun mapAccountIdType(accountType: UserLoggedIn.AccountType): ForterAccountIDType =
        when (accountType) {
            UserLoggedIn.AccountType.GOOGLE -> ForterAccountIDType.GOOGLE_ACCOUNT_ID
            UserLoggedIn.AccountType.MERCHANT -> ForterAccountIDType.MERCHANT_ACCOUNT_ID
        }
}
