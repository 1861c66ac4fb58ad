package app.glide;

import U9.k_2;

import com.bumptech.glide.load.engine.t_2;

/**
 * A {@link com.bumptech.glide.load.engine.t_2} that wraps a {@code byte[]}.
 */
public class ByteArrayResource implements t_2 {
  private final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    // The array is kept as passed, so later changes by the caller show through get().
    this.bytes = (byte[]) k_2.d(bytes);
  }

  @Override
  public Class c() {
    return byte[].class;
  }

  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public int a() {
    // Size is the array length in bytes.
    return bytes.length;
  }

  @Override
  public void b() {
    /* No-op. */
  }
}
