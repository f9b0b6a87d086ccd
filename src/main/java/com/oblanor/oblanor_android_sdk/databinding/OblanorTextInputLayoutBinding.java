/*
 * Binds the oblanor_text_input_layout layout. inflate builds the tree from AppResources and can
 * attach it to a parent. bind then resolves four children by ID: a nested ConstraintLayout, an
 * AppCompatEditText, an AppCompatTextView and a plain View. It keeps them with the root in final
 * fields, and stops at the first missing view with a NullPointerException naming its resource.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.AppResources;

public final class OblanorTextInputLayoutBinding {

  private final ConstraintLayout rootView;

  /**
   * Found by lookup under the root, so it is a distinct object from rootView although both are
   * ConstraintLayouts.
   */
  public final ConstraintLayout customTextInputLayout;

  public final AppCompatEditText etInput;

  public final AppCompatTextView tvHint;

  /**
   * Held as plain View with no cast in bind, so any view class carrying this ID is accepted.
   */
  public final View viewPositionHolder;

  private OblanorTextInputLayoutBinding(ConstraintLayout rootView,
      ConstraintLayout customTextInputLayout,
      AppCompatEditText etInput, AppCompatTextView tvHint,
      View viewPositionHolder) {
    this.rootView = rootView;
    this.customTextInputLayout = customTextInputLayout;
    this.etInput = etInput;
    this.tvHint = tvHint;
    this.viewPositionHolder = viewPositionHolder;
  }

  public View getRoot() {
    return getRootView();
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static OblanorTextInputLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OblanorTextInputLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind casts to ConstraintLayout.
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(AppResources.layout.oblanor_text_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OblanorTextInputLayoutBinding bind(View rootView) {
    // Leaving the block means a required view is missing; its ID is reported.
    int id;
    // Order is customTextInputLayout, etInput, tvHint, viewPositionHolder. E.g. with etInput and
    // tvHint both missing, etInput is reported.
    missingId: {
      id = AppResources.id.customTextInputLayout;
      ConstraintLayout customTextInputLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (customTextInputLayout == null) {
        break missingId;
      }

      id = AppResources.id.etInput;
      AppCompatEditText etInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = AppResources.id.tvHint;
      AppCompatTextView tvHint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = AppResources.id.viewPositionHolder;
      View viewPositionHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewPositionHolder == null) {
        break missingId;
      }

      return new OblanorTextInputLayoutBinding((ConstraintLayout) rootView, customTextInputLayout,
          etInput, tvHint, viewPositionHolder);
    }
    // id holds the ID whose lookup returned null, and its resource name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
