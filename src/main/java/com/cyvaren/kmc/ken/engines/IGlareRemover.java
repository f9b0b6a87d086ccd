package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.IGlareResult;
import com.cyvaren.kmc.ken.engines.data.Image;

import java.util.ArrayList;

/** Measures glare in an image and removes it from a pair of shots. */
public interface IGlareRemover {
    float getGlareFraction(Image image);

    IGlareResult removeGlare(ArrayList<Bitmap> images);

    void destroy();
}
