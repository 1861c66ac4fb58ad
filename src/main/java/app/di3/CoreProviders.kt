/*
 * Builds two objects from the dependencies passed in, making a new instance on every call and
 * keeping no state.
 */
package app.di3

import account.SubscriptionUseCase
import app.device.LocaleProvider
import app.functions.Mapper
import app.resources3.ResourceProvider
import app.search.UserSessionService
import dateformat.LongDateLocaleFormatter
import user.signup.mapping.SignUpUserMapper

object CoreProviders {

    fun provideAccountManager(accountRepository: UserSessionService): SubscriptionUseCase =
        SubscriptionUseCase(accountRepository)

    /**
     * The mapper gets a date formatter built from the same locale provider, and the star-projected
     * return type hides the mapper's type arguments.
     */
    fun provideLocaleResources(localeProvider: LocaleProvider, resources: ResourceProvider): Mapper<*, *> =
        SignUpUserMapper(LongDateLocaleFormatter(localeProvider), resources)

}
