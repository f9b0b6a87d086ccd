/*
 * A FrameLayout that builds three children and fills them through the IOverlayView setters: a
 * sample image pinned to the bottom-start corner, an instruction text at the top centre and a
 * message text in the centre. Both texts start GONE and become visible once a message is set, and
 * no code here hides them again. The public fields are never assigned in this class, so they stay
 * null until set from outside.
 */
package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaren.mobile.sdk._internal.impl.event.CameraInitFailedBusEvent;
import com.cyvaren.mobile.sdk._internal.view.AuthorizationHelper;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk._internal.view.Log2;
import com.cyvaren.mobile.sdk._internal.view.OverlayLayout;
import com.cyvaren.mobile.sdk._internal.view.OverlayMetrics;
import com.cyvaren.mobile.sdk._internal.view.OverlayTheme;

/**
 * Drawn over the camera preview of a document capture: the user's instruction at the top, a
 * message in the centre and a sample of the document.
 */
public class DocumentBaseOverlayView extends FrameLayout implements IOverlayView {
    public CameraInitFailedBusEvent cameraInitFailedBusEvent;
    public OverlayMetrics overlayMetrics;
    public AuthorizationHelper authorizationHelper;
    public OverlayTheme overlayTheme;
    public Log2 log;
    public OverlayLayout overlayLayout;

    final TextView instruction;
    final TextView centerMessage;
    final ImageView sample;

    public DocumentBaseOverlayView(Context context) {
        super(context);
        // The sample is added first, so the two text views added after it are drawn above it where
        // they overlap.
        sample = new ImageView(context);
        addView(sample, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        instruction = text(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        centerMessage = text(context, Gravity.CENTER);
    }

    private TextView text(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        // A dark shade under the text keeps it readable over any preview.
        view.setBackgroundColor(0x99000000);
        // Padding is given in raw pixels, not density-independent units.
        view.setPadding(16, 8, 16, 8);
        // Hidden until the first message arrives, so an unused text view leaves no dark box on the
        // preview.
        view.setVisibility(GONE);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    public void setDocumentSampleImage(Bitmap image) {
        sample.setImageBitmap(image);
    }

    @Override
    public void setUserInstructionMessage(String message) {
        instruction.setText(message);
        // Any call shows the instruction, even one with empty text.
        instruction.setVisibility(VISIBLE);
    }

    @Override
    public void setUserInstructionMessageTextSize(int size) {
        // TextView.setTextSize with a bare number takes scaled pixels (sp).
        instruction.setTextSize(size);
    }

    @Override
    public void setCenterMessage(String message) {
        centerMessage.setText(message);
        centerMessage.setVisibility(VISIBLE);
    }
}
