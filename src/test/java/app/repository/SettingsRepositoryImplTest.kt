/*
 * Calls getAllSettings with a remote source that returns one fixed session config, plus a cache
 * that either records or throws, and reads the result's value and exception.
 */
package app.repository

import app.countries2.ProviderInfo2
import app.countries2.SdkInformation
import app.countries2.SessionResponse
import app.datasource.SettingsRemoteDataSource
import datasource.CacheDataSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import testing.fake

/** Payments SDK settings: a fetched session config is cached, then returned; a failed save returns the failure, not the value. */
class SettingsRepositoryImplTest {
    private val config = SessionResponse(antiFraud = listOf(ProviderInfo2("fraud")))
    private val remote = object : SettingsRemoteDataSource {
        override suspend fun fetchCheckoutConfig(checkoutSession: String, paymentMethodType: String) = config
        // Throws if called, so the expected results can come only through fetchCheckoutConfig.
        override suspend fun fetchCountryData(countryCode: String): SdkInformation = error("unused")
    }

    @Test
    fun fetchedConfigIsCachedThenReturned() = runBlocking {
        val saved = mutableListOf<Any?>()
        // Each cache call records its method name with its first argument and returns Unit.
        val out = SettingsRepositoryImpl(remote, fake<CacheDataSource> { n, a -> saved += n to a[0]; Unit }).getAllSettings("CO", "es")
        assertSame(config, out.value)
        assertEquals(listOf("saveCheckoutSessionConfig" to config), saved)
    }

    @Test
    fun failedSaveReturnsTheError() = runBlocking {
        val out = SettingsRepositoryImpl(remote, fake<CacheDataSource> { _, _ -> throw IllegalStateException("disk") }).getAllSettings("CO", "es")
        // A throwing save leaves no value and hands back its own exception, message included.
        assertNull(out.value)
        assertEquals("disk", out.exception?.message)
    }
}
