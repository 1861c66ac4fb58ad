/*
 * Converts a session details response into component preferences. Environment, client key, amount
 * and return URL are copied directly, while the store-details, installment and remove-method
 * settings are read from the optional configuration. When that configuration is absent, the
 * installment config is still created but holds only nulls. The locale string is parsed
 * separately, and a failed parse is logged and gives a null locale instead of an exception.
 */
package app.session.config

import locale.LocaleParser
import app.session.details.SessionDetails
import app.checkout.state.ComponentPrefs
import app.checkout.state.InstallmentConfig
import app.checkout.state.InstallmentPlanOptions
import app.callbacks.LogLevel2
import app.callbacks.Logger
import java.util.Locale

/**
 * Maps a [SessionDetails] response into a [ComponentPrefs].
 */
internal object SessionConfigMapper {
    /**
     * A null input returns null without logging; a parse exception is caught by runCatching,
     * logged at ERROR only when the logger accepts that level, and turned into null.
     */
    private fun String?.parseLocale(): Locale? {
        val safeString = this ?: return null
        val parse = runCatching { LocaleParser.parse(safeString) }
        if (parse.isFailure) {
            val level = LogLevel2.ERROR
            if (Logger.instance.isLoggable(level)) {
                // Log tag is built from the simple name of the outer class
                val fullClassName = SessionConfigMapper::class.java.name
                // For this object the name is app.session.config.SessionConfigMapper: it has no
                // '$', so the text after the last dot is SessionConfigMapper and the tag becomes
                // CO.SessionConfigMapper.
                val simpleClassName = fullClassName.substringBefore('$').substringAfterLast('.')
                val tag = "CO." + if (simpleClassName.isNotEmpty()) simpleClassName.removeSuffix("Kt") else fullClassName
                Logger.instance.log(level, tag, "Failed to parse sessions locale $safeString", null)
            }
        }
        return parse.getOrNull()
    }


    private fun buildConfig(sessionDetails: SessionDetails): ComponentPrefs {
        return ComponentPrefs(
            environment = sessionDetails.environment,
            clientKey = sessionDetails.clientKey,
            shouldEnableStoreDetails = sessionDetails.configuration?.enableStoreDetails,
            installmentConfig = InstallmentConfig(
                configuration = sessionDetails.configuration?.installmentOptions?.map {
                    // Each installment entry keeps its key; a null entry value gives options whose
                    // plans, preselected value and values are all null.
                    it.key to InstallmentPlanOptions(
                        plans = it.value?.plans,
                        preselectedValue = it.value?.preselectedValue,
                        values = it.value?.values
                    )
                }?.toMap(),
                installmentMode = sessionDetails.configuration?.showInstallmentAmount
            ),
            shouldRemovePaymentMethodOnError = sessionDetails.configuration?.showRemovePaymentMethodButton,
            amount = sessionDetails.amount,
            returnUrl = sessionDetails.returnUrl,
            locale = sessionDetails.locale.parseLocale()
        )
    }

    fun toRequest(sessionDetails: SessionDetails): ComponentPrefs = buildConfig(sessionDetails)
}
