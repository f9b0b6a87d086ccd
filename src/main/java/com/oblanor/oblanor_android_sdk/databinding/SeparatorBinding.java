/*
 * Binds the separator layout, whose LinearLayoutCompat root must contain one child view with the
 * separator id; inflate creates the layout, and bind checks for that child and throws if it is
 * absent.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.oblanor.oblanor_android_sdk.AppResources;

public final class SeparatorBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View separator;

  @NonNull
  public static SeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without attaching;
    // addView below attaches only when asked.
    View root = inflater.inflate(AppResources.layout.separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.separator;
      // The child is kept as a plain View, so no cast can fail here; only the root cast below can.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
          break missingId;
      }

      return new SeparatorBinding((LinearLayoutCompat) rootView, separator);
    }
    // id still holds AppResources.id.separator, the only id tried, so the message always names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private SeparatorBinding(@NonNull LinearLayoutCompat rootView, @NonNull View separator) {
    this.rootView = rootView;
    this.separator = separator;
  }
}
