/*
 * Binds the await_button layout to typed fields: the root ConstraintLayout plus a nested
 * ConstraintLayout, an image view and a ProgressBar. Both inflate overloads end in bind, which
 * resolves every child by id and throws if one is absent, so a constructed binding never holds a
 * null view.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.oblanor_android_sdk.R;

public final class AwaitButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clParent;
    public final AppCompatImageView ivCheck;
    public final ProgressBar pb;

    private AwaitButtonBinding(ConstraintLayout rootView, ConstraintLayout clParent, AppCompatImageView ivCheck, ProgressBar pb) {
        this.rootView = rootView;
        this.clParent = clParent;
        this.ivCheck = ivCheck;
        this.pb = pb;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view is inflated with attach set to false, so parent only supplies layout params, and it
     * is added by hand when asked. parent must be non-null whenever attachToParent is true, or
     * addView throws a NullPointerException.
     */
    public static AwaitButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.await_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static AwaitButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AwaitButtonBinding bind(View rootView) {
        // id holds the view being looked up, so the error names the first missing one
        int id = R.id.clParent;
        ConstraintLayout clParent = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
        if (clParent != null) {
            id = R.id.ivCheck;
            AppCompatImageView ivCheck = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if (ivCheck != null) {
                id = R.id.pb;
                ProgressBar pb = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                if (pb != null) {
                    // The root must itself be a ConstraintLayout; any other root type fails this
                    // cast with a ClassCastException.
                    return new AwaitButtonBinding((ConstraintLayout)rootView, clParent, ivCheck, pb);
                }
            }
        }

        // getResourceName gives the full name, for example "<package>:id/pb" when only the
        // progress bar is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
