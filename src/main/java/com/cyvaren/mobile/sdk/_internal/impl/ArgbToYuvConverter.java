/*
 * Converts packed ARGB pixels into an NV21 byte buffer using fixed-point BT.601 studio-range
 * formulas; alpha is ignored.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IArgbToYuvConverter;

public class ArgbToYuvConverter implements IArgbToYuvConverter {
  @Override
  public byte[] convertArgbToYuv(int[] argb, int width, int height) {
    int yPos = 0;
    int uvPos = width * height;

    // NV21 layout: full Y plane followed by interleaved V/U samples
    byte[] output = new byte[width * height * 3 / 2];
    for (int j = 0, index = 0; j < height; j++) {
      for (int i = 0; i < width; i++) {
        int r = (argb[index] & 0xff0000) >> 16;
        int g = (argb[index] & 0xff00) >> 8;
        int b = (argb[index] & 0xff);

        // The coefficients are scaled by 256; white (255,255,255) gives Y 235 with U and V 128,
        // and black gives Y 16.
        int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
        int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
        int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

        output[yPos++] = (byte) clamp(y, 0, 255);

        // Chroma comes only from even rows at even running indices, V before U; for width 4 and
        // height 2 the 12-byte output holds 8 Y bytes, then V,U pairs from pixels 0 and 2.
        if (j % 2 == 0 && index % 2 == 0) {
          output[uvPos++] = (byte) clamp(v, 0, 255);
          output[uvPos++] = (byte) clamp(u, 0, 255);
        }
        index++;
      }
    }
    return output;
  }

  private int clamp(int value, int min, int max) {
    if (value < min) {
      return min;
    } else if (value > max) {
      return max;
    } else {
      return value;
    }
  }
}
