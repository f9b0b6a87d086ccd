/*
 * Holds typed references to the required child views of the review buttons layout: the progress
 * bar, the button bar with its buttons, the review capture view, the overlay and a nested footer
 * binding. inflate creates the view tree from the layout resource and hands its root to bind. bind
 * resolves every child by ID before calling the constructor, so a binding exists only when all of
 * them were found. If any one is absent, bind throws with the missing ID's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl;

import nl.cylator.R;

public final class ReviewButtonsBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final LinearLayout buttonBar;

    /**
     * The footer reuses the camera footer binding, so its children are reached through that
     * object.
     */
    @NonNull
    public final CameraFooterBinding footer;

    @NonNull
    public final RelativeLayout overlay;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final ImgReviewEditCntrl reviewCaptureView;

    @NonNull
    public final ProgressBar progressBar;

    public ReviewButtonsBinding(
            @NonNull LinearLayout rootView,
            @NonNull ProgressBar progressBar,
            @NonNull LinearLayout buttonBar,
            @NonNull AppCompatButton primaryButton,
            @NonNull AppCompatButton secondaryButton,
            @NonNull ImgReviewEditCntrl reviewCaptureView,
            @NonNull RelativeLayout overlay,
            @NonNull Button cancelButton,
            @NonNull CameraFooterBinding footer
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.buttonBar = buttonBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.reviewCaptureView = reviewCaptureView;
        this.overlay = overlay;
        this.cancelButton = cancelButton;
        this.footer = footer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ReviewButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout parameters from the XML are left unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewButtonsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed with attach set to false so the inflater can build layout
        // parameters for that parent without adding the view; the view is added below only when
        // requested, and that requires a non-null parent.
        View rootView = inflater.inflate(R.layout.review_layout_buttons, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // The root is bound the same way whether it was attached or not.
        return bind(rootView);
    }

    @NonNull
    public static ReviewButtonsBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, and id always names the view just searched for, so the
        // failure message can name it.
        int id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.buttonBar;
            LinearLayout buttonBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonBar != null) {
                id = R.id.primaryButton;
                AppCompatButton primaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (primaryButton != null) {
                    id = R.id.secondaryButton;
                    AppCompatButton secondaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryButton != null) {
                        id = R.id.reviewCaptureView;
                        ImgReviewEditCntrl reviewCaptureView = (ImgReviewEditCntrl) ViewBindings.findChildViewById(rootView, id);
                        if (reviewCaptureView != null) {
                            id = R.id.overlay;
                            RelativeLayout overlay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (overlay != null) {
                                id = R.id.cancelButton;
                                Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (cancelButton != null) {
                                    id = R.id.footer;
                                    View footerView = ViewBindings.findChildViewById(rootView, id);
                                    if (footerView != null) {
                                        // The footer's children are resolved by the camera footer
                                        // binding's bind method.
                                        CameraFooterBinding footer = CameraFooterBinding.bind(footerView);
                                        // Casting the root to LinearLayout requires the layout's
                                        // root to be one.
                                        return new ReviewButtonsBinding(
                                                (LinearLayout) rootView,
                                                progressBar,
                                                buttonBar,
                                                primaryButton,
                                                secondaryButton,
                                                reviewCaptureView,
                                                overlay,
                                                cancelButton,
                                                footer
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null: with the overlay found but the cancel button
        // missing, id still holds R.id.cancelButton, and that ID's resource name is appended to
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
