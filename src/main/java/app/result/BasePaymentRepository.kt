package app.result

import datasource.RemoteDataSourceBase

/** The SDK's API clients share the remote data sources' call handling. */
typealias BasePaymentRepository = RemoteDataSourceBase
