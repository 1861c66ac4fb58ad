/*
 * Feeds ApiErrorMapper one failure per case and checks which ApiException comes out. The mapper
 * uses the same Moshi setup that ApiModule provides, with an adapter for the server's error body,
 * so the JSON field names written here must match that adapter. The logger is an inert proxy from
 * fake(). Every HTTP case shares the 409 response built by http(), so only the body decides the
 * outcome.
 */
package network.errormapping

import app.di.data.ApiModule
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.api.network.models.InternalRaldevioError
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import testing.fake

/** API failures as the app's errors: the server's error body, a lost connection, or unknown. */
class ApiErrorMapperTest {
    private val mapper = ApiErrorMapper(ApiModule().provideMoshi(fake()).adapter(InternalRaldevioError::class.java), fake())

    /**
     * The status is always 409 and the media type is always JSON, so even an HTML body reaches the
     * JSON adapter; otherFailures relies on this to see an unparsable body.
     */
    private fun http(body: String) = HttpException(Response.error<Any>(409, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun serverErrorBodyBecomesTheAppError() {
        val e = mapper.map(http("""{"error":{"type":"seat_taken","code":409,"user_visible":true}}"""))
        // user_visible in the body comes out as isUserVisible, so the pair checks both the error
        // type and the snake_case field mapping.
        assertEquals("seat_taken" to true, (e as ApiException.RaldevioError).error.let { it.type to it.isUserVisible })
    }

    @Test
    fun otherFailures() {
        val bad = http("<html>")
        // A body that cannot be parsed gives UnknownError carrying the very HttpException it was
        // given, so the instance is compared, not just its class.
        assertSame(bad, (mapper.map(bad) as ApiException.UnknownError).cause)
        assertTrue(mapper.map(IOException()) is ApiException.ConnectionError)
        assertTrue(mapper.map(IllegalStateException()) is ApiException.UnknownError)
        // An exception that is already an ApiException comes back as the same instance rather than
        // wrapped again.
        val known = ApiException.ConnectionError(null)
        assertSame(known, mapper.map(known))
    }
}
