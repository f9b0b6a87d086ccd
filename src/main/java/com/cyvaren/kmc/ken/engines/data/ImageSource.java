package com.cyvaren.kmc.ken.engines.data;

/** Where an image came from. */
public enum ImageSource { CAPTURE }
