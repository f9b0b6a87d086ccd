/*
 * Binds the label_text_component layout. inflate builds it from AppResources and can attach it to
 * a parent, then bind finds the single tvLabelText child and pairs it with the ConstraintLayout
 * root in final fields.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.AppResources;

public final class LabelTextComponentBinding {

  private final ConstraintLayout rootView;

  public final AppCompatTextView tvLabelText;

  private LabelTextComponentBinding(ConstraintLayout rootView,
      AppCompatTextView tvLabelText) {
    this.rootView = rootView;
    this.tvLabelText = tvLabelText;
  }

  public View getRoot() {
    return getRootView();
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static LabelTextComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LabelTextComponentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout's own root, which bind
    // requires; the manual addView then attaches it when asked.
    View root = inflater.inflate(AppResources.layout.label_text_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the resource when tvLabelText is absent. Only once the
   * lookup succeeds is the root cast, so a non-ConstraintLayout root then throws
   * ClassCastException.
   */
  public static LabelTextComponentBinding bind(View rootView) {
    // Leaving the block means a required view is missing; its ID is reported.
    int id;
    missingId: {
      id = AppResources.id.tvLabelText;
      AppCompatTextView tvLabelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelText == null) {
        break missingId;
      }

      return new LabelTextComponentBinding((ConstraintLayout) rootView, tvLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
