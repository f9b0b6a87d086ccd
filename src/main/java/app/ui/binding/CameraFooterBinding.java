/*
 * bind looks up the toolbar with R.id.toolbar among the views inside the given root and wraps it.
 * Callers therefore always get a binding whose toolbar is non-null, or an exception.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import nl.cylator.R;

/**
 * Typed reference to the toolbar of R.layout.camera_footer, bound from the included footer's root.
 */
public final class CameraFooterBinding {
    @NonNull
    public final Toolbar toolbar;

    private CameraFooterBinding(@NonNull Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @NonNull
    public static CameraFooterBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar;
        // findChildViewById searches the root's children and their descendants, not the root view
        // itself.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            return new CameraFooterBinding(toolbar);
        }
        // The exception names the missing view by its full resource name, taken from the root's
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
