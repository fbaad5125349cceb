package app.loader2;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

/**
 * Rewinds a {@link ByteBuffer} and hands it out again.
 */
public class ByteBufferFetcher implements DataRewinder<ByteBuffer> {
  /**
   * The buffer is kept as passed in, not copied, so every rewindAndGet hands out this same
   * instance to all callers.
   */
  public final ByteBuffer buffer;

  public ByteBufferFetcher(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }

  @NonNull
  @Override
  public ByteBuffer rewindAndGet() {
    // Only the position is reset. The limit stays as it was, so a caller that narrowed the limit
    // sees the same window on the next rewind.
    buffer.position(0);
    return buffer;
  }

  /**
   * Factory for producing {@link ByteBufferFetcher}s from {@link ByteBuffer}s.
   */
  public static class Factory implements DataRewinder.Factory<ByteBuffer> {
    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataRewinder<ByteBuffer> build(ByteBuffer model) {
      return new ByteBufferFetcher(model);
    }

  }
}
