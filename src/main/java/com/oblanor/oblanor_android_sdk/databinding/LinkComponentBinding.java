/*
 * Binds the link_component layout. inflate builds the tree from AppResources and can attach it to
 * a parent. bind then finds six children by ID (a button, a nested ConstraintLayout, three text
 * views and a plain View) and stores them with the root. Lookups stop at the first missing view,
 * which is named in a NullPointerException.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.AppResources;

public final class LinkComponentBinding {

  private final ConstraintLayout rootView;

  public final AppCompatButton btnLink;

  /**
   * Found by lookup under the root, so it is a separate object from rootView even though both are
   * ConstraintLayouts.
   */
  public final ConstraintLayout clLinkComponent;

  public final AppCompatTextView tvHyperMarkedText;

  public final AppCompatTextView tvText;

  public final AppCompatTextView tvTitle;

  /**
   * Held as plain View, so bind does no cast on it; any view class at this ID is accepted.
   */
  public final View vDivider;

  private LinkComponentBinding(ConstraintLayout rootView,
      AppCompatButton btnLink,
      ConstraintLayout clLinkComponent,
      AppCompatTextView tvHyperMarkedText,
      AppCompatTextView tvText, AppCompatTextView tvTitle,
      View vDivider) {
    this.rootView = rootView;
    this.btnLink = btnLink;
    this.clLinkComponent = clLinkComponent;
    this.tvHyperMarkedText = tvHyperMarkedText;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  public View getRoot() {
    return getRootView();
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static LinkComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LinkComponentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind casts. A true
    // attachToParent needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(AppResources.layout.link_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinkComponentBinding bind(View rootView) {
    // Leaving the block means a required view is missing; its ID is reported.
    int id;
    // Lookups follow field order: btnLink, clLinkComponent, tvHyperMarkedText, tvText, tvTitle,
    // vDivider. If tvText and vDivider are both missing, tvText is reported.
    missingId: {
      id = AppResources.id.btnLink;
      AppCompatButton btnLink = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = AppResources.id.clLinkComponent;
      ConstraintLayout clLinkComponent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLinkComponent == null) {
        break missingId;
      }

      id = AppResources.id.tvHyperMarkedText;
      AppCompatTextView tvHyperMarkedText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHyperMarkedText == null) {
        break missingId;
      }

      id = AppResources.id.tvText;
      AppCompatTextView tvText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new LinkComponentBinding((ConstraintLayout) rootView, btnLink, clLinkComponent,
          tvHyperMarkedText, tvText, tvTitle, vDivider);
    }
    // id holds the last ID tried, which is the missing one; the message carries its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
