/*
 * Holds typed references to the required child views of the review layout, including a nested
 * review footer binding. inflate creates the views from the layout resource and delegates to bind.
 * bind checks each child by ID in a fixed order and builds the binding only when all are present.
 * Otherwise it throws, naming the first ID that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cyvaren.kmc.kui.uicontrols.ImgReviewEditCntrl;

import nl.cylator.R;

public final class ReviewLayoutBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Unlike the camera screens, this footer is a review footer binding, so its children are
     * reached through that object.
     */
    @NonNull
    public final ReviewFooterBinding footer;

    @NonNull
    public final ImgReviewEditCntrl reviewCaptureView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleView;

    public ReviewLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView titleView,
            @NonNull ProgressBar progressBar,
            @NonNull LinearLayout contentLayout,
            @NonNull RelativeLayout bottomLayout,
            @NonNull ImgReviewEditCntrl reviewCaptureView,
            @NonNull Button confirmButton,
            @NonNull ReviewFooterBinding footer
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.reviewCaptureView = reviewCaptureView;
        this.confirmButton = confirmButton;
        this.footer = footer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ReviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's XML layout parameters are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReviewLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating against the parent with attach set to false yields layout parameters that suit
        // it while leaving the choice to attach to the flag; attaching requires a non-null parent.
        View rootView = inflater.inflate(R.layout.review_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // Binding does not depend on whether the root was attached.
        return bind(rootView);
    }

    @NonNull
    public static ReviewLayoutBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID in id, so a null result leaves id naming the view that
        // was not found.
        int id = R.id.titleView;
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.contentLayout;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = R.id.bottomLayout;
                    RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (bottomLayout != null) {
                        id = R.id.reviewCaptureView;
                        ImgReviewEditCntrl reviewCaptureView = (ImgReviewEditCntrl) ViewBindings.findChildViewById(rootView, id);
                        if (reviewCaptureView != null) {
                            id = R.id.confirmButton;
                            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
                            if (confirmButton != null) {
                                id = R.id.footer;
                                View footerView = ViewBindings.findChildViewById(rootView, id);
                                if (footerView != null) {
                                    // The footer's children are resolved by the review footer
                                    // binding's bind method.
                                    ReviewFooterBinding footer = ReviewFooterBinding.bind(footerView);
                                    // The root is cast to LinearLayout, so the layout's root must
                                    // be one.
                                    return new ReviewLayoutBinding(
                                            (LinearLayout) rootView,
                                            titleView,
                                            progressBar,
                                            contentLayout,
                                            bottomLayout,
                                            reviewCaptureView,
                                            confirmButton,
                                            footer
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails: with the title view found but the progress bar
        // missing, id still holds R.id.progress_bar, and that ID's resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
