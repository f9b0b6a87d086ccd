/*
 * Holds the two text views of the thumb_item layout under its ConstraintLayout root. The inflate
 * overloads build the hierarchy and pass it to bind. bind finds tvIcon and then tvTitle, and
 * constructs the binding only when both exist.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.R;

public final class ThumbItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ThumbItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView tvIcon, @NonNull final AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvIcon = tvIcon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached, with the parent supplying only layout params. addView attaches the root
    // only when asked.
    final View root = inflater.inflate(R.layout.thumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbItemBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // If tvIcon is found but tvTitle is not, id ends as R.id.tvTitle and the exception names
      // tvTitle. If tvIcon is missing, tvTitle is never searched.
      id = R.id.tvIcon;
      final AppCompatTextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      final AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Casting the root happens last. A view that is not a ConstraintLayout fails here with
      // ClassCastException, but only after both children are found.
      return new ThumbItemBinding((ConstraintLayout) rootView, tvIcon, tvTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
