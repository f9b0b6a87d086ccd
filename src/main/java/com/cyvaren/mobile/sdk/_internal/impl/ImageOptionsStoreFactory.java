/*
 * Provides ImageOptionsStore objects through the Factory get() contract from one shared factory
 * instance. Every get() builds a new store object, yet the stores share state because
 * ImageOptionsStore keeps its map in a static field.
 */
package com.cyvaren.mobile.sdk._internal.impl;

public final class ImageOptionsStoreFactory implements dagger.internal.Factory {

    public static final class ImageOptionsStoreHolder {

        /**
         * Built once, when getInstance() first initializes the holder class.
         */
        private static final ImageOptionsStoreFactory INSTANCE = new ImageOptionsStoreFactory();

        private ImageOptionsStoreHolder() {
        }

        public static ImageOptionsStoreFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ImageOptionsStoreFactory getInstance() {
        return ImageOptionsStoreHolder.getInstance();
    }

    public static ImageOptionsStore createStore() {
        return new ImageOptionsStore();
    }

	@Override
    public Object get() {
        return getStore();
    }
    
    @SuppressWarnings("static-method")
    public ImageOptionsStore getStore() {
        return ImageOptionsStoreFactory.createStore();
    }
}
