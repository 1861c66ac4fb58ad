/*
 * Converts loyalty levels and program status between domain models and database models, field by
 * field in constructor order. The public entry points only delegate to private converters, and the
 * status pair is internal to the module. Level conversion stores the distance unit as its value
 * and reads it back as one of two enum constants. Status conversion copies every field, including
 * the nested program details. defaultStatus is the database-side status that the local data source
 * reads with as its default.
 */
package app.cache.local

import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.raldevio.android.domain.datasource.models.LoyaltyProgramLevelDBModel
import com.raldevio.android.domain.datasource.models.LoyaltyProgramLevelRequirementsDBModel
import com.raldevio.android.domain.datasource.models.IxnoDexProgramDetailsDBModel
import com.raldevio.android.domain.datasource.models.IxnoDexProgramStatusDBModel
import com.raldevio.android.domain.models.LoyaltyProgramLevel
import com.raldevio.android.domain.models.LoyaltyProgramLevelRequirements
import com.raldevio.android.domain.models.IxnoDexProgramStatus

object LoyaltyProgramMapper {
    /**
     * Has eligible false and a null discount and end date. Its details hold a fixed discount and
     * day count, passed exactly as written.
     */
    internal val defaultStatus = IxnoDexProgramStatusDBModel(false, null, null, IxnoDexProgramDetailsDBModel(0.15f, 20))

    fun toDomainLevel(model: LoyaltyProgramLevelDBModel) = levelToDomain(model)

    fun toDbLevel(level: LoyaltyProgramLevel) = levelToDb(level)

    internal fun toDomainStatus(model: IxnoDexProgramStatusDBModel) = statusToDomain(model)

    internal fun toDbStatus(status: IxnoDexProgramStatus) = statusToDb(status)

    /**
     * levelToDb stores the unit's value, so KILOMETERS round-trips unchanged. A stored value that
     * matches no known unit does not fail here; it falls through to MILES.
     */
    private fun levelToDomain(model: LoyaltyProgramLevelDBModel) =
        LoyaltyProgramLevel(model.level, model.name, model.cashbackRate, LoyaltyProgramLevelRequirements(
                model.requirements.traveledTickets,
                model.requirements.visitedCountries,
                model.requirements.traveledDistance,
                // Any unit other than kilometers is read as miles
                if (model.requirements.traveledDistanceUnit != DistanceUnit.KILOMETERS.value) DistanceUnit.MILES else DistanceUnit.KILOMETERS
        ))

    /**
     * The inverse of levelToDomain. It flattens the unit enum to its value, which is the form
     * levelToDomain compares against.
     */
    private fun levelToDb(level: LoyaltyProgramLevel) =
        LoyaltyProgramLevelDBModel(level.level, level.name, level.cashbackRate, LoyaltyProgramLevelRequirementsDBModel(
                level.requirements.traveledTickets,
                level.requirements.visitedCountries,
                level.requirements.traveledDistance,
                level.requirements.traveledDistanceUnit.value
        ))

    /**
     * Copies the top-level discount and end date as they are, including nulls. It rebuilds the
     * nested details as the domain's inner IxnoDexProgramDetails type.
     */
    private fun statusToDomain(model: IxnoDexProgramStatusDBModel) =
            IxnoDexProgramStatus(model.eligible,
                                   model.discountPercent,
                                   model.eligibleUntil,
                                   IxnoDexProgramStatus.IxnoDexProgramDetails(model.programDetails.discountPercent,
                                                                                  model.programDetails.eligibilityInDays))

    /**
     * Mirrors statusToDomain, so saving and then loading a status yields the same field values.
     */
    private fun statusToDb(status: IxnoDexProgramStatus) =
            IxnoDexProgramStatusDBModel(status.eligible,
                                          status.discountPercent,
                                          status.eligibleUntil,
                                          IxnoDexProgramDetailsDBModel(status.programDetails.discountPercent,
                                                                         status.programDetails.eligibilityInDays))
}
