/*
 * Singleton whose getNullableValue returns null on every call, so callers must handle null.
 */
package app.di.data;

public final class NullableStringHolder
{
    public static final NullableStringHolder INSTANCE = new NullableStringHolder();

    private NullableStringHolder()
    {
    }

    public final String getNullableValue()
    {
        return null;
    }
}
