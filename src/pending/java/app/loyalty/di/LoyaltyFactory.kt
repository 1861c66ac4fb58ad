package app.loyalty.di

import lorlabex.DateMapper
import app.format3.StringFormatter
import app.loyalty.data.LoyaltyProgramRepository
import app.functions.Mapper
import app.prefs2.PreferencesStore
import app.resources3.ResourceProvider
import app.time.DateTimeParser
import app.time.DateTimeService

import com.raldevio.android.app.managers.PreferenceStore as SurveyManager

import loyalty.ui.LoyaltyCtaTitleMapper
import loyalty.ui.LoyaltyProgressMapper
import loyalty.ui.LoyaltyUserMapper

/**
 * Hands-built mapper instances to callers. Each call returns a new object, with no caching.
 */
internal object LoyaltyFactory {

    fun provideLoyaltyProgressUIModelMapper(
        loyaltyProgramRepository: LoyaltyProgramRepository,
        resources: ResourceProvider,
        numberFormatter: StringFormatter
    ): Mapper {
        return LoyaltyProgressMapper(loyaltyProgramRepository, resources, numberFormatter)
    }

    fun provideLoyaltyCtaTitleMapper(
        resources: ResourceProvider,
        numberFormatter: StringFormatter
    ): Mapper {
        return LoyaltyCtaTitleMapper(resources, numberFormatter)
    }

    fun provideLoyaltyUserMapper(
        resources: ResourceProvider,
        appPreferences: PreferencesStore,
        surveyManager: SurveyManager,
        loyaltyProgressUIModelMapper: Mapper,
        loyaltyCtaTitleMapper: Mapper
    ): Mapper {
        // The two mapper arguments should come from the two provider functions above. They are
        // passed through by position, so their order matters.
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
