/*
 * Collects the seven child views of the thumbs_component layout behind one object whose root is a
 * ConstraintLayout. Among them are two ThumbView widgets and a LinearLayoutCompat container. Both
 * inflate overloads lead to bind, which resolves every child by id and is the only path to the
 * private constructor, so a built instance has all seven fields set. The object keeps no state
 * beyond these references.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.R;
import com.oblanor.oblanor_android_sdk.ui.font.ThumbView;

public final class ThumbsComponentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTooltip;

  @NonNull
  public final ThumbView thumbNegative;

  @NonNull
  public final ThumbView thumbPositive;

  @NonNull
  public final Space thumbSpacer;

  @NonNull
  public final LinearLayoutCompat thumbsContainer;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ThumbsComponentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView ivTooltip, @NonNull final ThumbView thumbNegative,
      @NonNull final ThumbView thumbPositive, @NonNull final Space thumbSpacer,
      @NonNull final LinearLayoutCompat thumbsContainer, @NonNull final AppCompatTextView tvError,
      @NonNull final AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivTooltip = ivTooltip;
    this.thumbNegative = thumbNegative;
    this.thumbPositive = thumbPositive;
    this.thumbSpacer = thumbSpacer;
    this.thumbsContainer = thumbsContainer;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbsComponentBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shortcut for a detached inflate: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbsComponentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the inflated layout's own root
    // rather than the parent. The root is added by addView afterwards, and only when
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.thumbs_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbsComponentBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Seven lookups run in fixed order. For example, if the first four views are present and
      // thumbsContainer is absent, id stays R.id.thumbsContainer. tvError and tvTitle are then
      // never searched, and the message names thumbsContainer.
      id = R.id.ivTooltip;
      final AppCompatImageView ivTooltip = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
        break missingId;
      }
      id = R.id.thumbNegative;
      final ThumbView thumbNegative = ViewBindings.findChildViewById(rootView, id);
      if (thumbNegative == null) {
        break missingId;
      }
      id = R.id.thumbPositive;
      final ThumbView thumbPositive = ViewBindings.findChildViewById(rootView, id);
      if (thumbPositive == null) {
        break missingId;
      }
      id = R.id.thumbSpacer;
      final Space thumbSpacer = ViewBindings.findChildViewById(rootView, id);
      if (thumbSpacer == null) {
        break missingId;
      }
      id = R.id.thumbsContainer;
      final LinearLayoutCompat thumbsContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbsContainer == null) {
        break missingId;
      }
      id = R.id.tvError;
      final AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      final AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Reached only when no lookup returned null. The root cast comes after all the lookups, so a
      // missing child is reported before a wrong root type.
      return new ThumbsComponentBinding((ConstraintLayout) rootView, ivTooltip, thumbNegative,
          thumbPositive, thumbSpacer, thumbsContainer, tvError, tvTitle);
    }
    // Reads the resource name of whichever id broke out of the block. The unchecked
    // NullPointerException propagates to the caller of bind or inflate.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
