package app.paymentapi

import app.payment3.PaymentServices
import datasource.RemoteDataSourceBase

/** The payments service as a remote data source (registered in DependencyModule). */
class PaymentApi(private val services: PaymentServices) : RemoteDataSourceBase()
