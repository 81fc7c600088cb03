/*
 * Adapts animated-image decoding to the SourceDecoder contract. Mode 0 accepts ByteBuffer sources,
 * and any other mode accepts InputStream sources. Callers must pass the matching type, or the
 * casts throw ClassCastException. The handles method reads the header type with the wrapped
 * decoder's parsers. It accepts animated WebP, and also animated AVIF on API 31 and above. The
 * decode method builds an ImageDecoder source and passes it to the static decodeSource.
 */
package app.core;

import android.graphics.ImageDecoder;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageDecoderAdapter implements SourceDecoder {
    public final int mode;
    public final AnimatedImageDecoder decoder;

    public ImageDecoderAdapter(AnimatedImageDecoder decoder, int mode) {
        this.mode = mode;
        this.decoder = decoder;
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        switch (this.mode) {
            case 0:
                return AnimatedImageDecoder.decodeSource(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
            default:
                // The stream is first turned into a ByteBuffer through ByteBuffers.fromStream, so
                // both modes hand ImageDecoder a buffer source.
                return AnimatedImageDecoder.decodeSource(ImageDecoder.createSource(ByteBuffers.fromStream((InputStream) source)), width, height, options);
        }
    }

    @Override
    public final boolean handles(Object source, DecodeOptions options) throws IOException {
        switch (this.mode) {
            case 0:
                ImageHeaderParser.ImageType type = HeaderParsing.getTypeFromBuffer(
                        (List) this.decoder.parsers,
                        (ByteBuffer) source);
                return type == ImageHeaderParser.ImageType.ANIMATED_WEBP
                        || (Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser.ImageType.ANIMATED_AVIF);
            default:
                // The stream path also needs the decoder's buffer pool to read the header.
                ImageHeaderParser.ImageType streamType =
                        HeaderParsing.getTypeFromStream(
                                (BufferPool) this.decoder.bufferPool,
                                (InputStream) source,
                                (List) this.decoder.parsers);
                // Every other detected type is rejected, including static WebP and, below API 31,
                // animated AVIF.
                return streamType == ImageHeaderParser.ImageType.ANIMATED_WEBP
                        || (Build.VERSION.SDK_INT >= 31 && streamType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }
    }
}
