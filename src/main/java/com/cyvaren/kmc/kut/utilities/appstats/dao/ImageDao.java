package com.cyvaren.kmc.kut.utilities.appstats.dao;

import com.cyvaren.kmc.ken.engines.data.ImageSource;

/** A row of the Image table: an image. */
public class ImageDao extends AppStatsDao {
    public ImageDao() {
        super("Image");
    }

    public void setId(String id) {
        put("Id", id);
    }

    public void setSource(ImageSource source) {
        put("Source", source);
    }
}
