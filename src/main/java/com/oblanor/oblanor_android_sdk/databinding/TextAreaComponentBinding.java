/*
 * Wraps the views of the text_area_component layout, whose root is a ConstraintLayout, in one
 * object with a public field for each required child. Both inflate overloads end in bind, and bind
 * is the only caller of the private constructor, so every instance has all five child fields set.
 * The fields hold the same view objects that are in the hierarchy, so changing them changes what
 * is shown.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.oblanor.oblanor_android_sdk.R;

public final class TextAreaComponentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etInputText;

  @NonNull
  public final AppCompatImageView ivTooltip;

  @NonNull
  public final TextInputLayout tilInputText;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvTitle;

  private TextAreaComponentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextInputEditText etInputText, @NonNull final AppCompatImageView ivTooltip,
      @NonNull final TextInputLayout tilInputText, @NonNull final AppCompatTextView tvError,
      @NonNull final AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etInputText = etInputText;
    this.ivTooltip = ivTooltip;
    this.tilInputText = tilInputText;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAreaComponentBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextAreaComponentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToParent is never passed to the inflater, so it returns the layout's own root rather
    // than the parent. Attaching happens once, through the explicit addView below.
    final View root = inflater.inflate(R.layout.text_area_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAreaComponentBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order. The first null leaves the block with id still set to that
      // view, and later views are not checked.
      id = R.id.etInputText;
      final TextInputEditText etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }
      id = R.id.ivTooltip;
      final AppCompatImageView ivTooltip = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
        break missingId;
      }
      id = R.id.tilInputText;
      final TextInputLayout tilInputText = ViewBindings.findChildViewById(rootView, id);
      if (tilInputText == null) {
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
      // The cast runs only after all five children are found. A missing child is therefore
      // reported before a root of the wrong type, which would raise ClassCastException here.
      return new TextAreaComponentBinding((ConstraintLayout) rootView, etInputText, ivTooltip,
          tilInputText, tvError, tvTitle);
    }
    // getResourceName gives the full name. If tvTitle alone is missing, the message ends with
    // something like package:id/tvTitle.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
