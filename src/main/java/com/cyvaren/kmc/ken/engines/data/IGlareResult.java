package com.cyvaren.kmc.ken.engines.data;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/** The image with glare removed (null on failure) and how the removal went. */
public interface IGlareResult {
    Image getGlareFreeImage();

    ErrorInfo getErrorInfo();
}
