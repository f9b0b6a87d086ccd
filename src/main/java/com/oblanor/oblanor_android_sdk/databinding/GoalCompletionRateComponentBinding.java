/*
 * Binds the goal_completion_rate_component layout to typed fields. inflate builds the view tree
 * from AppResources, can add it to a parent, and passes the root to bind. bind can also be called
 * alone on a tree inflated elsewhere. It looks up four child views by ID and stores them, with the
 * root, in final fields that are never looked up again.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.oblanor.oblanor_android_sdk.AppResources;

public final class GoalCompletionRateComponentBinding {

  /**
   * Returned by both getRoot and getRootView; bind casts the root to ConstraintLayout, so any
   * other root type throws ClassCastException.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public view field is non-null, because bind throws before calling the constructor if any
   * lookup returns null.
   */
  public final ChipGroup gcrChipGroup;

  public final AppCompatImageView ivTooltip;

  public final AppCompatTextView tvError;

  public final AppCompatTextView tvTitle;

  private GoalCompletionRateComponentBinding(ConstraintLayout rootView,
      ChipGroup gcrChipGroup, AppCompatImageView ivTooltip,
      AppCompatTextView tvError, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.gcrChipGroup = gcrChipGroup;
    this.ivTooltip = ivTooltip;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  public View getRoot() {
    return getRootView();
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static GoalCompletionRateComponentBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GoalCompletionRateComponentBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters. Attach stays false
    // because LayoutInflater would otherwise return the parent rather than the layout's root, and
    // bind needs the root. If attachToParent is true with a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(AppResources.layout.goal_completion_rate_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GoalCompletionRateComponentBinding bind(View rootView) {
    // Leaving the block means a required view is missing; its ID is reported.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported,
    // e.g. gcrChipGroup before tvTitle.
    missingId: {
      id = AppResources.id.gcrChipGroup;
      ChipGroup gcrChipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (gcrChipGroup == null) {
        break missingId;
      }

      id = AppResources.id.ivTooltip;
      AppCompatImageView ivTooltip = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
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

      return new GoalCompletionRateComponentBinding((ConstraintLayout) rootView, gcrChipGroup,
          ivTooltip, tvError, tvTitle);
    }
    // id still holds the ID whose lookup came back null; getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
