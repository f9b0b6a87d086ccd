/*
 * Binds the star_item_view_component layout, a LinearLayoutCompat root wrapping one
 * AppCompatImageView with the ivStar id. inflate creates the view and bind checks for that child,
 * so an instance always carries a non-null ivStar.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.oblanor.oblanor_android_sdk.AppResources;

public final class StarItemViewComponentBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public static StarItemViewComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StarItemViewComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.star_item_view_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarItemViewComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.ivStar;
      // Throws ClassCastException if the view at this id is not an AppCompatImageView; a null
      // result passes the cast and is caught by the check below.
      AppCompatImageView ivStar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
          break missingId;
      }

      return new StarItemViewComponentBinding((LinearLayoutCompat) rootView, ivStar);
    }
    // id can only be AppResources.id.ivStar at this point, since it is the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private so instances come only from bind.
   */
  private StarItemViewComponentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivStar) {
    this.rootView = rootView;
    this.ivStar = ivStar;
  }
}
