package com.bumptech.glide.load;

import static com.bumptech.glide.load.ImageHeaderParser.ImageType.UNKNOWN;

import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** Utility classes for calling {@link com.bumptech.glide.load.ImageHeaderParser} methods. */
public final class ImageHeaderParserUtils {

  /**
   * Returns the orientation for the image referenced by the given {@link ParcelFileDescriptorRewinder}
   * using the given parsers to parser the orientation. If none of the parsers is able to determine the
   * orientation, returns -1.
   *
   * @param parsers The list of parsers to use to attempt to determine the orientation.
   * @param parcelFileDescriptorRewinder An {@link com.bumptech.glide.load.data.ParcelFileDescriptorRewinder}
   *     object for the image to attempt to load the orientation from.
   * @param byteArrayPool A {@link ArrayPool} passed to the stream and the parsers.
   */
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public static int getOrientation(
      @NonNull final List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    // Each parser gets its own stream over a freshly rewound descriptor, so whatever one parser
    // has read does not shift where the next one starts.
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            // Stays null if rewinding or opening the stream throws, which is why the release below
            // is guarded.
            RecyclableBufferedInputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                is.release();
              }
              // Rewinds again after every attempt, failed ones included, so the descriptor is back
              // at its start for the next parser and for the caller.
              parcelFileDescriptorRewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * Returns the orientation for the image referenced by the given {@link InputStream} using the
   * given parsers to parser the orientation. If none of the parsers is able to determine the
   * orientation, returns -1.
   *
   * @param parsers The list of parsers to use to attempt to determine the orientation.
   * @param inputStream An {@link InputStream} containing data from the image to attempt to load the
   *     orientation from. Will be reset before returning.
   * @param byteArrayPool A {@link ArrayPool} passed to the stream and the parsers.
   */
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final InputStream inputStream,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream counts as no orientation found, and no parser is called.
    if (inputStream == null) {
      return -1;
    }

    // Every parser must start from the same point, which depends on mark and reset. A stream
    // without mark support is wrapped so that reset works.
    final InputStream nonNullInputStream =
        !inputStream.markSupported()
            ? new RecyclableBufferedInputStream(inputStream, byteArrayPool)
            : inputStream;
    // The mark holds 5 * 1024 * 1024 = 5,242,880 bytes. Under the InputStream contract, reset may
    // fail if a parser reads past this limit.
    nonNullInputStream.mark(5 * 1024 * 1024);
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(nonNullInputStream, byteArrayPool);
            } finally {
              // Resets in finally so the next parser, or the caller once this returns, sees the
              // stream at the mark even after a parser throws.
              nonNullInputStream.reset();
            }
          }
        });
  }

  /**
   * Returns the orientation for the image data in the given buffer using the given parsers to
   * parser the orientation. If none of the parsers is able to determine the orientation, returns
   * -1.
   *
   * @param parsers The list of parsers to use to attempt to determine the orientation.
   * @param buffer The buffer object for the image to attempt to load the orientation for.
   * @param byteArrayPool A {@link ArrayPool} passed to the parsers.
   */
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final ByteBuffer buffer,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {

    // A null buffer counts as no orientation found, and no parser is called.
    if (buffer == null) {
      return -1;
    }

    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientationAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(buffer, byteArrayPool);
            } finally {
              // Rewinds even when the parser throws, so each parser reads the buffer from the same
              // position.
              ByteBufferUtil.rewind(buffer);
            }
          }
        });
  }

  /** Returns the first result other than -1, or -1 if no parser gives one. */
  public static int getOrientationInternal(
      @NonNull List<ImageHeaderParser> parsers,
      OrientationReader operation)
      throws IOException {
    // List order is priority. The first parser with an answer wins, and later ones are never
    // called. An empty list gives -1. An IOException from any parser is not caught, so it ends the
    // search.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      int value = operation.getOrientationAndRewind(parsers.get(i));
      if (value != -1) {
        return value;
      }
    }

    return -1;
  }

  /**
   * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType} for the image referenced by
   * the given {@link ParcelFileDescriptorRewinder} using the given parsers to determine the image type.
   * If none of the parsers is able to determine the image type, returns {@link
   * com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN}.
   *
   * @param parsers The list of parsers to use to attempt to determine the image type.
   * @param parcelFileDescriptorRewinder An {@link com.bumptech.glide.load.data.ParcelFileDescriptorRewinder}
   *     object for the image to attempt to load the type from.
   * @param byteArrayPool A {@link ArrayPool} passed to the stream.
   */
  @NonNull
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  public static  ImageType getType(
      @NonNull final List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    // Same per-parser stream handling as the descriptor-based getOrientation. Here byteArrayPool
    // goes only to the stream, not to the parser.
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            RecyclableBufferedInputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                is.release();
              }
              parcelFileDescriptorRewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType} for the image referenced by
   * the given {@link InputStream} using the given parsers to determine the image type. If none of
   * the parsers is able to determine the image type, returns {@link
   * com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN}.
   *
   * @param parsers The list of parsers to use to attempt to determine the image type.
   * @param inputStream An {@link InputStream} containing data from the image to attempt to load the
   *     type from. Will be reset before returning.
   * @param byteArrayPool A {@link ArrayPool} passed to the stream.
   */
  @NonNull
  public static  ImageType getType(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final InputStream inputStream,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream gives UNKNOWN, and no parser is called.
    if (inputStream == null) {
      return UNKNOWN;
    }

    final InputStream nonNullInputStream =
        !inputStream.markSupported()
            ? new RecyclableBufferedInputStream(inputStream, byteArrayPool)
            : inputStream;
    // Same 5,242,880-byte mark limit as getOrientation. A parser reading past it may make the
    // reset fail.
    nonNullInputStream.mark(5 * 1024 * 1024);
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(nonNullInputStream);
            } finally {
              // Resets in finally so each parser, and the caller afterwards, starts at the mark
              // even after an exception.
              nonNullInputStream.reset();
            }
          }
        });
  }

  /**
   * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType} for the image content in
   * the given buffer using the given parsers to determine the image type. If none of the parsers is
   * able to determine the image type, returns the {@link
   * com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN}.
   *
   * @param parsers The list of parsers to use to attempt to determine the image type.
   * @param byteBuffer The buffer object for the image to attempt to load the image type for.
   */
  @NonNull
  public static  ImageType getType(
      @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer)
      throws IOException {
    if (byteBuffer == null) {
      return UNKNOWN;
    }

    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(byteBuffer);
            } finally {
              // Rewinds after every parser, failed ones included, so the next one starts from the
              // same position.
              ByteBufferUtil.rewind(byteBuffer);
            }
          }
        });
  }

  /** Returns the first type other than UNKNOWN, or UNKNOWN if no parser gives one. */
  @NonNull
  public static  ImageType getTypeInternal(
      @NonNull List<ImageHeaderParser> parsers, TypeReader operation)
      throws IOException {
    // Same rules as getOrientationInternal, with UNKNOWN in place of -1: list order decides, an empty list gives
    // UNKNOWN, and exceptions propagate.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageType value = operation.getTypeAndRewind(parsers.get(i));
      if (value != UNKNOWN) {
        return value;
      }
    }

    return UNKNOWN;
  }

  /** Reads an orientation with one parser. */
  public interface OrientationReader {
    /**
     * Return -1 when this parser cannot tell. getOrientationInternal then tries the next parser.
     */
    int getOrientationAndRewind(ImageHeaderParser parser) throws IOException;
  }

  /** Reads an image type with one parser. */
  public interface TypeReader {
    /**
     * Return UNKNOWN when this parser cannot tell. getTypeInternal then tries the next parser.
     */
    ImageType getTypeAndRewind(ImageHeaderParser parser) throws IOException;
  }
}
