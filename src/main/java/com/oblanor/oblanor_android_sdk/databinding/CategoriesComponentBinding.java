/*
 * Binds the categories_component layout to a root ConstraintLayout and four children: a ChipGroup,
 * a tooltip image, and two text views for the title and an error. bind resolves them in the order
 * chipGroup, ivTooltip, tvError, tvTitle and throws on the first one that is absent. Both inflate
 * overloads rely on it.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.oblanor.oblanor_android_sdk.R;

public final class CategoriesComponentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * ChipGroup comes from the Material Components library, so that library must be on the
     * classpath for this binding to load.
     */
    public final ChipGroup chipGroup;
    public final AppCompatImageView ivTooltip;
    public final AppCompatTextView tvError;
    public final AppCompatTextView tvTitle;

    private CategoriesComponentBinding(ConstraintLayout rootView, ChipGroup chipGroup, AppCompatImageView ivTooltip, AppCompatTextView tvError, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.ivTooltip = ivTooltip;
        this.tvError = tvError;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true;
     * in that case parent must not be null.
     */
    public static CategoriesComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.categories_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static CategoriesComponentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CategoriesComponentBinding bind(View rootView) {
        // id holds the view being looked up, so the error names the first missing one
        int id = R.id.chipGroup;
        ChipGroup chipGroup = (ChipGroup)ViewBindings.findChildViewById(rootView, id);
        if (chipGroup != null) {
            id = R.id.ivTooltip;
            AppCompatImageView ivTooltip = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if (ivTooltip != null) {
                id = R.id.tvError;
                AppCompatTextView tvError = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                if (tvError != null) {
                    id = R.id.tvTitle;
                    AppCompatTextView tvTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        // A root that is not a ConstraintLayout fails this cast with a
                        // ClassCastException, even though all four children were found.
                        return new CategoriesComponentBinding((ConstraintLayout)rootView, chipGroup, ivTooltip, tvError, tvTitle);
                    }
                }
            }
        }

        // For a layout missing only tvError, this message ends in the resource name for the id
        // tvError.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
