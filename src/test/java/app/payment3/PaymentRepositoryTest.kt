package app.payment3

import app.network.ApiResult
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import testing.fake

/** The bank's 3-D Secure form: fetched by POST or GET as the action says, any other method refused unsent; a failed call keeps its reason. */
class PaymentRepositoryTest {
    private val calls = mutableListOf<List<Any?>>()
    private fun repo(answer: () -> Response<*>) = PaymentRepository(PaymentRemoteDataSource(fake { name, a -> calls += listOf(name) + a.take(4); answer() }))

    @Test
    fun formFetchedByItsMethod() = runBlocking {
        val ok = { Response.success("<form/>".toResponseBody()) }
        assertEquals(ApiResult.success("<form/>"), repo(ok).sendRequest("md1", "pa1", "text/html", "https://bank.test/acs", "POST"))
        assertEquals(ApiResult.success("<form/>"), repo(ok).sendRequest("md1", "pa1", null, "https://bank.test/acs", "GET"))
        assertEquals(listOf(listOf("postForm", "https://bank.test/acs", mapOf("Content-Type" to "text/html"), "md1", "pa1"),
            listOf("getForm", "https://bank.test/acs", mapOf("Content-Type" to null), "md1", "pa1")), calls)
        assertEquals(ApiResult.error<String?>("Unsupported method: post"), repo(ok).sendRequest("md1", "pa1", null, "u", "post"))
        assertEquals(2, calls.size)
        assertEquals(ApiResult.error<String?>("card blocked"), repo { Response.error<Any>(403, "card blocked".toResponseBody()) }.sendRequest(null, null, null, "u", "GET"))
    }
}
