/*
 * Creates a new coroutine Channel on each call with the library's BUFFERED capacity (-2),
 * suspending senders when the buffer is full.
 */
package app.platform;

public abstract class PlatformDefaults {
    public static final kotlinx.coroutines.channels.Channel defaultConfig() {
        return kotlinx.coroutines.channels.ChannelKt.Channel(-2, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
    }
}
