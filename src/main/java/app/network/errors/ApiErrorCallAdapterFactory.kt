/*
 * Plugs ApiErrorCallAdapter into Retrofit: for each service method it asks the wrapped Rx factory
 * for an adapter and, when one exists, wraps it with the shared mapper, logger and session
 * handler.
 */
package app.network.errors

import retrofit2.CallAdapter
import retrofit2.Retrofit
import app.logging.Logger
import app.functions.Mapper
import auth.AuthSession
import java.lang.reflect.Type

class ApiErrorCallAdapterFactory(
    private val rxCallAdapterFactory: CallAdapter.Factory,
    private val apiExceptionMapper: Mapper<in Throwable, *>,
    private val logger: Logger,
    private val unauthorizedHandler: AuthSession?
) : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val adapter: CallAdapter<Any, Any>? = rxCallAdapterFactory.get(
            returnType,
            annotations, retrofit
        ) as? CallAdapter<Any, Any>
        // A null from the Rx factory is passed on, so Retrofit moves on to the next registered
        // factory.
        return adapter?.let {
            ApiErrorCallAdapter(it, apiExceptionMapper, logger, unauthorizedHandler)
        }
    }
}
