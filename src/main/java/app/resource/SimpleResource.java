package app.resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

/**
 * An immutable resource holding a single value that is not pooled.
 */
public class SimpleResource<T> implements Resource<T> {
  /**
   * Fixed at construction. getSize is always 1 and recycle does nothing, so the value is never
   * released here.
   */
  public final T value;

  public SimpleResource(@NonNull T value) {
    this.value = Preconditions.checkNotNull(value);
  }

  @NonNull
  @Override
  public Class<T> getResourceClass() {
    // This is the runtime class, which may be a subclass of T, so the cast is unchecked.
    return  (Class<T>) value.getClass();
  }

  @NonNull
  @Override
  public final T get() {
    return value;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
