/*
 * Builds the loyalty mappers and a date mapper by plain construction, handing each the resource,
 * formatting and storage dependencies it needs. Both mappers keyed on LoyaltyProfile.Go must be
 * built first, because the user mapper takes them as constructor arguments. The date mapper stands
 * apart from them.
 */
package app.loyalty.di

import lorlabex.DateMapper
import app.format3.StringFormatter
import app.loyalty.LoyaltyProgressUIModel
import app.loyalty.LoyaltyUserDataUIModel
import app.search.CartInfoSource as LoyaltyProgramRepository
import com.raldevio.android.domain.models.LoyaltyProfile
import com.raldevio.android.domain.models.User
import app.functions.Mapper
import app.prefs2.PreferencesStore
import app.resources3.ResourceProvider
import app.time.DateTimeParser
import app.time.DateTimeService

import com.raldevio.android.app.managers.PreferenceStore as SurveyManager

import loyalty.ui.LoyaltyTierSubtitleMapper as LoyaltyCtaTitleMapper
import loyalty.ui.LoyaltyProgressMapper
import loyalty.ui.LoyaltyUserMapper

/**
 * Holds provider functions and no state. Each call constructs a new instance, so callers decide
 * whether a result is shared.
 */
internal object LoyaltyFactory {

    fun provideLoyaltyProgressUIModelMapper(
        loyaltyProgramRepository: LoyaltyProgramRepository,
        resources: ResourceProvider,
        numberFormatter: StringFormatter
    ): Mapper<LoyaltyProfile.Go, LoyaltyProgressUIModel?> {
        return LoyaltyProgressMapper(resources, numberFormatter)
    }

    fun provideLoyaltyCtaTitleMapper(
        loyaltyProgramRepository: LoyaltyProgramRepository,
        resources: ResourceProvider,
        numberFormatter: StringFormatter
    ): Mapper<LoyaltyProfile.Go, String> {
        return LoyaltyCtaTitleMapper(loyaltyProgramRepository, resources, numberFormatter)
    }

    /**
     * Combines the progress and CTA-title mappers into a User mapper. Its result type is nullable,
     * so a user can map to no loyalty UI model.
     */
    fun provideLoyaltyUserMapper(
        resources: ResourceProvider,
        appPreferences: PreferencesStore,
        surveyManager: SurveyManager,
        loyaltyProgressUIModelMapper: Mapper<LoyaltyProfile.Go, LoyaltyProgressUIModel?>,
        loyaltyCtaTitleMapper: Mapper<LoyaltyProfile.Go, String>
    ): Mapper<User, LoyaltyUserDataUIModel?> {
        return LoyaltyUserMapper(resources, appPreferences, surveyManager, loyaltyProgressUIModelMapper, loyaltyCtaTitleMapper)
    }

    fun provideDateMapper(
        resources: ResourceProvider,
        dateTimeService: DateTimeService,
        dateTimeParser: DateTimeParser
    ): DateMapper {
        return DateMapper(resources, dateTimeService, dateTimeParser)
    }
}
