/*
 * Binds the ces_item_view layout, whose root is a LinearLayoutCompat, to two children: a plain
 * View named graphic and a text view. bind finds graphic first, then tvTextSymbol, and throws
 * naming the first one that is missing. Both inflate overloads go through it.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.oblanor_android_sdk.R;

public final class CesItemViewBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;
    /**
     * Typed as View, so any widget class under this id binds without a cast.
     */
    public final View graphic;
    public final AppCompatTextView tvTextSymbol;

    private CesItemViewBinding(LinearLayoutCompat rootView, View graphic, AppCompatTextView tvTextSymbol) {
        this.rootView = rootView;
        this.graphic = graphic;
        this.tvTextSymbol = tvTextSymbol;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    public static CesItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ces_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static CesItemViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CesItemViewBinding bind(View rootView) {
        // id holds the view being looked up, so the error names the first missing one
        int id = R.id.graphic;
        View graphic = ViewBindings.findChildViewById(rootView, id);
        if (graphic != null) {
            id = R.id.tvTextSymbol;
            AppCompatTextView tvTextSymbol = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (tvTextSymbol != null) {
                // The root is cast to LinearLayoutCompat here, unlike the ConstraintLayout roots
                // of the other bindings, so a different root type fails with a ClassCastException.
                return new CesItemViewBinding((LinearLayoutCompat)rootView, graphic, tvTextSymbol);
            }
        }

        // If graphic is missing, tvTextSymbol is never looked up, and the message names graphic.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
