package com.cyvaren.mobile.sdk._internal.camera;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceHolder;

import com.cyvaren.kmc.kui.uicontrols.data.CameraType;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.mobile.sdk.status.CameraStatusListener;

import java.util.List;

/**
 * A camera as the SDK drives it: opened for a preview view, it hands out preview frames and takes
 * still pictures, and reports its status.
 */
public interface CameraWrapper {
    void open();

    void close();

    boolean isCameraOpen();

    void setCameraType(CameraType type);

    /** Opens the camera for the preview view, bound to the life of the context (an activity). */
    void startCamera(CameraType type, Object previewView, Context context);

    void setCameraStatusListener(CameraStatusListener listener);

    void setPreviewDisplay(SurfaceHolder holder);

    void setDisplayOrientation(int degrees);

    int getOrientation();

    void startPreview();

    void stopPreview();

    /** Preview frames go to the callback while one is set (null stops them). */
    void setPreviewCallbackWithBuffer(PreviewCallback callback, byte[] buffer);

    void takePicture(CaptureConfig captureConfig, PictureCallback callback);

    Flash getFlash();

    void setFlash(Flash flash);

    List<Flash> getSupportedFlashModes();

    FocusMode getFocusMode();

    void setFocusMode(FocusMode focusMode);

    List<FocusMode> getSupportedFocusModes();

    List<FocusArea> getFocusAreas();

    void setFocusAreas(List<FocusArea> focusAreas);

    int getMaxNumFocusAreas();

    void cancelAutoFocus();

    void setAutoFocusCallback(AutoFocusCallback callback);

    void setAutoFocusMoveCallback(AutoFocusMoveCallback callback);

    void setErrorCallback(ErrorCallback callback);

    boolean isZoomSupported();

    Point getPictureSize();

    void setPictureSize(Point size);

    List<Point> getSupportedPictureSizes();

    Point getPreviewSize();

    void setPreviewSize(Point size);

    List<Point> getSupportedPreviewSizes();

    int getPictureFormat();

    int getPreviewFormat();
}
