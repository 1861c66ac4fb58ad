/*
 * A single suspending call that receives everything needed to begin and returns the
 * EnrollmentAction the flow continues with. The cache source comes with an allowCache flag that
 * implementations read.
 */
package strategy

import android.content.Context
import app.font.FontLoader
import datasource.CacheDataSource
import enrollment.action.EnrollmentAction
import enrollment.repository.Engine
import app.model3.CustomerModel

/** Starts an enrollment: settings, fonts and the first action of the customer's enrollment. */
interface CatalogPort {
    suspend fun handle(
        context: Context,
        engine: Engine,
        customerModel: CustomerModel,
        fontLoader: FontLoader,
        cacheDataSource: CacheDataSource,
        allowCache: Boolean,
    ): EnrollmentAction
}
