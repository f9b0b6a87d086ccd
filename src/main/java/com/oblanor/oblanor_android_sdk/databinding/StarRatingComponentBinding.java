/*
 * Binds the star_rating_component layout: a ConstraintLayout root with two ConstraintLayout
 * groups, a tooltip image, a LinearLayoutCompat, a LabelTextViewComponent, four text views and one
 * untyped View. Both inflate overloads funnel into bind, which needs all ten children before it
 * builds the object, so every public field is non-null once constructed. The first child not found
 * ends binding with a NullPointerException that carries its resource name.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.AppResources;
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.custom.LabelTextViewComponent;

public final class StarRatingComponentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLegendComponent;

  @NonNull
  public final ConstraintLayout clStars;

  @NonNull
  public final AppCompatImageView ivTooltip;

  @NonNull
  public final LinearLayoutCompat linearLayoutStars;

  @NonNull
  public final LabelTextViewComponent textLabel;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvLegendHigh;

  @NonNull
  public final AppCompatTextView tvLegendLow;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View view;

  @NonNull
  public static StarRatingComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarRatingComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned unattached so bind receives it; parent only provides layout
    // params here.
    View root = inflater.inflate(AppResources.layout.star_rating_component, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarRatingComponentBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in a fixed order; the labelled block gives each failure a single exit, with
    // id still set to the view that failed.
    missingId: {
      id = AppResources.id.clLegendComponent;
      ConstraintLayout clLegendComponent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLegendComponent == null) {
          break missingId;
      }

      id = AppResources.id.clStars;
      ConstraintLayout clStars = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clStars == null) {
          break missingId;
      }

      id = AppResources.id.ivTooltip;
      AppCompatImageView ivTooltip = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
          break missingId;
      }

      id = AppResources.id.linearLayoutStars;
      LinearLayoutCompat linearLayoutStars = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStars == null) {
          break missingId;
      }

      id = AppResources.id.textLabel;
      // Cast to the custom LabelTextViewComponent; a different view class at textLabel fails with
      // ClassCastException rather than a missing-view error.
      LabelTextViewComponent textLabel = (LabelTextViewComponent) ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
          break missingId;
      }

      id = AppResources.id.tvError;
      AppCompatTextView tvError = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
          break missingId;
      }

      id = AppResources.id.tvLegendHigh;
      AppCompatTextView tvLegendHigh = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLegendHigh == null) {
          break missingId;
      }

      id = AppResources.id.tvLegendLow;
      AppCompatTextView tvLegendLow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLegendLow == null) {
          break missingId;
      }

      id = AppResources.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
          break missingId;
      }

      id = AppResources.id.view;
      // No cast, so only the presence of a view with this id is checked.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
          break missingId;
      }

      // The root cast runs last, after all ten children are found, so a root that is not a
      // ConstraintLayout fails here.
      return new StarRatingComponentBinding((ConstraintLayout) rootView,
          clLegendComponent,
          clStars,
          ivTooltip,
          linearLayoutStars,
          textLabel,
          tvError,
          tvLegendHigh,
          tvLegendLow,
          tvTitle,
          view);
    }
    // Example: if clStars is missing, only clLegendComponent has been resolved and id equals
    // AppResources.id.clStars; the remaining eight lookups never run, and the message names
    // clStars.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private; bind supplies every argument after its null checks.
   */
  private StarRatingComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLegendComponent, @NonNull ConstraintLayout clStars,
      @NonNull AppCompatImageView ivTooltip, @NonNull LinearLayoutCompat linearLayoutStars,
      @NonNull LabelTextViewComponent textLabel, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvLegendHigh, @NonNull AppCompatTextView tvLegendLow,
      @NonNull AppCompatTextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.clLegendComponent = clLegendComponent;
    this.clStars = clStars;
    this.ivTooltip = ivTooltip;
    this.linearLayoutStars = linearLayoutStars;
    this.textLabel = textLabel;
    this.tvError = tvError;
    this.tvLegendHigh = tvLegendHigh;
    this.tvLegendLow = tvLegendLow;
    this.tvTitle = tvTitle;
    this.view = view;
  }
}
