/*
 * Wraps a byte array as a Glide Resource. The constructor rejects null through Preconditions, get
 * hands back the same array without copying, the size is its length, and recycle leaves the array
 * untouched.
 */
package app.loader2;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

/**
 * A simple resource wrapping an array of bytes.
 */
public class ByteArrayResource implements Resource<byte[]> {
  public final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    this.bytes = Preconditions.checkNotNull(bytes);
  }

  @NonNull
  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @NonNull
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
    // Do nothing.
  }
}
