package app.glide;

import com.bumptech.glide.load.data.e_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements e_2 {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
      this.buffer = buffer;
    }

    @Override
    public ByteBuffer a() {
      ((Buffer) buffer).position(0);
      return buffer;
    }

    @Override
    public void b() {
      // Do nothing.
    }

    /** Factory for producing {@link ByteBufferRewinder}s from {@link ByteBuffer}s. */
    public static class ByteBufferFactory implements e_2.a_2 {
      @Override
      public e_2 b(Object data) {
        // Assumes callers only pass ByteBuffer, matching the class reported by a().
        return build((ByteBuffer) data);
      }

      public e_2 build(ByteBuffer data) {
        return new ByteBufferRewinder(data);
      }

      @Override
      public Class a() {
        return ByteBuffer.class;
      }
    }
}
