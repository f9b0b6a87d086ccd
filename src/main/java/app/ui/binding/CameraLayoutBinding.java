/*
 * Holds typed references to the required child views of the camera layout, including a nested
 * footer binding. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind looks up each required child by ID, and the constructor stores what bind found. A
 * missing child makes bind throw rather than return a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;

import nl.cylator.R;
import nl.cylator.modules.camera.ShutterView;

public final class CameraLayoutBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageCaptureView captureView;

    @NonNull
    public final RelativeLayout container;

    /**
     * The footer is a binding object of its own, so its children are reached through it.
     */
    @NonNull
    public final CameraFooterBinding footer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout previewLayout;

    @NonNull
    public final ShutterView shutterView;

    public CameraLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull ShutterView shutterView,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout container,
            @NonNull MaterialButton actionButton,
            @NonNull ImageCaptureView captureView,
            @NonNull RelativeLayout previewLayout,
            @NonNull CameraFooterBinding footer
    ) {
        this.rootView = rootView;
        this.shutterView = shutterView;
        this.progressBar = progressBar;
        this.container = container;
        this.actionButton = actionButton;
        this.captureView = captureView;
        this.previewLayout = previewLayout;
        this.footer = footer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the XML are not applied against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing the parent with attach set to false lets the inflater build layout parameters
        // for that parent without adding the view, which happens below only on request; a true
        // attachToParent needs a non-null parent.
        View rootView = inflater.inflate(R.layout.camera_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // The root is bound whether or not it was attached.
        return bind(rootView);
    }

    @NonNull
    public static CameraLayoutBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when one returns null the exception below names
        // exactly that view.
        int id = R.id.shutterView;
        ShutterView shutterView = (ShutterView) ViewBindings.findChildViewById(rootView, id);
        if (shutterView != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.container;
                RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = R.id.actionButton;
                    MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        id = R.id.capture;
                        ImageCaptureView captureView = (ImageCaptureView) ViewBindings.findChildViewById(rootView, id);
                        if (captureView != null) {
                            id = R.id.previewLayout;
                            RelativeLayout previewLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (previewLayout != null) {
                                id = R.id.footer;
                                View footerView = ViewBindings.findChildViewById(rootView, id);
                                if (footerView != null) {
                                    // The footer's own children are resolved by the footer
                                    // binding's bind method.
                                    CameraFooterBinding footer = CameraFooterBinding.bind(footerView);
                                    // The root is cast to LinearLayout, so the layout's root must
                                    // be one.
                                    return new CameraLayoutBinding(
                                            (LinearLayout) rootView,
                                            shutterView,
                                            progressBar,
                                            container,
                                            actionButton,
                                            captureView,
                                            previewLayout,
                                            footer
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup: with shutter view and progress bar found but
        // container missing, id still holds R.id.container, and that ID's resource name goes into
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
