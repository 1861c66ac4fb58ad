/*
 * The save methods are Completables that emit no value, while the observe methods return
 * Flowables. Levels and status are saved and watched separately, each through its own stream.
 */
package app.cache.local

import com.raldevio.android.domain.models.IxnoDexProgramStatus
import com.raldevio.android.domain.models.LoyaltyProgramLevel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/** The loyalty program's cached levels and status: each stream gives the stored value, then every later save. */
interface LoyaltyProgramDataSource {
    fun saveLevels(levels: List<LoyaltyProgramLevel>): Completable

    fun saveStatus(status: IxnoDexProgramStatus): Completable

    fun observeLevels(): Flowable<List<LoyaltyProgramLevel>>

    fun observeStatus(): Flowable<IxnoDexProgramStatus>
}
