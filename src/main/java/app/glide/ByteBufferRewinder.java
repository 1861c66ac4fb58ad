/*
 * Lets Glide read a ByteBuffer again from its start: the factory wraps each buffer in a rewinder,
 * and each rewind sets the position back to zero and returns that same buffer.
 */
package app.glide;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
      this.buffer = buffer;
    }

    /**
     * Only the position is reset; the limit stays where it was, and cleanup has nothing to
     * release.
     */
    @Override
    public ByteBuffer rewindAndGet() {
      ((Buffer) buffer).position(0);
      return buffer;
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    /** Factory for producing {@link ByteBufferRewinder}s from {@link ByteBuffer}s. */
    public static class ByteBufferFactory implements DataRewinder.Factory {
      @Override
      public DataRewinder build(Object data) {
        // The generic entry casts to ByteBuffer, so data of any other type fails with
        // ClassCastException before a rewinder is made.
        return build((ByteBuffer) data);
      }

      public DataRewinder build(ByteBuffer data) {
        return new ByteBufferRewinder(data);
      }

      @Override
      public Class getDataClass() {
        return ByteBuffer.class;
      }
    }
}
