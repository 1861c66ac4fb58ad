package app.remoteconfig

/**
 * Class that defines a remote config key, that managers can inherit and implement.
 */
internal abstract class RemoteConfigKey(
    val name: String,
    val internalFirely: RemoteConfigManager,
)
