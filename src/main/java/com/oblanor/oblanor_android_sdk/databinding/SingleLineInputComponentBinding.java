/*
 * Maps the single_line_input_component layout onto typed fields: a ConstraintLayout root holding
 * two image views, a ProgressBar, a SingleLineInput custom view and two text views. Either inflate
 * overload produces the root and passes it to bind. bind resolves the six children in a fixed
 * order and either builds the binding from all of them or throws, naming the first one missing.
 * The class keeps no state beyond these final references.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.AppResources;
import com.oblanor.oblanor_android_sdk.ui.customviews.SingleLineInput;

public final class SingleLineInputComponentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmailValidatedCheck;

  @NonNull
  public final AppCompatImageView ivTooltip;

  @NonNull
  public final ProgressBar pbEmailValidationLoader;

  @NonNull
  public final SingleLineInput singleLineInput;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public static SingleLineInputComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLineInputComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs;
    // attaching happens separately below.
    View root = inflater.inflate(AppResources.layout.single_line_input_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLineInputComponentBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order; the first null breaks out of the block with id set to that view's
    // id, and later lookups are skipped.
    missingId: {
      id = AppResources.id.ivEmailValidatedCheck;
      AppCompatImageView ivEmailValidatedCheck = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmailValidatedCheck == null) {
          break missingId;
      }

      id = AppResources.id.ivTooltip;
      AppCompatImageView ivTooltip = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
          break missingId;
      }

      id = AppResources.id.pbEmailValidationLoader;
      ProgressBar pbEmailValidationLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbEmailValidationLoader == null) {
          break missingId;
      }

      id = AppResources.id.singleLineInput;
      // The cast to SingleLineInput succeeds only if the view found at this id is that class or a
      // subclass; otherwise it throws ClassCastException rather than reporting a missing view.
      SingleLineInput singleLineInput = (SingleLineInput) ViewBindings.findChildViewById(rootView, id);
      if (singleLineInput == null) {
          break missingId;
      }

      id = AppResources.id.tvError;
      AppCompatTextView tvError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
          break missingId;
      }

      id = AppResources.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
          break missingId;
      }

      return new SingleLineInputComponentBinding((ConstraintLayout) rootView,
          ivEmailValidatedCheck,
          ivTooltip,
          pbEmailValidationLoader,
          singleLineInput,
          tvError,
          tvTitle);
    }
    // For example, if pbEmailValidationLoader is absent, the first two lookups succeed and id is
    // left at AppResources.id.pbEmailValidationLoader; the NullPointerException message then
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private SingleLineInputComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEmailValidatedCheck, @NonNull AppCompatImageView ivTooltip,
      @NonNull ProgressBar pbEmailValidationLoader, @NonNull SingleLineInput singleLineInput,
      @NonNull AppCompatTextView tvError, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivEmailValidatedCheck = ivEmailValidatedCheck;
    this.ivTooltip = ivTooltip;
    this.pbEmailValidationLoader = pbEmailValidationLoader;
    this.singleLineInput = singleLineInput;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }
}
