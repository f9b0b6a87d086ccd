/*
 * Binds the line_space_component layout, which exposes no child views. inflate builds it and can
 * add it to a parent, and bind only wraps the root as a ConstraintLayout.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.AppResources;

public final class LineSpaceComponentBinding {

  private final ConstraintLayout rootView;

  private LineSpaceComponentBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return getRootView();
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static LineSpaceComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LineSpaceComponentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.line_space_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LineSpaceComponentBinding bind(View rootView) {
    // With no child lookups that could fail, a null root is the only case checked. It throws
    // NullPointerException with the message rootView before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LineSpaceComponentBinding((ConstraintLayout) rootView);
  }
}
