/*
 * Configures an ImageDecoder once the image header is known, applying Glide decode options
 * captured at construction. The constructor reads the decode format, downsample strategy, hardware
 * permission and preferred colour space from Options. onHeaderDecoded then combines those values
 * with the source's size and gamut to choose the allocator, memory policy, partial-image handling,
 * target size and target colour space.
 */
package app.imaging;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

public final class BitmapHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
  private final HardwareConfigState decoderHelper = HardwareConfigState.getInstance();
  private final int requestedHeight;
  private final int requestedWidth;
  private final DownsampleStrategy downsampleStrategy;
  private final DecodeFormat precision;
  private final boolean allowHardware;
  private final PreferredColorSpace colorSpace;

  public BitmapHeaderListener(
          int requestedWidth, int requestedHeight, Options options) {
    this.requestedWidth = requestedWidth;
    this.requestedHeight = requestedHeight;
    precision = options.get(Downsampler.DECODE_FORMAT);
    downsampleStrategy = options.get(DownsampleStrategy.OPTION);
    Option option = Downsampler.ALLOW_HARDWARE_CONFIG;
    // A missing option counts as false, which avoids a NullPointerException from unboxing null.
    allowHardware = options.get(option) != null && (Boolean) options.get(option);
    colorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
  }

  @Override
  public void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
    // Hardware bitmaps are used only when HardwareConfigState approves the requested size and
    // allowHardware is true; otherwise decoding allocates in software memory.
    if (decoderHelper.isHardwareConfigAllowed(
            requestedWidth,
            requestedHeight,
            allowHardware,
            false )) {
      imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    } else {
      imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    if (precision == DecodeFormat.PREFER_RGB_565) {
      imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    imageDecoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
      @Override
      public boolean onPartialImage(ImageDecoder.DecodeException e) {
        // Returning false makes ImageDecoder abort with the exception on truncated or corrupt data
        // instead of returning a partially filled image.
        return false;
      }
    });

    Size size = imageInfo.getSize();

    // Integer.MIN_VALUE requests the original size, so that axis falls back to the source
    // dimension.
    int targetWidth = requestedWidth == Integer.MIN_VALUE ? size.getWidth() : requestedWidth;
    int targetHeight = requestedHeight == Integer.MIN_VALUE ? size.getHeight() : requestedHeight;

    float strategyScale = downsampleStrategy.getScaleFactor(
            size.getWidth(), size.getHeight(), targetWidth, targetHeight);

    // Both axes use the same factor, which keeps the aspect ratio: a 4000x3000 source with a
    // factor of 0.25 is decoded at 1000x750.
    int resizeWidth = Math.round(strategyScale * size.getWidth());
    int resizeHeight = Math.round(strategyScale * size.getHeight());

    if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
      int originalWidth = size.getWidth();
      int originalHeight = size.getHeight();
    }

    imageDecoder.setTargetSize(resizeWidth, resizeHeight);

    if (colorSpace != null) {
      // Display P3 is chosen only when it was requested and the source reports a wide-gamut colour
      // space; every other case, including API 26 and 27, targets sRGB.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        boolean isP3Eligible = colorSpace == PreferredColorSpace.DISPLAY_P3
                && imageInfo.getColorSpace() != null
                && imageInfo.getColorSpace().isWideGamut();

        imageDecoder.setTargetColorSpace(
                ColorSpace.get(
                        isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
      }
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
      }
    }
  }
}
