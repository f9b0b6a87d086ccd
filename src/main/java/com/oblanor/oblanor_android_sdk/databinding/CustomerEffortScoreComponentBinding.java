/*
 * Produces a holder for the customer_effort_score_component layout. The holder exposes the legend
 * views, the views container, the tooltip, the label, the error and title texts, and one plain
 * View. inflate builds the tree and forwards its root to bind. bind checks ten required children
 * one by one and constructs the holder only after all of them are found. A caller that already has
 * an inflated tree can call bind directly and skip inflation.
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

import com.oblanor.oblanor_android_sdk.R;
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.custom.LabelTextViewComponent;

public final class CustomerEffortScoreComponentBinding {
  /**
   * Private, with getRoot as its only accessor; it is the same ConstraintLayout object that bind
   * cast from its argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLegendComponent;

  @NonNull
  public final ConstraintLayout clViewsContainer;

  @NonNull
  public final AppCompatImageView ivTooltip;

  @NonNull
  public final LinearLayoutCompat llViews;

  /**
   * A custom LabelTextViewComponent; the lookup succeeds only if the view under this id is that
   * class or a subclass.
   */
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

  /**
   * Declared as plain View, so any widget with this id satisfies the lookup without a type
   * restriction.
   */
  @NonNull
  public final View view;

  private CustomerEffortScoreComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLegendComponent, @NonNull ConstraintLayout clViewsContainer,
      @NonNull AppCompatImageView ivTooltip, @NonNull LinearLayoutCompat llViews,
      @NonNull LabelTextViewComponent textLabel, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvLegendHigh, @NonNull AppCompatTextView tvLegendLow,
      @NonNull AppCompatTextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.clLegendComponent = clLegendComponent;
    this.clViewsContainer = clViewsContainer;
    this.ivTooltip = ivTooltip;
    this.llViews = llViews;
    this.textLabel = textLabel;
    this.tvError = tvError;
    this.tvLegendHigh = tvLegendHigh;
    this.tvLegendLow = tvLegendLow;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerEffortScoreComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that passes a null parent and no attaching, leaving the caller to place the
    // returned root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerEffortScoreComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false gives layout params taken from parent while
    // still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.customer_effort_score_component, parent, false);
    // attachToParent true requires a non-null parent; the view is added only after inflation
    // completes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerEffortScoreComponentBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    // Leaving this block through break skips construction. id keeps the value assigned just before
    // the failed lookup, which the code after the block turns into the error text.
    missingId: {
      id = R.id.clLegendComponent;
      // findChildViewById searches the descendants of rootView and returns null when no view under
      // it carries this id.
      ConstraintLayout clLegendComponent = ViewBindings.findChildViewById(rootView, id);
      if (clLegendComponent == null) {
        break missingId;
      }

      id = R.id.clViewsContainer;
      ConstraintLayout clViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clViewsContainer == null) {
        break missingId;
      }

      id = R.id.ivTooltip;
      AppCompatImageView ivTooltip = ViewBindings.findChildViewById(rootView, id);
      if (ivTooltip == null) {
        break missingId;
      }

      id = R.id.llViews;
      LinearLayoutCompat llViews = ViewBindings.findChildViewById(rootView, id);
      if (llViews == null) {
        break missingId;
      }

      id = R.id.textLabel;
      LabelTextViewComponent textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLegendHigh;
      AppCompatTextView tvLegendHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendHigh == null) {
        break missingId;
      }

      id = R.id.tvLegendLow;
      AppCompatTextView tvLegendLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendLow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // This is the tenth and last required lookup; once it succeeds, every field passed to the
      // constructor is known to be non-null.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new CustomerEffortScoreComponentBinding((ConstraintLayout) rootView, clLegendComponent,
          clViewsContainer, ivTooltip, llViews, textLabel, tvError, tvLegendHigh, tvLegendLow,
          tvTitle, view);
    }
    // Worked case: if every lookup succeeds up to tvTitle and that lookup returns null, id equals
    // R.id.tvTitle, and the exception message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
