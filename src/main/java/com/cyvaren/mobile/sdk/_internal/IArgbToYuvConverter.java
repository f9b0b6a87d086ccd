package com.cyvaren.mobile.sdk._internal;

public interface IArgbToYuvConverter {
    /** ARGB pixels, row by row, to an NV21 frame of the same size. */
    byte[] convertArgbToYuv(int[] argb, int width, int height);
}
