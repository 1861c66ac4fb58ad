package app.di5

import android.content.Context
import datasource.CoreRemoteDataSource
import com.valrenix.data.api.enrollment.EnrollmentServices as DataEnrollmentServices
import app.payment3.PaymentServices as DataPaymentServices
import com.valrenix.payments.network.api.EnrollmentApi
import app.paymentapi.PaymentApi
import com.valrenix.payments.network.services.core.CoreServices
import com.valrenix.payments.network.services.enrollment.EnrollmentServices
import app.payment3.PaymentServices
import payments.gateway.PaymentGateway
import unnamed.EnrollmentRepository

object DependencyModule {

    /**
     * Lazily created by getInjector and kept for the process lifetime; access is not synchronized,
     * so concurrent first calls can each build a registry.
     */
    private var container: ServiceRegistry? = null

    fun getInjector(context: Context): ServiceRegistry {
        if (container == null) {
            container = ServiceRegistry()
            // The container is assigned before initializeDefaults runs, so defaults that call
            // getInjector reuse it instead of recursing into another initialization.
            initializeDefaults(context)
        }
        return container as ServiceRegistry
    }

    private fun registerServices(context: Context) {
        // Factories resolve their dependencies only when invoked, so registration order does not
        // matter, but each dependency type must be registered before the first inject of a type
        // that needs it.
        getInjector(context).factories[EnrollmentApi::class.java.name] = { // Registrar la factory para la clase
            val enrollmentApi: EnrollmentServices = getInjector(context).inject() // Inyectar dependencia
            EnrollmentApi(enrollmentApi) // Devolver la instancia correspondiente
        }

        getInjector(context).factories[PaymentApi::class.java.name] = { // Registrar la factory para la clase
            val paymentServices: PaymentServices = getInjector(context).inject() // Inyectar dependencia
            PaymentApi(paymentServices) // Devolver la instancia correspondiente
        }

        getInjector(context).factories[CoreRemoteDataSource::class.java.name] = { // Registrar la factory para la clase
            val coreServices: CoreServices = getInjector(context).inject() // Inyectar dependencia
            CoreRemoteDataSource(coreServices) // Devolver la instancia correspondiente
        }

        // Keys are fully qualified class names; registering the same name again replaces the
        // earlier factory.
        getInjector(context).factories[PaymentGateway::class.java.name] = { // Registrar la factory para la clase
            val paymentServices: DataPaymentServices = getInjector(context).inject() // Inyectar dependencia
            PaymentGateway(paymentServices) // Devolver la instancia correspondiente
        }

        getInjector(context).factories[EnrollmentRepository::class.java.name] = {
            val enrollmentServices: DataEnrollmentServices = getInjector(context).inject() // Inyectar dependencia
            EnrollmentRepository(enrollmentServices) // Devolver la instancia correspondiente
        }
    }

}
