package com.cyvaren.mobile.sdk._internal.view;

import android.graphics.Bitmap;

/** What is drawn over the camera preview: a sample of the document and the user's instructions. */
public interface IOverlayView {
    void setDocumentSampleImage(Bitmap image);

    void setUserInstructionMessage(String message);

    void setUserInstructionMessageTextSize(int size);

    void setCenterMessage(String message);
}
