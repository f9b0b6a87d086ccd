/*
 * Draws an image scaled to fit and centred in the view and, optionally, a four-corner crop outline
 * that the user reshapes by touch. onDraw rebuilds the image-to-view matrix on every draw.
 * onTouchEvent uses the same matrix to hit-test corners in view coordinates and, inverted, to turn
 * finger positions back into image pixels. Each move replaces the crop tetragon with a new object,
 * so a tetragon obtained earlier from getCropTetragon does not show later drags. Without an image
 * bitmap, nothing is drawn and touches are not handled.
 */
package com.cyvaren.kmc.kui.uicontrols;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaren.kmc.ken.engines.data.BoundingTetragon;
import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Shows an image fitted into the view and, when asked, a crop tetragon whose corners the user
 * drags. The crop tetragon is in image pixels; until a corner is dragged it is a new (empty)
 * tetragon, which stands for the whole image.
 */
public class ImgReviewEditCntrl extends View {
    /**
     * Radius, in view pixels, of the dot drawn at each corner.
     */
    private static final float CORNER_RADIUS = 12f;
    /**
     * A touch grabs a corner when it lands within this many view pixels of that corner.
     */
    private static final float TOUCH_SLOP = 48f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The identity matrix until the first onDraw, so touches before any draw map image pixels one
     * to one onto view pixels.
     */
    private final Matrix imageToView = new Matrix();
    private Image image;
    private BoundingTetragon cropTetragon = new BoundingTetragon();
    private boolean showCropRectangle;
    /**
     * Index 0 to 3 in the order top-left, top-right, bottom-right, bottom-left, or -1 while no
     * corner is held.
     */
    private int draggedCorner = -1;

    public ImgReviewEditCntrl(Context context) {
        this(context, null);
    }

    public ImgReviewEditCntrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        linePaint.setColor(Color.WHITE);
        cornerPaint.setColor(Color.WHITE);
    }

    public Image getImage() {
        return image;
    }

    /**
     * The crop tetragon is left as it is, so one dragged on a previous image still applies.
     */
    public void setImage(Image image) {
        this.image = image;
        invalidate();
    }

    public BoundingTetragon getCropTetragon() {
        return cropTetragon;
    }

    public void setCropLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setCropCornerColor(int color) {
        cornerPaint.setColor(color);
        invalidate();
    }

    public void showCropRectangle(boolean show) {
        showCropRectangle = show;
        invalidate();
    }

    private Bitmap bitmap() {
        return image == null ? null : image.getImageBitmap();
    }

    /** The crop corners in image pixels: the tetragon's, or the image's own for an empty one. */
    private Point[] corners(Bitmap bitmap) {
        BoundingTetragon t = cropTetragon;
        // For example, a 400x300 bitmap gives (0,0), (400,0), (400,300) and (0,300).
        if (t.isEmpty()) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
        }
        return new Point[]{t.getTopLeft(), t.getTopRight(), t.getBottomRight(), t.getBottomLeft()};
    }

    /**
     * Packs the four corners into eight floats as x,y pairs and maps them in place through the
     * current image-to-view matrix.
     */
    private float[] toView(Point[] corners) {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[2 * i] = corners[i].x;
            pts[2 * i + 1] = corners[i].y;
        }
        imageToView.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = bitmap();
        if (bitmap == null) return;
        // CENTER keeps the aspect ratio: a 400x300 bitmap in a 1000x1000 view scales by 2.5 to
        // 1000x750 and sits 125 pixels from the top.
        imageToView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, imageToView, null);
        if (!showCropRectangle) return;
        float[] p = toView(corners(bitmap));
        for (int i = 0; i < 4; i++) {
            // j wraps from 3 to 0, so the last edge joins bottom-left back to top-left.
            int j = (i + 1) % 4;
            canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], linePaint);
            canvas.drawCircle(p[2 * i], p[2 * i + 1], CORNER_RADIUS, cornerPaint);
        }
    }

    /** Dragging a corner moves it, kept within the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = bitmap();
        if (!showCropRectangle || bitmap == null) return false;
        Point[] corners = corners(bitmap);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = toView(corners);
                draggedCorner = -1;
                // All four corners are tested without a break, so where corners lie within the
                // slop of each other the highest index wins.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(p[2 * i] - event.getX(), p[2 * i + 1] - event.getY()) <= TOUCH_SLOP) {
                        draggedCorner = i;
                    }
                }
                return draggedCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner < 0) return false;
                // Inverting the draw matrix turns the touch from view pixels into image pixels,
                // which are then clamped to 0..width and 0..height.
                Matrix viewToImage = new Matrix();
                imageToView.invert(viewToImage);
                float[] pt = {event.getX(), event.getY()};
                viewToImage.mapPoints(pt);
                // Only the held corner moves; the other three come from corners(), so a first drag
                // on an empty tetragon fixes them at the image's own corners.
                corners[draggedCorner] = new Point(Math.round(Math.max(0, Math.min(bitmap.getWidth(), pt[0]))),
                        Math.round(Math.max(0, Math.min(bitmap.getHeight(), pt[1]))));
                cropTetragon = new BoundingTetragon(corners[0], corners[1], corners[2], corners[3]);
                invalidate();
                return true;
            default:
                // Any other action, such as up or cancel, releases the corner.
                draggedCorner = -1;
                return true;
        }
    }
}
