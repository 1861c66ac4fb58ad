package settings

import app.datasource.SettingsRemoteDataSource

/** The payment state screens' access to the remote SDK settings. */
class SettingsGateway(private val remoteDataSource: SettingsRemoteDataSource)
