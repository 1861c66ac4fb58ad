/*
 * Asks a list of ImageHeaderParser instances, in list order, for an image's type or orientation,
 * read from a file descriptor, an InputStream or a ByteBuffer. Each public method wraps its source
 * in a small ImageTypeParser or OrientationParser callback. The callback queries one parser and
 * then puts the source back at its start. Two shared loops stop at the first parser that gives a
 * known answer. Since every parser must read from the same start, the descriptor is rewound,
 * streams are marked and reset, and buffers are rewound after each parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public abstract class ImageHeaderParserHelper {

    /**
     * Lets runImageTypeParsers work the same way for every input source, since each implementation
     * queries one parser and restores its own source.
     */
    private interface ImageTypeParser {
        ImageHeaderParser.ImageType parseImageType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface OrientationParser {
        int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public static ImageHeaderParser.ImageType getImageTypeFromFile(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return runImageTypeParsers(list, new ImageTypeParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserHelper.ImageTypeParser
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                try {
                    // A new buffered stream is built for each parser over the just-rewound
                    // descriptor, so one parser's reads never move where the next one starts.
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getType(recyclableBufferedInputStream);
                } finally {
                    if (recyclableBufferedInputStream != null) {
                        // Returns the stream's buffer to the ArrayPool; the null check covers a
                        // failure in the constructor, which leaves the variable unassigned.
                        recyclableBufferedInputStream.release();
                    }
                    // Rewinds again after the parser, even if getType threw, so the descriptor is
                    // left at its start for the next parser or the caller.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getImageTypeFromStream(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        // A null stream gives UNKNOWN without asking any parser.
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Each parser needs mark and reset to replay the stream from its start, so a stream that
        // lacks mark support is wrapped in a buffered stream drawn from the pool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        final InputStream inputStream2 = inputStream;
        // Mark the start so every parser can reset back to it.
        inputStream2.mark(5242880);
        return runImageTypeParsers(list, new ImageTypeParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserHelper.ImageTypeParser
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(inputStream2);
                } finally {
                    // The reset runs in finally, so the next parser starts at the marked start
                    // even if this one threw or read far ahead.
                    inputStream2.reset();
                }
            }
        });
    }

    public static int getOrientationFromFile(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return runOrientationParsers(list, new OrientationParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserHelper.OrientationParser
            public int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream recyclableBufferedInputStream = null;
                try {
                    // As in the image-type path, each parser gets its own buffered stream over a
                    // freshly rewound descriptor, and the ArrayPool is also passed to the parser.
                    recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    return imageHeaderParser.getOrientation(recyclableBufferedInputStream, arrayPool);
                } finally {
                    if (recyclableBufferedInputStream != null) {
                        recyclableBufferedInputStream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    public static int getOrientationFromStream(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            // -1 is the same "no orientation found" value that runOrientationParsers returns on a
            // miss.
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        final InputStream inputStream2 = inputStream;
        // Mark the start so every parser can reset back to it.
        inputStream2.mark(5242880);
        return runOrientationParsers(list, new OrientationParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserHelper.OrientationParser
            public int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(inputStream2, arrayPool);
                } finally {
                    inputStream2.reset();
                }
            }
        });
    }

    /**
     * Calls the parsers in list order and returns the first result that is not -1. An empty list,
     * or a list where every parser answers -1, gives -1. An IOException from any parser ends the
     * loop and propagates to the caller.
     */
    private static int runOrientationParsers(List<ImageHeaderParser> list, OrientationParser orientationParser) throws IOException {
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            int iParseOrientation = orientationParser.parseOrientation(list.get(i2));
            if (iParseOrientation != -1) {
                return iParseOrientation;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return runImageTypeParsers(list, new ImageTypeParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserHelper.ImageTypeParser
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    // getType may have moved the buffer's position, so rewinding in finally puts
                    // it back to zero for the next parser.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    public static int getOrientationFromBuffer(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            // A null buffer gives the -1 "no orientation" value without asking any parser.
            return -1;
        }
        return runOrientationParsers(list, new OrientationParser() {
            @Override // com.bumptech.glide.load.ImageHeaderParserHelper.OrientationParser
            public int parseOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, arrayPool);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Follows the same first-hit rule as runOrientationParsers, with UNKNOWN as the miss value.
     * For example, parsers that would answer UNKNOWN, PNG and JPEG give PNG, and the third parser
     * is never called.
     */
    private static ImageHeaderParser.ImageType runImageTypeParsers(List<ImageHeaderParser> list, ImageTypeParser imageTypeParser) throws IOException {
        int size = list.size();
        for (int i2 = 0; i2 < size; i2++) {
            ImageHeaderParser.ImageType imageTypeParseImageType = imageTypeParser.parseImageType(list.get(i2));
            if (imageTypeParseImageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageTypeParseImageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
