/*
 * Binds the smile_rating_component layout: a ConstraintLayout root holding two ConstraintLayout
 * groups, six image views, a LabelTextViewComponent, a LinearLayoutCompat container, four text
 * views and one untyped View. inflate produces the view tree, and bind resolves all fifteen
 * children before building the instance, so every public field is set and non-null. A missing
 * child stops binding with a NullPointerException naming it, and a child of the wrong class stops
 * it with a ClassCastException.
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

public final class SmileRatingComponentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLegendComponent;

  @NonNull
  public final ConstraintLayout clSmilesComponent;

  @NonNull
  public final AppCompatImageView ivDislike;

  @NonNull
  public final AppCompatImageView ivHate;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final AppCompatImageView ivLove;

  @NonNull
  public final AppCompatImageView ivNeutral;

  @NonNull
  public final AppCompatImageView ivTooltip;

  @NonNull
  public final LabelTextViewComponent labelText;

  @NonNull
  public final LinearLayoutCompat llSmilesImagesContainer;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvLegendHigh;

  @NonNull
  public final AppCompatTextView tvLegendLow;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Kept as a plain View with no cast, so any view class at this id is accepted.
   */
  @NonNull
  public final View view;

  @NonNull
  public static SmileRatingComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmileRatingComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot stays false so the returned view
    // is the layout root that bind expects, and attachment is left to the explicit addView below.
    View root = inflater.inflate(AppResources.layout.smile_rating_component, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmileRatingComponentBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run in the order below; each sets id first, so when one returns null and
    // breaks out, id names exactly that view.
    missingId: {
      id = AppResources.id.clLegendComponent;
      ConstraintLayout clLegendComponent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLegendComponent == null) {
          break missingId;
      }

      id = AppResources.id.clSmilesComponent;
      ConstraintLayout clSmilesComponent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSmilesComponent == null) {
          break missingId;
      }

      // The five image views from here through ivNeutral are each required; a layout that drops
      // any one of them fails binding even if the others are present.
      id = AppResources.id.ivDislike;
      AppCompatImageView ivDislike = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDislike == null) {
          break missingId;
      }

      id = AppResources.id.ivHate;
      AppCompatImageView ivHate = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHate == null) {
          break missingId;
      }

      id = AppResources.id.ivLike;
      AppCompatImageView ivLike = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
          break missingId;
      }

      id = AppResources.id.ivLove;
      AppCompatImageView ivLove = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLove == null) {
          break missingId;
      }

      id = AppResources.id.ivNeutral;
      AppCompatImageView ivNeutral = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNeutral == null) {
          break missingId;
      }

      id = AppResources.id.ivTooltip;
      AppCompatImageView ivTooltip = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
          break missingId;
      }

      id = AppResources.id.labelText;
      // The layout must place the custom LabelTextViewComponent class, or a subclass, at labelText
      // for this cast to succeed.
      LabelTextViewComponent labelText = (LabelTextViewComponent) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
          break missingId;
      }

      id = AppResources.id.llSmilesImagesContainer;
      LinearLayoutCompat llSmilesImagesContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llSmilesImagesContainer == null) {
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
      // This is the last lookup: reaching the return below means all fifteen children were found.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
          break missingId;
      }

      // The root cast happens only after every child lookup, so a wrong root type is reported only
      // once all children are present.
      return new SmileRatingComponentBinding((ConstraintLayout) rootView,
          clLegendComponent,
          clSmilesComponent,
          ivDislike,
          ivHate,
          ivLike,
          ivLove,
          ivNeutral,
          ivTooltip,
          labelText,
          llSmilesImagesContainer,
          tvError,
          tvLegendHigh,
          tvLegendLow,
          tvTitle,
          view);
    }
    // Example: with ivLove missing, the two ConstraintLayouts plus ivDislike, ivHate and ivLike
    // resolve, and the break leaves id at AppResources.id.ivLove. ivNeutral through view are never
    // searched, and the message ends with ivLove's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private; bind is the only caller, and it passes references it has already checked for null.
   */
  private SmileRatingComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLegendComponent, @NonNull ConstraintLayout clSmilesComponent,
      @NonNull AppCompatImageView ivDislike, @NonNull AppCompatImageView ivHate,
      @NonNull AppCompatImageView ivLike, @NonNull AppCompatImageView ivLove,
      @NonNull AppCompatImageView ivNeutral, @NonNull AppCompatImageView ivTooltip,
      @NonNull LabelTextViewComponent labelText,
      @NonNull LinearLayoutCompat llSmilesImagesContainer, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvLegendHigh, @NonNull AppCompatTextView tvLegendLow,
      @NonNull AppCompatTextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.clLegendComponent = clLegendComponent;
    this.clSmilesComponent = clSmilesComponent;
    this.ivDislike = ivDislike;
    this.ivHate = ivHate;
    this.ivLike = ivLike;
    this.ivLove = ivLove;
    this.ivNeutral = ivNeutral;
    this.ivTooltip = ivTooltip;
    this.labelText = labelText;
    this.llSmilesImagesContainer = llSmilesImagesContainer;
    this.tvError = tvError;
    this.tvLegendHigh = tvLegendHigh;
    this.tvLegendLow = tvLegendLow;
    this.tvTitle = tvTitle;
    this.view = view;
  }
}
