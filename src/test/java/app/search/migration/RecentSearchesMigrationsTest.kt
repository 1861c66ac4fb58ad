package app.search.migration

import app.cache.local.RecentSearchesLocalDataSource
import com.raldevio.android.domain.datasource.models.RecentLocationDBModel
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import migration.LocalStorage
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake

/** Recent searches on upgrade: only cities stay, then their names split into city, region and country; each runs once. */
class RecentSearchesMigrationsTest {
    private val storage = LocalStorage.create("recent-test", Schedulers.trampoline())
    private fun loc(id: String, type: String, city: String, region: String = "", country: String = "") = RecentLocationDBModel(id, "n", type, "s", "c", city, region, country)
    private fun stored() = storage.read("recent", listOf<RecentLocationDBModel>()).blockingGet()
    private fun migrate() {
        RecentSearchesCityFilterMigration(storage, fake(), 1, "v", "recent").migrate().blockingAwait()
        RecentSearchesCityRegionMigration(storage, fake(), 3, "v", "recent").migrate().blockingAwait()
    }

    @Test
    fun citiesKeptAndNamesSplitOnce() {
        storage.write("recent", listOf(loc("1", "city", "Montréal , QC, Canada"), loc("2", "station", "Boston, MA, USA"), loc("3", "city", "Paris, France"))).blockingAwait()
        migrate()
        assertEquals(listOf(loc("1", "city", "Montréal", "QC", "Canada")), stored())
        storage.write("recent", listOf(loc("2", "station", "Boston, MA, USA"))).blockingAwait()
        migrate()
        assertEquals("2", stored().single().id)
    }

    @Test
    fun recentLocationsLoadedOnlyOnceMigrated() {
        LocalStorage.create("recent-load-test", Schedulers.trampoline()).run {
            write("version", 2).andThen(write("recent_locations", listOf(loc("1", "city", "Montréal , QC, Canada")))).blockingAwait()
        }
        val io = TestScheduler()
        val loaded = RecentSearchesLocalDataSource(LocalStorage.create("recent-load-test", io), fake()).loadRecentLocations().test()
        io.triggerActions()
        assertEquals(listOf("Montréal", "QC"), loaded.values().single().single().run { listOf(cityName, regionName) })
    }
}
