/*
 * Collects the six required children of drop_down_component into a typed, immutable holder. The
 * children are a dropdown field and its TextInputLayout, a tooltip, a SingleLineInput, and error
 * and title texts. Both inflate overloads inflate and then call bind. bind finds each child in a
 * fixed order and throws on the first one missing, so a returned holder always has every field
 * set.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.oblanor.oblanor_android_sdk.R;
import com.oblanor.oblanor_android_sdk.ui.customviews.SingleLineInput;

public final class DropDownComponentBinding {
  /**
   * Returned by getRoot; kept private so the root is reached only through that accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView actvDropDown;

  @NonNull
  public final AppCompatImageView ivTooltip;

  /**
   * A SingleLineInput custom view; a view with this id of any unrelated class makes the inferred
   * cast in bind throw.
   */
  @NonNull
  public final SingleLineInput singleLineInput;

  @NonNull
  public final TextInputLayout tilDropDown;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DropDownComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialAutoCompleteTextView actvDropDown, @NonNull AppCompatImageView ivTooltip,
      @NonNull SingleLineInput singleLineInput, @NonNull TextInputLayout tilDropDown,
      @NonNull AppCompatTextView tvError, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.actvDropDown = actvDropDown;
    this.ivTooltip = ivTooltip;
    this.singleLineInput = singleLineInput;
    this.tilDropDown = tilDropDown;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropDownComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent and does not attach, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropDownComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the result is this layout's root, which bind expects, and
    // parent serves only to supply layout params.
    View root = inflater.inflate(R.layout.drop_down_component, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropDownComponentBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    // Assigning id before each lookup means a break leaves it at the failed child's id. For
    // example, a missing singleLineInput stops the scan before tilDropDown is checked.
    missingId: {
      id = R.id.actvDropDown;
      MaterialAutoCompleteTextView actvDropDown = ViewBindings.findChildViewById(rootView, id);
      if (actvDropDown == null) {
        break missingId;
      }

      id = R.id.ivTooltip;
      AppCompatImageView ivTooltip = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
        break missingId;
      }

      id = R.id.singleLineInput;
      SingleLineInput singleLineInput = ViewBindings.findChildViewById(rootView, id);
      if (singleLineInput == null) {
        break missingId;
      }

      id = R.id.tilDropDown;
      TextInputLayout tilDropDown = ViewBindings.findChildViewById(rootView, id);
      if (tilDropDown == null) {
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

      // The cast demands a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new DropDownComponentBinding((ConstraintLayout) rootView, actvDropDown, ivTooltip,
          singleLineInput, tilDropDown, tvError, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
