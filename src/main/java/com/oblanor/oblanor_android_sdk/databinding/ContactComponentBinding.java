/*
 * Builds a typed holder for the contact_component layout, giving callers direct fields for its
 * title dropdown, five text inputs, email status views, tooltip and heading. Both inflate
 * overloads inflate the layout and delegate to bind. bind resolves twelve required children in
 * declaration order and constructs the holder only when all twelve exist. The fields are final, so
 * one holder refers to one view tree for its whole life. A missing child ends bind with an
 * exception that names the child instead of returning a partly filled holder.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.oblanor.oblanor_android_sdk.R;

public final class ContactComponentBinding {
  /**
   * Private so callers go through getRoot, which hands back exactly the root passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView atvPersonTitle;

  /**
   * A ConstraintLayout nested somewhere below the root and found by id, so it is a different
   * object from rootView.
   */
  @NonNull
  public final ConstraintLayout clComponentSubRoot;

  @NonNull
  public final AppCompatEditText etAlternatePhoneNumber;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etFirstName;

  @NonNull
  public final AppCompatEditText etLastName;

  @NonNull
  public final AppCompatEditText etPhoneNumber;

  @NonNull
  public final AppCompatImageView ivEmailValidatedCheck;

  @NonNull
  public final AppCompatImageView ivTooltip;

  /**
   * Typed as the framework ProgressBar, so the layout may use any subclass of it under this id.
   */
  @NonNull
  public final ProgressBar pbEmailLoader;

  @NonNull
  public final TextInputLayout tilPersonTitleDropDown;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ContactComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialAutoCompleteTextView atvPersonTitle,
      @NonNull ConstraintLayout clComponentSubRoot,
      @NonNull AppCompatEditText etAlternatePhoneNumber, @NonNull AppCompatEditText etEmail,
      @NonNull AppCompatEditText etFirstName, @NonNull AppCompatEditText etLastName,
      @NonNull AppCompatEditText etPhoneNumber,
      @NonNull AppCompatImageView ivEmailValidatedCheck, @NonNull AppCompatImageView ivTooltip,
      @NonNull ProgressBar pbEmailLoader, @NonNull TextInputLayout tilPersonTitleDropDown,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.atvPersonTitle = atvPersonTitle;
    this.clComponentSubRoot = clComponentSubRoot;
    this.etAlternatePhoneNumber = etAlternatePhoneNumber;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhoneNumber = etPhoneNumber;
    this.ivEmailValidatedCheck = ivEmailValidatedCheck;
    this.ivTooltip = ivTooltip;
    this.pbEmailLoader = pbEmailLoader;
    this.tilPersonTitleDropDown = tilPersonTitleDropDown;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the layout
    // params declared on the XML root are not applied until the caller adds the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; bind depends on receiving that root.
    View root = inflater.inflate(R.layout.contact_component, parent, false);
    // Calling this overload with a null parent and attachToParent true fails at addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactComponentBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    // The lookups run in the same order as the fields. If two children are absent, only the one
    // checked first, for example atvPersonTitle before tvTitle, appears in the error.
    missingId: {
      id = R.id.atvPersonTitle;
      // The result is cast to the declared type by generic inference, so a view with this id but
      // an unrelated class fails with ClassCastException rather than reaching the missing-view
      // error.
      MaterialAutoCompleteTextView atvPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (atvPersonTitle == null) {
        break missingId;
      }

      id = R.id.clComponentSubRoot;
      ConstraintLayout clComponentSubRoot = ViewBindings.findChildViewById(rootView, id);
      if (clComponentSubRoot == null) {
        break missingId;
      }

      id = R.id.etAlternatePhoneNumber;
      AppCompatEditText etAlternatePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAlternatePhoneNumber == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      AppCompatEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      AppCompatEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      AppCompatEditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivEmailValidatedCheck;
      AppCompatImageView ivEmailValidatedCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailValidatedCheck == null) {
        break missingId;
      }

      id = R.id.ivTooltip;
      AppCompatImageView ivTooltip = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
        break missingId;
      }

      id = R.id.pbEmailLoader;
      ProgressBar pbEmailLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbEmailLoader == null) {
        break missingId;
      }

      id = R.id.tilPersonTitleDropDown;
      TextInputLayout tilPersonTitleDropDown = ViewBindings.findChildViewById(rootView, id);
      if (tilPersonTitleDropDown == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fixes the required type of the layout's root; a different root
      // type throws here after all twelve lookups succeed.
      return new ContactComponentBinding((ConstraintLayout) rootView, atvPersonTitle,
          clComponentSubRoot, etAlternatePhoneNumber, etEmail, etFirstName, etLastName,
          etPhoneNumber, ivEmailValidatedCheck, ivTooltip, pbEmailLoader, tilPersonTitleDropDown,
          tvTitle);
    }
    // Only a break reaches this line, and id then holds the last id assigned, which is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
