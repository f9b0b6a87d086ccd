/*
 * Wraps an inflated checkbox_component layout in a holder with one typed field per required child
 * view. Either inflate overload builds the view tree and passes its root to bind. bind can also be
 * called on a view tree that is already inflated. bind looks up seven children in a fixed order
 * and stops at the first one it cannot find. The holder never changes after construction, and
 * getRoot returns the ConstraintLayout that contains every field.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.oblanor.oblanor_android_sdk.R;
import com.oblanor.oblanor_android_sdk.ui.customviews.SingleLineInput;

public final class CheckboxComponentBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same instance that bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final SingleLineInput etOtherOptionCheckBoxes;

  @NonNull
  public final SingleLineInput etOtherOptionChip;

  @NonNull
  public final AppCompatImageView ivTooltip;

  @NonNull
  public final LinearLayoutCompat llCheckBoxes;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CheckboxComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull SingleLineInput etOtherOptionCheckBoxes,
      @NonNull SingleLineInput etOtherOptionChip, @NonNull AppCompatImageView ivTooltip,
      @NonNull LinearLayoutCompat llCheckBoxes, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.etOtherOptionCheckBoxes = etOtherOptionCheckBoxes;
    this.etOtherOptionChip = etOtherOptionChip;
    this.ivTooltip = ivTooltip;
    this.llCheckBoxes = llCheckBoxes;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater derive layout params from
    // parent without adding the view, so attaching happens only in the next step.
    View root = inflater.inflate(R.layout.checkbox_component, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxComponentBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    // Each lookup assigns id before searching. A break out of this block therefore leaves id
    // holding the view that was not found, and the later lookups are skipped.
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.etOtherOptionCheckBoxes;
      SingleLineInput etOtherOptionCheckBoxes = ViewBindings.findChildViewById(rootView, id);
      if (etOtherOptionCheckBoxes == null) {
        break missingId;
      }

      id = R.id.etOtherOptionChip;
      SingleLineInput etOtherOptionChip = ViewBindings.findChildViewById(rootView, id);
      if (etOtherOptionChip == null) {
        break missingId;
      }

      id = R.id.ivTooltip;
      AppCompatImageView ivTooltip = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
        break missingId;
      }

      id = R.id.llCheckBoxes;
      LinearLayoutCompat llCheckBoxes = ViewBindings.findChildViewById(rootView, id);
      if (llCheckBoxes == null) {
        break missingId;
      }

      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new CheckboxComponentBinding((ConstraintLayout) rootView, chipGroup,
          etOtherOptionCheckBoxes, etOtherOptionChip, ivTooltip, llCheckBoxes, tvError, tvTitle);
    }
    // This line is reached only through a break. If chipGroup is found but etOtherOptionCheckBoxes
    // is not, id still holds R.id.etOtherOptionCheckBoxes, and the message ends with that
    // resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
