/*
 * Binds the toggle_dot_view_component layout, a ConstraintLayout root with one required
 * LinearLayoutCompat child, to a single object. Inflating goes through bind, which is the only
 * caller of the private constructor.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.R;

public final class ToggleDotViewComponentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat linearLayoutViewDots;

  private ToggleDotViewComponentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final LinearLayoutCompat linearLayoutViewDots) {
    this.rootView = rootView;
    this.linearLayoutViewDots = linearLayoutViewDots;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleDotViewComponentBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToggleDotViewComponentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates detached so the returned view is the layout's own root. Attaching is a separate
    // addView when requested.
    final View root = inflater.inflate(R.layout.toggle_dot_view_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleDotViewComponentBinding bind(@NonNull final View rootView) {
    // With only one child to find, no labelled block is needed. A null lookup throws right away
    // with that view's resource name.
    final int id = R.id.linearLayoutViewDots;
    final LinearLayoutCompat linearLayoutViewDots = ViewBindings.findChildViewById(rootView, id);
    if (linearLayoutViewDots == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast follows the lookup, so a wrong root type raises ClassCastException only after
    // the child has been found.
    return new ToggleDotViewComponentBinding((ConstraintLayout) rootView, linearLayoutViewDots);
  }
}
