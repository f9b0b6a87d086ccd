package com.cyvaren.kmc.ken.engines;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;

import com.cyvaren.android.abc.xvrs.XVrsGlareRemover;
import com.cyvaren.android.abc.xvrs.XVrsImage;
import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.data.IGlareResult;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.kut.utilities.AppContextProvider;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.mobile.sdk.localization.LocalizedStrings;

import java.util.ArrayList;

/**
 * Estimates and removes glare with the native XVrs remover. It finds document bounds with its own
 * DocumentDetector when the caller gives none.
 */
public class GlareRemover implements IGlareRemover {
    private static final String glareConfiguration;
    private final XVrsGlareRemover glareRemover = new XVrsGlareRemover();

    private DocumentDetector documentDetector;

    public GlareRemover(final Context context) {
        // Throws at construction if the SDK is unlicensed or context is null. Its edge-detection
        // mode is fixed by the defaults of DocumentDetectionSettings on the first detect.
        documentDetector = new DocumentDetector(context);
    }

    private BoundingTetragon detectBounds(final Bitmap image) {
        BoundingTetragon bounds;

        DetectionResult detectionResult = documentDetector.detect(new DocumentDetectionSettings(), image);
        // When no document is found, an empty BoundingTetragon is returned instead of null, so
        // callers can read its corners without a null check.
        if (detectionResult != null && detectionResult.getBounds() != null) {
            bounds = detectionResult.getBounds();
        } else {
            bounds = new BoundingTetragon();
        }
        return bounds;
    }

    private void loadConfiguration() {
        // Runs at the start of every public call, so each estimation or removal starts from this
        // configuration and a reset remover.
        glareRemover.loadConfigurationString(glareConfiguration);
        glareRemover.reset();
    }

    /** used to release the objects and also avoid memory leaks */
    @Override
    public void destroy() {
        glareRemover.dispose();
        documentDetector.destroy();
    }

    /**
     * This method used to detect glare fraction in given image,if target frame is not specified the detected document bounds will be used by default
     *
     * @param image - Image for which glare fraction shall be calculated
     * @return Calculated Glare Fraction
     */
    @Override
    public float getGlareFraction(final Image image) {
        float glareFraction;

        if (image == null) {
            throw new IllegalArgumentException("image is null");
        }

        loadConfiguration();

        Rect targetFrame = image.getTargetFrame();
        if (targetFrame == null) {
            // if target frame is null, will use the detected document bounds
            BoundingTetragon bounds = detectBounds(image.getImageBitmap());
            // Reduces the tetragon to an axis-aligned rectangle from three corners; bottom-left is
            // ignored. For example top-left (10,20), top-right (300,25), bottom-right (310,400)
            // give Rect(10,20,300,400).
            targetFrame = new Rect(bounds.getTopLeft().x, bounds.getTopLeft().y, bounds.getTopRight().x, bounds.getBottomRight().y);
        }

        // create instance of image to be used in glare fraction estimation
        XVrsImage glareImage = new XVrsImage(image.getImageBitmap());
        // This section name must match the GlareEstimater section in the configuration below.
        glareFraction = glareRemover.getGlareFraction("GlareEstimater", glareImage, targetFrame);
        glareImage.dispose();

        return glareFraction;
    }

    /**
     * This method used to remove glare from given two given images
     *
     * @param images - Images which contain glare
     * @return An Image free from glare along with {@link ErrorInfo}
     */
    @Override
    public IGlareResult removeGlare(final ArrayList<Bitmap> images) {
        Image glareFreeImage = null;
        ErrorInfo errorInfo;

        // Exactly two images: index 0 is the clear-text shot, index 1 the glare-prone one.
        if (images == null || images.size() != 2) {
            throw new IllegalArgumentException(LocalizedStrings.getString(AppContextProvider.getContext(), "KMC_UI_INVALID_IMAGES_COUNT_DESC"));
        }

        loadConfiguration();

        // create instance of image to be used in glare removal
        XVrsImage clearTextImage = new XVrsImage(images.get(0));
        BoundingTetragon clearTextImageBounds = detectBounds(images.get(0));

        XVrsImage glarePronneImage = new XVrsImage(images.get(1));
        BoundingTetragon glarePronneImageBounds = detectBounds(images.get(1));

        // Initialize Document frame with quadrilateral points
        ArrayList<Point> clearTextDocumentFrame = new ArrayList<>();
        ArrayList<Point> glarePronneDocumentFrame = new ArrayList<>();

        // Corners go clockwise from top-left. Both frames must use the same order so that their
        // corners correspond.
        clearTextDocumentFrame.add(clearTextImageBounds.getTopLeft());
        clearTextDocumentFrame.add(clearTextImageBounds.getTopRight());
        clearTextDocumentFrame.add(clearTextImageBounds.getBottomRight());
        clearTextDocumentFrame.add(clearTextImageBounds.getBottomLeft());

        glarePronneDocumentFrame.add(glarePronneImageBounds.getTopLeft());
        glarePronneDocumentFrame.add(glarePronneImageBounds.getTopRight());
        glarePronneDocumentFrame.add(glarePronneImageBounds.getBottomRight());
        glarePronneDocumentFrame.add(glarePronneImageBounds.getBottomLeft());

        // image containing glare removed image, if any errors while removing glare, will return null
        XVrsImage outPutImage = glareRemover.removeGlare("GlareRemoverHelper", clearTextImage, clearTextDocumentFrame, glarePronneImage, glarePronneDocumentFrame);
        // Inputs are disposed only after removeGlare has returned, since the native call reads
        // them.
        clearTextImage.dispose();
        glarePronneImage.dispose();

        errorInfo = ErrorInfo.KMC_SUCCESS;
        // A null output is reported through the ErrorInfo of the result, with the error of the
        // remover as its cause, rather than thrown. The image is then null.
        if (outPutImage == null) {
            // if images is invalid this error info will be set
            errorInfo = ErrorInfo.KMC_UI_INVALID_IMAGES;
            errorInfo.setErrCause(glareRemover.getError());
        } else {
            glareFreeImage = new Image(outPutImage.toBitmap());
        }

        return new GlareResult(glareFreeImage, errorInfo);
    }

    public static class GlareResult implements IGlareResult {
        private Image glareFreeImage;
        private ErrorInfo errorInfo;

        public GlareResult(Image glareFreeImage, ErrorInfo errorInfo) {
            this.glareFreeImage = glareFreeImage;
            this.errorInfo = errorInfo;
        }

        @Override
        public Image getGlareFreeImage() {
            return glareFreeImage;
        }

        @Override
        public ErrorInfo getErrorInfo() {
            return errorInfo;
        }
    }

    static {
        // Static blocks run in source order, so these libraries load before the configuration is
        // built. If any is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("c++_shared");
        System.loadLibrary("opencv_java4");
        System.loadLibrary("KfxEVRS");
        System.loadLibrary("sol_isg_mobile");
        System.loadLibrary("XVrs");
    }

    static {
        // The device model is inserted into the GlareEstimater section once, when the class loads,
        // so the string stays the same for the whole process.
        glareConfiguration = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                "<Configuration name=\"Sample GlareEstimater Configuration\">" +
                "<Section name=\"GlareEstimater\">" +
                "<Parm name=\"NumberofTiles\" type=\"int\" value=\"100\" />" +
                "<Parm name=\"IntensityFraction\" type=\"double\" value=\"0.03\" />" +
                "<Parm name=\"IntensityThreshold\" type=\"int\" value=\"230\" />" +
                "<Parm name=\"MinimumGlareAreaFraction\" type=\"double\" value=\"0.01\" />" +
                "<Parm name=\"MaxAllowedGlareAspectRatio\" type=\"float\" value=\"3.0\" />" +
                "<Parm name=\"MinAllowedGlareCircularity\" type=\"float\" value=\"2.0\" />" +
                "<Parm name=\"DeviceName\" type=\"string\" value=\"" + Build.MODEL + "\" />" +
                "</Section>" +
                "<Section name=\"GlareRemoverHelper\">" +
                "<Parm name=\"GlareAlgorithm\" type=\"int\" value=\"1\" />" +
                "<Parm name=\"Threshold\" type=\"float\" value=\"0.00\" />" +
                "</Section>" +
                "</Configuration>";
    }
}
