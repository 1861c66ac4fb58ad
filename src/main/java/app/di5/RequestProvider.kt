/*
 * Returns a newly constructed ApiRequest each time it is called.
 */
package app.di5

import app.localsource.ApiRequest

internal object RequestProvider : () -> ApiRequest {

    override fun invoke(): ApiRequest {
        return ApiRequest()
    }
}
