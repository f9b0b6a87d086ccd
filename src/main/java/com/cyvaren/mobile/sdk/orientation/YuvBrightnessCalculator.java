/*
 * Computes the average perceived brightness of a YUV frame by converting each pixel to RGB and
 * averaging the weighted sums of the channels.
 */
package com.cyvaren.mobile.sdk.orientation;

import com.cyvaren.mobile.sdk.brightness.BrightnessAnalyzer;

// Average brightness of a frame with a Y plane followed by an interleaved V/U plane
public class YuvBrightnessCalculator implements BrightnessAnalyzer {
    @Override
    public int calculateBrightness(byte [] data, int width, int height){

        final int frameSize = width * height;
        double brightness = 0;

        for (int j = 0, yp = 0; j < height; j++) {
            // Each chroma row serves two luma rows; for example width 4 and j = 3 start at
            // frameSize + 4, so data needs at least frameSize + ((height + 1) / 2) * width bytes.
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++, yp++) {
                // YUV bytes
                int y1 = data[yp] & 0xff;
                // Clearing the low bit makes pixels 2k and 2k+1 share one V, U pair, with V stored
                // first.
                int uvIndex = uvp + (i & ~1);
                v = data[uvIndex] & 0xff;
                u = data[uvIndex + 1] & 0xff;

                // YUV converted to RGB
                if(y1 < 16){
                    y1 = 16;
                }
                float y1192 = 1.164f * (y1 -16);
                float r = (y1192 + 1.596f * (v-128));
                float g = (y1192 - 0.813f * (v-128) - 0.391f * (u-128));
                float b = (y1192 + 2.018f * (u-128));

                if (r < 0) {
                    r = 0;
                } else if (r > 255) {
                    r = 255;
                }

                if (g < 0) {
                    g = 0;
                } else if (g > 255) {
                    g = 255;
                }

                if (b < 0) {
                    b = 0;
                } else if (b > 255) {
                    b = 255;
                }

                brightness += (0.299 * r + 0.587 * g + 0.114 * b);

            }
        }

        // Averages over all pixels; with zero width or height, 0/0 gives NaN, which the int cast
        // turns into 0.
        return (int) (brightness/(width*height));
    }
}
