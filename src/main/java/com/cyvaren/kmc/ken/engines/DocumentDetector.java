package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kut.utilities.Licensing;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;

/**
 * Picks the ISG or GPU detector on first use and forwards every detection call to it.
 */
public class DocumentDetector implements IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> {
    private final Context context;

    protected IDocumentDetector<DocumentDetectionSettings, DocumentDetectionResult> _detector;

    /**
     * Creates a new instance of the Document Detector class.
     */
    public DocumentDetector(final Context context) {
        // Runs before the context check, so an unlicensed SDK reports the license error even when
        // context is null. Either an image-processing or an image-capture license is enough.
        checkLicense();

        if (null == context) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_BAD_APPLICATION_CONTEXT);
        }

        this.context = context;
    }

    /**
     * Attempts to detect a document in the provided image.
     *
     * @param    _settings        The image processing configurations.
     * @param    _image           The image in which the process will attempt to find the document.
     * @return   The result of the detection.
     */
    @Override
    public DocumentDetectionResult detect(final DocumentDetectionSettings _settings,
                                          final Bitmap _image) {
        ensureDetector(_settings);

        return _detector.detect(_settings, _image);
    }

    /**
     * Detects the document from the given frame.
     *
     * @param _settings      The document detection settings.
     * @param _frame         The image represented by a byte array.
     * @param _cameraAngle   The angle of the device's camera.
     * @param _capturePreset The image capture mode.
     * @return The result of the detection.
     */
    @Override
    public DocumentDetectionResult detect(final DocumentDetectionSettings _settings,
                                          final byte[] _frame,
                                          final int _cameraAngle,
                                          final int _capturePreset) {
        ensureDetector(_settings);

        return _detector.detect(_settings, _frame, _cameraAngle, _capturePreset);
    }

    /**
     * Ensure instance of relevant Document Detector is created
     * @param _settings Image processing configurations.
     */
    private void ensureDetector(final DocumentDetectionSettings _settings) {

        // Only the edge-detection setting of the first call chooses the detector; later calls
        // reuse it whatever their settings say. Settings must be non-null on that first call.
        if (null == _detector) {
            switch (_settings.getEdgeDetection()) {
                case ISG:
                    _detector = Injector.getInjector(context).getIsgDocumentDetector();
                    break;

                case GPU_BASED:
                    _detector = Injector.getInjector(context).getGpuDocumentDetector();
                    break;

                default:
                    break;
            }
        }
    }

    private void checkLicense() {
        if (!(Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_PROCESSING) || Licensing.isSdkLicensed(Licensing.LicenseType.IMAGE_CAPTURE))) {
            throw new KmcRuntimeException(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING);
        }

    }

    /**
     * Destroys internal resources used by the document detector.
     */
    @Override
    public void destroy() {
        // Does nothing if no detection ever ran, since the detector is only created on first
        // detect.
        if (null != _detector){
            _detector.destroy();
        }
    }
}
