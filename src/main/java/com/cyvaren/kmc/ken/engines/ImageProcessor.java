/*
 * Each processImage call copies the output settings and takes a sequence number on the caller's
 * thread, then queues the job on one daemon worker. Jobs therefore run one at a time in submission
 * order. A job either keeps the bitmap or straightens it, wraps it in a new Image, writes it to a
 * file when file output is set, and posts one event to all listeners through the main looper.
 * Cancelling works as a watermark: cancel records the latest sequence number, and every job
 * numbered at or below it reports a cancel status instead of its image.
 */
package com.cyvaren.kmc.ken.engines;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.kmc.ken.engines.processing.CropType;
import com.cyvaren.kmc.ken.engines.processing.ImageProcessorConfiguration;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

import java.util.EventListener;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Processes one image at a time on a background thread and reports each outcome to the
 * listeners on the main thread. Skew correction ("_DoSkewCorrectionPage_") with
 * {@link CropType#CROP_TETRAGON} maps the cropping tetragon onto an upright rectangle; without a
 * tetragon (there is no page detector here) the page is the whole image.
 */
public class ImageProcessor {
    /**
     * Matched as a substring of the operations string, so other operations may appear around it.
     */
    private static final String SKEW_CORRECTION = "_DoSkewCorrectionPage_";

    public interface ImageOutListener extends EventListener {
        /**
         * Called on the main thread, once per processImage call.
         */
        void imageOut(ImageOutEvent event);
    }

    public static class ImageOutEvent extends EventObject {
        private final ErrorInfo status;
        private final Image image;

        public ImageOutEvent(Object source, ErrorInfo status, Image image) {
            super(source);
            this.status = status;
            this.image = image;
        }

        public ErrorInfo getStatus() {
            return status;
        }

        /** The processed image; null unless the status is KMC_SUCCESS. */
        public Image getImage() {
            return image;
        }
    }

    /**
     * Copy-on-write lets the main thread iterate the listeners while other threads add to them,
     * with no ConcurrentModificationException.
     */
    private final List<ImageOutListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A single thread means jobs never overlap. Daemon status keeps this thread from holding the
     * VM open.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "ImageProcessor");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts submissions; the first job gets 1, the next 2.
     */
    private final AtomicLong submitted = new AtomicLong();
    /**
     * Highest cancelled sequence number. It starts at 0, so nothing counts as cancelled until
     * cancel runs. Volatile, so the worker sees writes made on other threads.
     */
    private volatile long cancelledUpTo;
    private Image.ImageRep processedImageRepresentation = Image.ImageRep.IMAGE_REP_BITMAP;
    private Image.ImageMimeType processedImageMimeType;
    private String processedImageFilePath;

    public Image.ImageRep getProcessedImageRepresentation() {
        return processedImageRepresentation;
    }

    public void setProcessedImageRepresentation(Image.ImageRep representation) {
        processedImageRepresentation = representation;
    }

    public Image.ImageMimeType getProcessedImageMimeType() {
        return processedImageMimeType;
    }

    public void setProcessedImageMimeType(Image.ImageMimeType mimeType) {
        processedImageMimeType = mimeType;
    }

    public String getProcessedImageFilePath() {
        return processedImageFilePath;
    }

    public void setProcessedImageFilePath(String path) {
        processedImageFilePath = path;
    }

    public void addImageOutEventListener(ImageOutListener listener) {
        listeners.add(listener);
    }

    /** Starts processing; the outcome arrives later through imageOut. */
    public void processImage(Image image, ImageProcessorConfiguration configuration) {
        // Null arguments fail at once on the calling thread, before anything is queued.
        if (image == null || configuration == null) {
            throw new IllegalArgumentException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION.getErrMsg());
        }
        // Copied now, so changing the settings after this call leaves a queued job as it was.
        final Image.ImageRep representation = processedImageRepresentation;
        final Image.ImageMimeType mimeType = processedImageMimeType;
        final String filePath = processedImageFilePath;
        // incrementAndGet gives every call a distinct number, even when several threads submit at
        // once.
        final long id = submitted.incrementAndGet();
        worker.execute(() -> {
            ErrorInfo status = ErrorInfo.KMC_SUCCESS;
            Image out = null;
            try {
                // For a file-backed image this decodes the file on the worker. An unreadable file
                // gives null and an illegal-argument status.
                Bitmap bitmap = image.getImageBitmap();
                if (bitmap == null) {
                    status = ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION;
                } else {
                    // When no straightening applies, the output wraps the very bitmap of the
                    // input.
                    out = new Image(process(bitmap, configuration));
                    out.setImageMimeType(mimeType);
                    if (representation == Image.ImageRep.IMAGE_REP_FILE) {
                        out.setImageFilePath(filePath);
                        // This throws unless the mime type is JPEG and a path is set. The catch
                        // below turns that into an unknown error.
                        out.imageWriteToFile();
                    }
                }
            } catch (Exception e) {
                // Any exception, including a tetragon with no area or a failed write, becomes an
                // unknown error. An out already built is then dropped, because the status is no
                // longer success.
                status = ErrorInfo.KMC_GN_UNKNOWN_ERROR;
            }
            // This is checked after the work, so cancelling mid-job still takes effect. With jobs
            // 1–3 queued, cancel sets the mark to 3 and all three report cancellation, even ones
            // that failed, while a job 4 submitted later does not.
            if (id <= cancelledUpTo) {
                status = ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS;
            }
            final ImageOutEvent event = new ImageOutEvent(this, status, status == ErrorInfo.KMC_SUCCESS ? out : null);
            // The listener list is read when the main thread runs this, so a listener added after
            // the post but before delivery still gets the event.
            mainHandler.post(() -> {
                for (ImageOutListener listener : listeners) {
                    listener.imageOut(event);
                }
            });
        });
    }

    /** The image being processed is reported as cancelled. */
    public void cancel() {
        // Marks every job submitted so far, queued or running. Their work still runs to the end;
        // only the reported status changes.
        cancelledUpTo = submitted.get();
    }

    private static Bitmap process(Bitmap bitmap, ImageProcessorConfiguration configuration) {
        String operations = configuration.getOperations();
        BoundingTetragon tetragon = configuration.getCroppingTetragon();
        // Without the marker, with another crop type, or with no tetragon or one of no area, the
        // input bitmap itself is returned.
        if (operations == null || !operations.contains(SKEW_CORRECTION)
                || configuration.getCropType() != CropType.CROP_TETRAGON || tetragon == null || tetragon.isEmpty()) {
            return bitmap;
        }
        return cropTetragon(bitmap, tetragon);
    }

    /** The tetragon's content, mapped onto an upright rectangle as wide and high as its longer sides. */
    static Bitmap cropTetragon(Bitmap bitmap, BoundingTetragon tetragon) {
        Point tl = tetragon.getTopLeft(), tr = tetragon.getTopRight();
        Point br = tetragon.getBottomRight(), bl = tetragon.getBottomLeft();
        // Width is the longer of the top and bottom edges, and height the longer of the side
        // edges. Corners (0,0), (300,0), (310,400), (10,400) give width 300, and height
        // hypot(10,400) ≈ 400.12, which rounds to 400.
        int width = (int) Math.round(Math.max(Math.hypot(tr.x - tl.x, tr.y - tl.y), Math.hypot(br.x - bl.x, br.y - bl.y)));
        int height = (int) Math.round(Math.max(Math.hypot(bl.x - tl.x, bl.y - tl.y), Math.hypot(br.x - tr.x, br.y - tr.y)));
        // Both arrays list the corners in the same order, top-left, top-right, bottom-right,
        // bottom-left, so each source corner lands on its matching rectangle corner.
        float[] from = {tl.x, tl.y, tr.x, tr.y, br.x, br.y, bl.x, bl.y};
        float[] to = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        // Sizes under one pixel are rejected before setPolyToPoly runs. setPolyToPoly returns
        // false when it finds no mapping for the four points.
        if (width < 1 || height < 1 || !matrix.setPolyToPoly(from, 0, to, 0, 4)) {
            throw new IllegalArgumentException("The cropping tetragon has no area");
        }
        // ARGB_8888 takes 4 bytes a pixel, so the 300×400 example needs 480,000 bytes. Parts the
        // source does not cover stay transparent.
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The filter flag smooths the pixels sampled between source positions.
        new Canvas(cropped).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return cropped;
    }
}
