/*
 * The LocalStorage here runs its work on the trampoline scheduler, so saves and emissions happen
 * synchronously on the test thread. Observers subscribed before any save receive the stored
 * defaults first and then each saved value.
 */
package app.cache.local

import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.raldevio.android.domain.models.IxnoDexProgramStatus
import com.raldevio.android.domain.models.LoyaltyProgramLevel
import com.raldevio.android.domain.models.LoyaltyProgramLevelRequirements
import io.reactivex.rxjava3.schedulers.Schedulers
import migration.LocalStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake

/** Loyalty program: before anything is saved the status is the default (not eligible); saved levels and status reach observers as saved. */
class LoyaltyProgramLocalDataSourceTest {
    @Test
    fun observersGetDefaultsThenSavedValues() {
        val source = LoyaltyProgramLocalDataSource(LocalStorage.create("loyalty-test", Schedulers.trampoline()), fake())
        val levels = source.observeLevels().test()
        val status = source.observeStatus().test()
        val gold = LoyaltyProgramLevel(2, "Gold", 0.05, LoyaltyProgramLevelRequirements(10, 3, 5000, DistanceUnit.KILOMETERS))
        val eligible = IxnoDexProgramStatus(true, 0.1f, "2027-01-01", IxnoDexProgramStatus.IxnoDexProgramDetails(0.15f, 20))
        source.saveLevels(listOf(gold)).andThen(source.saveStatus(eligible)).blockingAwait()
        levels.assertValues(emptyList(), listOf(gold))
        // The expected default is eligible with its first three fields replaced by false, null and
        // null. Its details object is still the one built above, so the default carries those same
        // details.
        status.assertValues(eligible.copy(false, null, null), eligible)
    }
}
