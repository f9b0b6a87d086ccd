/*
 * Binds the radio_button_component layout's seven required children to public final fields: a
 * ChipGroup and a RadioGroup, two SingleLineInput fields, a tooltip image view, and error and
 * title text views. Callers get an instance through either inflate overload or by passing an
 * existing root to bind. bind looks the children up in declaration order and either returns a
 * complete binding or throws a NullPointerException with the first missing id's resource name.
 * Both the chip group and the radio group, each with its own SingleLineInput, must exist in the
 * layout for binding to succeed.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.oblanor.oblanor_android_sdk.R;
import com.oblanor.oblanor_android_sdk.ui.customviews.SingleLineInput;

public final class RadioButtonComponentBinding implements ViewBinding {
  /**
   * Reached through getRoot; bind casts the passed root to ConstraintLayout, so the layout's root
   * must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * Typed as the SDK's SingleLineInput, so bind succeeds only when the view under
   * R.id.etOtherOptionChip is that class or a subclass.
   */
  @NonNull
  public final SingleLineInput etOtherOptionChip;

  @NonNull
  public final SingleLineInput etOtherOptionsRadioGroup;

  @NonNull
  public final AppCompatImageView ivTooltip;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvTitle;

  private RadioButtonComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull SingleLineInput etOtherOptionChip,
      @NonNull SingleLineInput etOtherOptionsRadioGroup, @NonNull AppCompatImageView ivTooltip,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.etOtherOptionChip = etOtherOptionChip;
    this.etOtherOptionsRadioGroup = etOtherOptionsRadioGroup;
    this.ivTooltip = ivTooltip;
    this.radioGroup = radioGroup;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButtonComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not parent, and bind
    // can find its children.
    View root = inflater.inflate(R.layout.radio_button_component, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonComponentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // Each of the seven checks breaks to the single throw after this block instead of repeating
    // it.
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.etOtherOptionChip;
      SingleLineInput etOtherOptionChip = ViewBindings.findChildViewById(rootView, id);
      if (etOtherOptionChip == null) {
        break missingId;
      }

      id = R.id.etOtherOptionsRadioGroup;
      SingleLineInput etOtherOptionsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (etOtherOptionsRadioGroup == null) {
        break missingId;
      }

      id = R.id.ivTooltip;
      AppCompatImageView ivTooltip = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // seven children were found.
      return new RadioButtonComponentBinding((ConstraintLayout) rootView, chipGroup,
          etOtherOptionChip, etOtherOptionsRadioGroup, ivTooltip, radioGroup, tvError, tvTitle);
    }
    // Example: if chipGroup and etOtherOptionChip resolve but etOtherOptionsRadioGroup does not,
    // id is R.id.etOtherOptionsRadioGroup and the remaining four are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
