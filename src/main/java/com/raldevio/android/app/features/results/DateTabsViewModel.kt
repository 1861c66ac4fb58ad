/*
 * Builds the row of day tabs for a one-way search and keeps it in a SavedStateHandle-backed
 * LiveData, so the tabs are restored after process death. setSearchParameters either builds the
 * tabs or hides them for round trips, and setDepartureDate rebuilds them around a newly picked
 * day. Each tab gets a three-letter weekday label in the provider's locale, the day of the month
 * and the date, and only the departure tab is flagged true. The nested states implement Parcelable
 * by hand so that the handle can store them.
 */
package com.raldevio.android.app.features.results

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.device.LocaleProvider
import app.model2.DateTabUIModel
import app.time.DateTimeService
import app.time.isSameDay
import com.raldevio.android.domain.models.SearchParameters
import app.ui.base.BaseViewModel
import java.time.ZonedDateTime
import java.time.format.TextStyle
import kotlin.jvm.JvmField

class DateTabsViewModel(
    private val localeProvider: LocaleProvider,
    private val dateTimeService: DateTimeService,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    private val mutableDateTabs by lazy { createDateTabsLiveData() }
    val dateTabs: LiveData<DateTabsState> = mutableDateTabs

    private fun createDateTabsLiveData(): MutableLiveData<DateTabsState> {
        // The key ties the LiveData to the saved state, so a value set here is written to the
        // handle and read back on restore.
        return savedStateHandle.getLiveData("state_date_tabs")
    }

    /**
     * Always yields eight tabs, shifting days before the departure to days after it when the
     * departure is near. Departure today: departure plus 7 after. Tomorrow: 1 before, departure, 6
     * after. Three days out: 2 before, departure, 5 after.
     */
    private fun buildDateTabs(departureDate: ZonedDateTime) {
        val dateTabs = mutableListOf<DateTabUIModel>()

        // Both checks call now() separately, so a build running across midnight can compare
        // against different days.
        val startsToday = departureDate.isSameDay(dateTimeService.now())
        val startsTomorrow = departureDate.isSameDay(dateTimeService.now().plusDays(1))
        if (!startsToday && !startsTomorrow) {
            // Skipped when the departure is today or tomorrow, because this day would then fall
            // before today.
            val twoDaysBefore = departureDate.minusDays(2)
            val twoDaysBeforeLabel = twoDaysBefore.dayOfWeek.getDisplayName(
                    TextStyle.SHORT,
                    localeProvider.locale,
                )
                    .take(3)
            val twoDaysBeforeTab =
                DateTabUIModel(twoDaysBeforeLabel, twoDaysBefore.dayOfMonth, twoDaysBefore, false)
            dateTabs.add(twoDaysBeforeTab)
        }

        if (!startsToday) {
            val dayBefore = departureDate.minusDays(1)
            val dayBeforeLabel = dayBefore.dayOfWeek.getDisplayName(TextStyle.SHORT, localeProvider.locale).take(3)
            val dayBeforeTab =
                DateTabUIModel(dayBeforeLabel, dayBefore.dayOfMonth, dayBefore, false)
            dateTabs.add(dayBeforeTab)
        }

        val departureDateLabel =
            departureDate.dayOfWeek.getDisplayName(TextStyle.SHORT, localeProvider.locale).take(3)
        val departureDateTab =
            DateTabUIModel(departureDateLabel, departureDate.dayOfMonth, departureDate, true)
        dateTabs.add(departureDateTab)

        // Picked so that the total stays at eight tabs, whichever days before were added.
        val daysAfter = when {
            startsToday -> 7
            startsTomorrow -> 6
            else -> 5
        }
        for (i in 1..daysAfter) {
            val futureDate = departureDate.plusDays(i.toLong())
            val futureDateLabel =
                futureDate.dayOfWeek.getDisplayName(TextStyle.SHORT, localeProvider.locale).take(3)
            val futureDateTab =
                DateTabUIModel(futureDateLabel, futureDate.dayOfMonth, futureDate, false)
            dateTabs.add(futureDateTab)
        }

        mutableDateTabs.value = DateTabsState.VisibleState(dateTabs)
    }

    fun setSearchParameters(searchParameters: SearchParameters) {
        if (!searchParameters.isRoundTripSearch) {
            buildDateTabs(searchParameters.departureDate)
        } else {
            // Round trips show no tabs; the hidden state is stored so observers can hide the row.
            mutableDateTabs.value = DateTabsState.HiddenState
        }
    }

    fun setDepartureDate(updatedDepartureDate: ZonedDateTime) {
        buildDateTabs(updatedDepartureDate)
    }


    /**
     * Parcelable lets the SavedStateHandle persist both states across process death.
     */
    sealed class DateTabsState: Parcelable {
        class VisibleState(val dateTabs: List<DateTabUIModel>) : DateTabsState() {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<VisibleState> = VisibleStateCreator()
            }

            class VisibleStateCreator : Parcelable.Creator<VisibleState> {
                override fun createFromParcel(parcel: Parcel): VisibleState {
                    // The reader mirrors writeToParcel: first a count, then that many tabs in
                    // order.
                    val length = parcel.readInt()
                    val temp = ArrayList<DateTabUIModel>(length)
                    for (i in 0 until length) {
                        temp.add(DateTabUIModel.CREATOR.createFromParcel(parcel))
                    }
                    return VisibleState(temp)
                }

                override fun newArray(size: Int): Array<VisibleState?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val length = dateTabs.size
                parcel.writeInt(length)
                dateTabs.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true

                if (other !is VisibleState) return false

                if (dateTabs != other.dateTabs) return false

                return true
            }

            override fun hashCode(): Int = dateTabs.hashCode()

            override fun toString(): String {
                return "Visible(dateTabs=$dateTabs)"
            }
        }

        object HiddenState : DateTabsState() {
            @JvmField
            val CREATOR: Parcelable.Creator<HiddenState> = HiddenStateCreator()

            class HiddenStateCreator : Parcelable.Creator<HiddenState> {
                override fun createFromParcel(parcel: Parcel): HiddenState {
                    // Consumes the marker int written by writeToParcel, so the parcel position
                    // stays aligned for any data after it.
                    parcel.readInt()
                    return HiddenState
                }

                override fun newArray(size: Int): Array<HiddenState?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true

                if (other !is HiddenState) return false

                return true
            }

            override fun hashCode(): Int = 1414750742

            override fun toString(): String {
                return "Hidden"
            }
        }
    }
}
