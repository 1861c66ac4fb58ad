package app.tracking

/**
 * Implementation of [ErrorResponseMap]
 * with empty result map.
 */
class EmptyErrorResponseMap : ErrorResponseMap {

    /**
     * Always returns an empty map, whatever request, response or error is given.
     */
    override fun map(
            request: HttpRequest,
            response: HttpResponse?,
            error: Throwable?
    ): Map<String, Any> = emptyMap()
}
