package com.cyvaren.kmc.ken.engines.data;

/** The kinds of bar code a decoder is asked to find (the decoders are not part of this build). */
public enum BarCodeType {
}
