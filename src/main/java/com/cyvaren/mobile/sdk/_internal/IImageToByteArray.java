package com.cyvaren.mobile.sdk._internal;

import com.cyvaren.kmc.ken.engines.data.Image;

/** The bytes of an image as they are sent to an extraction server. */
public interface IImageToByteArray {
    byte[] toByteArray(Image image);
}
