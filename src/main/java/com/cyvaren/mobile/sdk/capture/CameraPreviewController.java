/*
 * Adapts CameraX to the CameraWrapper interface for one activity. startCamera waits asynchronously
 * for the process camera provider, then binds preview, frame analysis and still capture use cases
 * on the default back camera and observes the camera's state. Each analysis frame goes through
 * convertImageToBytes to the preview callback. takePicture uses the capture use case built in
 * startCamera, so it does nothing until that binding has finished. The state observer caches the
 * latest state for isCameraOpen and forwards error-free states to the status listener; size
 * queries go to a new CameraXParameters on each call, and many other interface methods have empty
 * bodies or fixed returns.
 */
package com.cyvaren.mobile.sdk.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.Observer;

import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.cyvaren.kmc.kui.uicontrols.data.CameraType;
import com.cyvaren.kmc.kui.uicontrols.data.Flash;
import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.mobile.sdk._internal.Logger;
import com.cyvaren.mobile.sdk._internal.camera.AutoFocusCallback;
import com.cyvaren.mobile.sdk._internal.camera.AutoFocusMoveCallback;
import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.CameraWrapper;
import com.cyvaren.mobile.sdk._internal.camera.CaptureConfig;
import com.cyvaren.mobile.sdk._internal.camera.ErrorCallback;
import com.cyvaren.mobile.sdk._internal.camera.FocusArea;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.PictureCallback;
import com.cyvaren.mobile.sdk._internal.camera.PreviewCallback;
import com.cyvaren.mobile.sdk.status.CameraStatus;
import com.cyvaren.mobile.sdk.status.CameraStatusListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class CameraPreviewController
    implements
        androidx.camera.core.ImageAnalysis.Analyzer,
        CameraWrapper
{
    /**
     * Camera returned by the last successful bind; kept so a later startCamera can detach the
     * state observer from it before binding again.
     */
    private Camera camera;
    /**
     * Latest state type seen by cameraStateObserver, including error states; starts as
     * PENDING_OPEN, so isCameraOpen is false until the observer first runs.
     */
    private CameraState.Type cameraState = CameraState.Type.PENDING_OPEN;
    /**
     * Null until the provider future in startCamera completes and builds it; takePicture checks
     * this and does nothing while it is null.
     */
    private ImageCapture imageCapture;
    private Preview.SurfaceProvider surfaceProvider;
    private PictureCallback pictureCallback;
    private CaptureConfig captureConfig;
    /**
     * Set by setPreviewCallbackWithBuffer; while null, analyze skips conversion and only closes
     * each frame.
     */
    private PreviewCallback previewCallback;

    private CameraStatusListener listener;
    /**
     * Bytes of the most recent converted frame or picture, written by both analyze and
     * takePicture; both run on the main-thread executor, so the writes do not overlap.
     */
    private byte[] imageData;

    /**
     * For a JPEG image, plane 0 holds the whole encoded file, so copying its buffer yields a
     * complete JPEG; it is decoded and re-encoded only when the crop rectangle is smaller than the
     * frame.
     */
    private static byte[] jpegImageToJpegByteArray(ImageProxy image) throws ImageException {

        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.capacity()];
        buffer.get(bytes);

        if (shouldCropImage(image)) {
            bytes = cropImageBytes(bytes, image.getCropRect());
        }

        return bytes;
    }

    // The image needs cropping when its crop rectangle does not cover the whole frame.
    private static boolean shouldCropImage(ImageProxy image) {
        // Only sizes are compared: for a 1920x1080 image whose crop rectangle is 1440x1080, the
        // sizes differ and the result is true.
        Size dstSize = new Size(image.getWidth(), image.getHeight());
        Size inputSize =  new Size(image.getCropRect().width(), image.getCropRect().height());
        return !inputSize.equals(dstSize);
    }


    /**
     * Empty; startCamera always selects the default back camera regardless of its type argument.
     */
    @Override
    public void setCameraType(CameraType type) {

    }

    /**
     * Runs on the main thread for each frame; with the keep-only-latest strategy, frames arriving
     * while this runs are dropped rather than queued. An ImageException is printed and that frame
     * is skipped without calling the callback.
     */
    @Override
    public void analyze(@NonNull ImageProxy image) {
        if (image.getImage() != null) {
            try {
                if (previewCallback != null) {
                    imageData = convertImageToBytes(image);

                    if (previewCallback != null) {
                        // Reports the delivered frame size from image.getWidth()/getHeight().
                        previewCallback.onPreviewFrame(imageData, image.getWidth(),
                                image.getHeight());
                    }
                }

            } catch (ImageException e) {
                e.printStackTrace();
            }
        }
        // Closing returns the frame to CameraX; under keep-only-latest no new frame is delivered
        // until this one is closed, so it runs for null images and failed conversions too.
        image.close();

    }

    @Override
    public void setFlash(Flash flashMode) {

    }

    /**
     * Only the callback is stored; the buffer is not kept, and each frame gets a fresh array from
     * convertImageToBytes.
     */
    @Override
    public void setPreviewCallbackWithBuffer(PreviewCallback callBack, byte[] buffer) {
        previewCallback = callBack;

    }

    /**
     * The context must be a FragmentActivity and previewView a PreviewView, or the casts throw
     * ClassCastException. The binding itself happens later on the main thread, once the provider
     * future completes.
     */
    @Override
    public void startCamera(CameraType type, Object previewView, Context context) {
        FragmentActivity activity = (FragmentActivity) context;
        ListenableFuture cameraProviderFuture = ProcessCameraProvider.getInstance(activity);
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                ProcessCameraProvider cameraProvider = null;
                try {
                    // If the future fails, cameraProvider stays null and the unbindAll call below
                    // throws inside the try, so the failure ends up logged by its catch.
                    cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }

                PreviewView previewView1 = (PreviewView) previewView;
                // CameraX treats the target resolution as a preference and picks the closest
                // supported size; analysis and capture ask for the same 1920x1080.
                Preview preview = new Preview.Builder()
                        .setTargetResolution(new Size(1920, 1080))
                        .build();


                // Kept in a field and handed to the preview, so the preview draws into the given
                // PreviewView.
                surfaceProvider = previewView1.getSurfaceProvider();

                preview.setSurfaceProvider(surfaceProvider);
                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

                // Rotation is fixed at ROTATION_90 for analysis and capture, matching the 90
                // returned by getOrientation; keep-only-latest drops stale frames when analyze
                // falls behind.
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setTargetResolution(new Size(1920, 1080))
                        .setTargetRotation(Surface.ROTATION_90)
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                // Analyzer callbacks run on the main thread, the same thread as the capture
                // callbacks and the state observer.
                Executor executor = ContextCompat.getMainExecutor(AppContextProvider.getContext());
                imageAnalysis.setAnalyzer(executor, CameraPreviewController.this);

                imageCapture = new ImageCapture.Builder()
                        .setTargetResolution(new Size(1920, 1080))
                        .setTargetRotation(Surface.ROTATION_90)
                        .build();

                try {
                    // Unbind use cases before rebinding
                    cameraProvider.unbindAll();
                    // Detaching the observer from the previous camera stops its state changes from
                    // overwriting cameraState after a rebind; on the first call camera is null and
                    // this is skipped.
                    if (camera != null) {
                        camera.getCameraInfo().getCameraState().removeObserver(cameraStateObserver);
                    }

                    // Bind use cases to camera
                    camera = cameraProvider.bindToLifecycle(
                            activity,
                            cameraSelector,
                            imageAnalysis, preview,imageCapture);

                    // The observer is tied to the activity lifecycle, so it is removed when the
                    // activity ends.
                    camera.getCameraInfo().getCameraState().observe(activity, cameraStateObserver);

                } catch (Exception exc) {
                    // Any failure here, including a null provider, is only logged; no callback
                    // reports it to the caller.
                    Log.e("CameraX", "Use case binding failed", exc);
                }
            }
        }, ContextCompat.getMainExecutor(AppContextProvider.getContext()));

    }
    /**
     * Caches each state type in the cameraState field, then posts error-free states to the
     * listener on the main looper. States carrying an error still update the field, so
     * isCameraOpen reflects them, but they are not reported. The status is picked by ordinal, so
     * CameraStatus needs at least as many constants in matching order; an ordinal past its end
     * throws ArrayIndexOutOfBoundsException inside the posted Runnable.
     */
    Observer cameraStateObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            CameraState cameraState = (CameraState) o;
            Logger.e("Current Camera Status:: " + (cameraState).toString());
            // stateType is effectively final, which lets the posted Runnable capture this change's
            // value even if later changes overwrite the field first.
            CameraState.Type stateType = cameraState.getType();
            CameraPreviewController.this.cameraState = stateType;
            if (cameraState.getError() == null && CameraPreviewController.this.listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // CameraStatus follows the declaration order of CameraState.Type.
                        CameraPreviewController.this.listener
                                .onCameraStatusChanged(CameraStatus.values()[stateType.ordinal()]);
                    }
                });
            }
        }
    };

    /**
     * CameraX delivers analysis frames as YUV_420_888 by default and in-memory captures as JPEG,
     * so analyze and takePicture normally take different branches. Any other format is logged and
     * returns null, which the callers pass on as the image data.
     */
    public static byte[] convertImageToBytes(ImageProxy image) throws ImageException {
        byte[] bytes = null;
        switch (image.getFormat()) {
            case ImageFormat.JPEG:
                bytes = jpegImageToJpegByteArray(image);
                break;
            case ImageFormat.YUV_420_888:
                bytes = YuvImageConverter.toByteArray(image);
                break;
            default:
                Log.w("", "Unrecognized image format: %s" + image.getFormat());
        }

        return bytes;
    }

    /**
     * A null crop rectangle returns the input array unchanged. Otherwise only the rectangle is
     * decoded and re-encoded as JPEG at quality 100: a 1920x1080 JPEG cropped to Rect(240, 0,
     * 1680, 1080) comes back as a 1440x1080 JPEG. Decoder errors and a null bitmap both become
     * DECODE_FAILED; a failed compress becomes ENCODE_FAILED.
     */
    public static byte[] cropImageBytes(byte[] byteArray, Rect cropRect) throws ImageException {
        if (cropRect == null) {
            return byteArray;
        }

        Bitmap bitmap = null;
        try {
            BitmapRegionDecoder bitmapRegionDecoder =
                    BitmapRegionDecoder.newInstance(byteArray, 0, byteArray.length, false);
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = bitmapRegionDecoder.decodeRegion(cropRect, options);
            bitmapRegionDecoder.recycle();
        } catch (IllegalArgumentException e) {
            throw new ImageException("Decode byte array failed with illegal argument." + e,
                    ImageException.ErrorType.DECODE_FAILED);
        } catch (IOException e) {
            throw new ImageException("Decode byte array failed.",
                    ImageException.ErrorType.DECODE_FAILED);
        }
        if (bitmap == null) {
            throw new ImageException("Decode byte array failed.",
                    ImageException.ErrorType.DECODE_FAILED);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
            throw new ImageException("Encode bitmap failed.",
                    ImageException.ErrorType.ENCODE_FAILED);
        }
        // Frees the bitmap's pixel memory; the encoded bytes are already in the stream.
        bitmap.recycle();
        return stream.toByteArray();
    }


    /**
     * Replacing the listener takes effect on the next state change; null stops notifications
     * because the observer checks for it.
     */
    @Override
    public void setCameraStatusListener(CameraStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void setFocusMode(FocusMode focusMode) {

    }

    @Override
    public void setAutoFocusCallback(AutoFocusCallback autoFocusCallback) {

    }

    @Override
    public void setErrorCallback(ErrorCallback errorCallback) {

    }

    @Override
    public void setAutoFocusMoveCallback(AutoFocusMoveCallback autoFocusMoveCallback) {

    }

    /**
     * captureConfig is not read. While imageCapture is still null, no capture starts and the
     * callback is never called, so callers must wait for startCamera's binding to complete.
     */
    @Override
    public void takePicture(CaptureConfig captureConfig, PictureCallback callback) {

        PictureCallback callBack = callback;
            if(imageCapture != null) {
                Executor executor = ContextCompat.getMainExecutor(AppContextProvider.getContext());
                imageCapture.takePicture(executor, new ImageCapture.OnImageCapturedCallback() {
                    @Override
                    public void onCaptureSuccess(@NonNull ImageProxy image) {
                        super.onCaptureSuccess(image);
                        try
                        {
                            // Still captures arrive as JPEG, so this takes the plane-copy path and
                            // crops when the crop rectangle is smaller than the frame.
                            imageData = convertImageToBytes(image);
                            if(callBack != null){
                                // Width and height are the size of the returned image data.
                                callBack.onPictureTaken(imageData,
                                        image.getFormat(), image.getCropRect().width(),
                                        image.getCropRect().height());
                            }

                        } catch (ImageException e)
                        {
                            e.printStackTrace();
                            if(callBack != null){
                                // A conversion failure reports the same null, UNKNOWN, 0, 0 result
                                // as a capture error, so the callback sees one failure form.
                                callBack.onPictureTaken(null, ImageFormat.UNKNOWN, 0, 0);
                            }
                        }
                            // Runs after either branch, releasing the capture buffer once its
                            // bytes have been copied out.
                            image.close();

                    }

                    // Capture errors reach the caller as the same null result, on the main thread.
                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        if(callBack != null){
                            callBack.onPictureTaken(null, ImageFormat.UNKNOWN, 0, 0);
                        }
                    }
                });
            }

    }

    /**
     * Always null; no flash mode is tracked, as setFlash is empty.
     */
    @Override
    public Flash getFlash() {
        return null;
    }

    @Override
    public FocusMode getFocusMode() {
        return null;
    }

    /**
     * Each call builds a fresh CameraXParameters through createDelegate, so size queries share no
     * state with this controller.
     */
    @Override
    public Point getPictureSize() {

        return createDelegate().getPictureSize();
    }

    @Override
    public Point getPreviewSize() {
        return createDelegate().getPreviewSize();
    }

    /**
     * OPENING counts as open, while PENDING_OPEN, CLOSING and CLOSED do not; before startCamera
     * binds, the initial PENDING_OPEN gives false.
     */
    @Override
    public boolean isCameraOpen() {
        return cameraState == CameraState.Type.OPEN || cameraState == CameraState.Type.OPENING
                ? true : false;
    }

    @Override
    public boolean isZoomSupported() {


        return false;
    }

    @Override
    public void setPictureSize(Point point) {


    }

    @Override
    public void cancelAutoFocus() {

    }

    @Override
    public void close() {

    }

    @Override
    public void setPreviewSize(Point point) {


    }

    @Override
    public List<FocusArea> getFocusAreas() {
        return null;
    }

    @Override
    public int getMaxNumFocusAreas() {
        return 0;
    }

    /**
     * Fixed at 90, the same quarter turn passed as Surface.ROTATION_90 to the analysis and capture
     * use cases.
     */
    @Override
    public int getOrientation() {
        return 90;
    }

    @Override
    public int getPictureFormat() {

        return 0;
    }

    @Override
    public int getPreviewFormat() {
        return 0;
    }

    @Override
    public List<Flash> getSupportedFlashModes() {
        return null;
    }

    @Override
    public List<FocusMode> getSupportedFocusModes() {
        return null;
    }

    @Override
    public List<Point> getSupportedPictureSizes() {
        return createDelegate().getSupportedPictureSizes();
    }

    @Override
    public List<Point> getSupportedPreviewSizes() {
        return createDelegate().getSupportedPreviewSizes();
    }

    /**
     * Public and overridable, so a subclass can supply other CameraParameters to all four size
     * queries.
     */
    public CameraParameters createDelegate() {
        return new CameraXParameters();
    }

    @Override
    public void open() {

    }

    @Override
    public void setDisplayOrientation(int degrees) {

    }

    @Override
    public void setFocusAreas(List<FocusArea> focusAreas) {

    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holderHandle) {

    }

    @Override
    public void startPreview() {

    }

    @Override
    public void stopPreview() {

    }

    /**
     * Thrown by the conversion and crop helpers; the error type lets a catcher tell decode
     * failures from encode failures, and the one-argument constructor marks UNKNOWN.
     */
    public static final class ImageException extends Exception {
        public enum ErrorType {
            ENCODE_FAILED,
            DECODE_FAILED,
            UNKNOWN,
        }

        private ErrorType errorType;

        public ImageException(String msg) {
            super(msg);
            errorType = ErrorType.UNKNOWN;
        }

        public ImageException(String msg, ErrorType errorType) {
            super(msg);
            this.errorType = errorType;
        }

        public ErrorType getErrorType() {
            return errorType;
        }

    }

}
