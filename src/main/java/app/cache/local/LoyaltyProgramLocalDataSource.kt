/*
 * Persists loyalty levels and the program status in local storage under two fixed keys, converting
 * between domain and database models through LoyaltyProgramMapper. Saves write the mapped database
 * models. Observers emit a one-time load of a key followed by that key's change stream, mapping
 * each emission back to domain objects. The constructor gives DataSource an empty migration list.
 */
package app.cache.local

import app.logging.Logger
import com.raldevio.android.core.persistence.localstorage.DataSource
import com.raldevio.android.domain.datasource.models.LoyaltyProgramLevelDBModel
import com.raldevio.android.domain.datasource.models.IxnoDexProgramStatusDBModel
import com.raldevio.android.domain.models.LoyaltyProgramLevel
import com.raldevio.android.domain.models.IxnoDexProgramStatus
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import migration.LocalStorage

class LoyaltyProgramLocalDataSource(private val localStorage: LocalStorage, logger: Logger) : DataSource(emptyList(), logger, "LoyaltyProgramDataSource"), LoyaltyProgramDataSource {
    /**
     * Passes an empty list as the default for the levels key, and routes the read through
     * afterMigrationsSingle from DataSource.
     */
    private fun loadLevels() = localStorage.read("lp_levels", emptyList<LoyaltyProgramLevelDBModel>()).afterMigrationsSingle()

    /**
     * Uses LoyaltyProgramMapper.defaultStatus as the default value for this read.
     */
    private fun loadStatus() = localStorage.read("ixnodex_program_status", LoyaltyProgramMapper.defaultStatus).afterMigrationsSingle()

    override fun saveLevels(levels: List<LoyaltyProgramLevel>) = localStorage.write("lp_levels", levels.map(LoyaltyProgramMapper::toDbLevel))

    override fun saveStatus(status: IxnoDexProgramStatus) = localStorage.write("ixnodex_program_status", LoyaltyProgramMapper.toDbStatus(status))

    // Emits the stored value first, then every later change
    override fun observeStatus() = Flowable.concat(loadStatus().toFlowable(), localStorage.observe("ixnodex_program_status", BackpressureStrategy.LATEST))
            .map(LoyaltyStatusMapper)

    /**
     * Has the same shape as observeStatus. concat subscribes to the change stream only after the
     * initial load succeeds. LATEST keeps just the newest pending list when the consumer is slow.
     */
    override fun observeLevels() = Flowable.concat(loadLevels().toFlowable(), localStorage.observe("lp_levels", BackpressureStrategy.LATEST))
            .map(LoyaltyLevelsMapper)

    /**
     * A stateless singleton, so the RxJava map can take a Function instance. It converts each
     * level in list order.
     */
    private object LoyaltyLevelsMapper: Function<List<LoyaltyProgramLevelDBModel>, List<LoyaltyProgramLevel>> {
        override fun apply(levels: List<LoyaltyProgramLevelDBModel>) = levels.map(LoyaltyProgramMapper::toDomainLevel)
    }

    private object LoyaltyStatusMapper: Function<IxnoDexProgramStatusDBModel, IxnoDexProgramStatus> {
        override fun apply(status: IxnoDexProgramStatusDBModel) = LoyaltyProgramMapper.toDomainStatus(status)
    }
}
