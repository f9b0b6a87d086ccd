/*
 * Shows a horizontal row of a colored dot followed by a white label, and switches the dot between
 * green and red. The constructor builds both children once. setIndicator later posts each change
 * to the main thread, where each dot bitmap is drawn on first use and then reused.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CircleIndicatorView extends LinearLayout {
    private ImageView indicatorImage = null;
    private TextView statusText = null;
    /**
     * Cached dot bitmaps stay null until their getter first draws them; after that the same bitmap
     * is handed out every time.
     */
    private Bitmap greenCircle;
    private Bitmap redCircle;

    public void setIndicator(final boolean green, final String text) {
        // A main-looper handler lets callers on any thread use this method, because view changes
        // must run on the UI thread; the update happens later, not before the method returns.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (green)
                    indicatorImage.setImageBitmap(getGreenCircle());
                else {
                    indicatorImage.setImageBitmap(getRedCircle());
                }
                statusText.setText(text);
                invalidate();
            }
        });
    }

    /**
     * The image is added before the text, so the dot sits left of the label.
     */
    public CircleIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        indicatorImage = new ImageView(context);
        indicatorImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams lpp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpp.gravity = Gravity.CENTER;
        indicatorImage.setLayoutParams(lpp);
        addView(indicatorImage);

        statusText = new TextView(context);
        statusText.setTextColor(Color.WHITE);
        lpp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lpp.gravity = Gravity.CENTER_VERTICAL;
        statusText.setLayoutParams(lpp);

        addView(statusText);
    }

    private Bitmap getGreenCircle() {
        if (greenCircle == null) {
            // The bitmap is 90 by 90 with a radius-30 circle at (45, 45), so the dot spans pixels
            // 15 to 75 on each axis and leaves a transparent 15-pixel margin.
            greenCircle = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(greenCircle);
            Paint styleFill = new Paint(Paint.ANTI_ALIAS_FLAG);
            styleFill.setStyle(Paint.Style.FILL);
            styleFill.setColor(Color.GREEN);
            canvas.drawCircle(45, 45, 30, styleFill);
        }
        return greenCircle;
    }

    private Bitmap getRedCircle() {
        if (redCircle == null) {
            // Drawn the same way as the green dot with only the color changed, so both dots match
            // in size and margin.
            redCircle = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(redCircle);
            Paint styleFill = new Paint(Paint.ANTI_ALIAS_FLAG);
            styleFill.setStyle(Paint.Style.FILL);
            styleFill.setColor(Color.RED);
            canvas.drawCircle(45, 45, 30, styleFill);
        }
        return redCircle;
    }
}
