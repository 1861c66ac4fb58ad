/*
 * Builds country choices in which each fetched entry becomes a Choice of its iso2 code and its
 * name in the current locale, with the list ordered by label. The input is ignored.
 */
package app.countries

import app.device.LocaleProvider
import app.money.StringUtils
import app.search.ResultsHolder
import usecase.SingleUseCase
import com.raldevio.android.domain.models.Choice
import io.reactivex.rxjava3.core.Single

class CountryChoicesUseCase(
        private val countriesRepository: ResultsHolder,
        private val localeProvider: LocaleProvider
) : SingleUseCase<Void, List<Choice>>() {

    override fun execute(input: Void?): Single<List<Choice>> {
        // Labels are compared with compareValues after removeDiacritics, so the order stays
        // case-sensitive. Any error from fetchResults or the mapping yields an empty list instead
        // of a failed Single.
        return countriesRepository.fetchResults()
                .map { list ->
                    list.map { data ->
                        Choice(
                                data.iso2,
                                data.getCountryNameForLocale(localeProvider.getLocale())
                        )
                    }.sortedWith { choice1, choice2 ->
                        compareValues(
                                StringUtils.removeDiacritics(choice1.label),
                                StringUtils.removeDiacritics(choice2.label)
                        )
                    }
                }
                .onErrorReturn { emptyList() }
    }
}
