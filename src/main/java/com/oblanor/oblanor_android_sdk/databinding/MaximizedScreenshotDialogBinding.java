/*
 * Binds the maximized_screenshot_dialog layout, whose root is a LinearLayoutCompat rather than a
 * ConstraintLayout. inflate builds it and can attach it to a parent, and bind finds the single
 * ivMaximizedScreenshot image view. It stores that view with the root in final fields.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.oblanor.oblanor_android_sdk.AppResources;

public final class MaximizedScreenshotDialogBinding {

  /**
   * Typed LinearLayoutCompat, so getRootView returns that type and bind's cast fails with
   * ClassCastException for any other root class.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView ivMaximizedScreenshot;

  private MaximizedScreenshotDialogBinding(LinearLayoutCompat rootView,
      AppCompatImageView ivMaximizedScreenshot) {
    this.rootView = rootView;
    this.ivMaximizedScreenshot = ivMaximizedScreenshot;
  }

  public View getRoot() {
    return getRootView();
  }

  public LinearLayoutCompat getRootView() {
    return rootView;
  }

  public static MaximizedScreenshotDialogBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MaximizedScreenshotDialogBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so the inflater returns the layout's root instead of the parent; the
    // manual addView attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.maximized_screenshot_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MaximizedScreenshotDialogBinding bind(View rootView) {
    // Leaving the block means a required view is missing; its ID is reported.
    int id;
    // The one lookup decides the outcome: a null ivMaximizedScreenshot skips construction and
    // throws instead.
    missingId: {
      id = AppResources.id.ivMaximizedScreenshot;
      AppCompatImageView ivMaximizedScreenshot = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMaximizedScreenshot == null) {
        break missingId;
      }

      return new MaximizedScreenshotDialogBinding((LinearLayoutCompat) rootView,
          ivMaximizedScreenshot);
    }
    // The message names the ivMaximizedScreenshot resource, the only ID this block can fail on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
