/*
 * Forwards captured images to an ImageCapturedListener after stamping them with the most recent
 * pitch and roll. Level-change events from the bus update two fields, and each capture reads them,
 * so an image captured before any level event gets 0 for both.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;
import com.cyvaren.kmc.kui.uicontrols.ImageCapturedListener;
import com.cyvaren.kmc.kut.utilities.error.KmcException;

public final class ImageCapturedForwarder extends ListenerForwarderBase<ImageCapturedListener> {
    private float pitch;
    private float roll;

    public ImageCapturedForwarder(final ImageCapturedListener listener) {
        super(listener, ImageCapturedListener.class);
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onImageCaptured(final ImageCapturedBusEvent event) {
        try {
            // Attach the last known levelness to the captured image
            try {
                // A KmcException while setting pitch or roll is only printed. The image is still
                // delivered to the listener, possibly without the levelness values.
                final Image.FriendI friend = event.image.new FriendI("com.cyvaren.kmc.kui.uicontrols");
                friend.setImagePitch(pitch);
                friend.setImageRoll(roll);
            } catch (final KmcException e) {
                e.printStackTrace();
            }

            listener.onImageCaptured(new ImageCapturedEvent(this, event.image));
        } catch (final Exception exception) {
            reportException(exception);
        }
    }

    @SuppressWarnings("unused")
    @com.squareup.otto.Subscribe
    public void onLevelChanged(final LevelChangedEvent event) {
        pitch = event.pitch;
        roll = event.roll;
    }
}
