/*
 * Wraps a byte array as a Glide Resource whose class is byte[], whose size is the array length,
 * and whose recycling does nothing.
 */
package app.glide;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link com.bumptech.glide.load.engine.t_2} that wraps a {@code byte[]}.
 */
public class ByteArrayResource implements Resource {
  private final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    // The checked array is kept as is, so get() hands callers the same array this resource holds.
    this.bytes = (byte[]) Preconditions.checkNotNull(bytes);
  }

  @Override
  public Class getResourceClass() {
    return byte[].class;
  }

  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public int getSize() {
    return bytes.length;
  }

  @Override
  public void recycle() {
    /* No-op. */
  }
}
