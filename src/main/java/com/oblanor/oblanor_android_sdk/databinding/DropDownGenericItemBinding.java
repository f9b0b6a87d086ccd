/*
 * Binds drop_down_generic_item, a layout whose root is itself an AppCompatTextView with no child
 * views to look up. inflate builds it and passes the root to bind, which only checks for null and
 * casts.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.oblanor.oblanor_android_sdk.R;

public final class DropDownGenericItemBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private DropDownGenericItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DropDownGenericItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropDownGenericItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added to it in the next step when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.drop_down_generic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropDownGenericItemBinding bind(@NonNull View rootView) {
    // An explicit null check replaces the per-child lookups of the other bindings, because this
    // layout has no children.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The argument must itself be an AppCompatTextView or a subclass of it, or this cast throws
    // ClassCastException.
    return new DropDownGenericItemBinding((AppCompatTextView) rootView);
  }
}
