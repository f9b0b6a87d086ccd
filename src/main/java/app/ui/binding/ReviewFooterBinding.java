/*
 * bind looks up the toolbar with R.id.toolbar among the views nested in the given root and wraps
 * it. A binding is returned only when the toolbar is found, so its field is never null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import nl.cylator.R;

/**
 * Typed reference to the toolbar of R.layout.review_footer, bound from the included footer's root.
 */
public final class ReviewFooterBinding {
    @NonNull
    public final Toolbar toolbar;

    private ReviewFooterBinding(@NonNull Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @NonNull
    public static ReviewFooterBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar;
        // findChildViewById looks inside the root's children, so a root that is itself the toolbar
        // is not found.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            return new ReviewFooterBinding(toolbar);
        }
        // Fails fast with NullPointerException carrying the full resource name instead of
        // returning a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
