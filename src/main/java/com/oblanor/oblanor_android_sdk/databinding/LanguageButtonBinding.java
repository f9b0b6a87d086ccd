/*
 * Binds the language_button layout. inflate builds the tree from AppResources and can attach it to
 * a parent; bind then finds three children: two AppCompatImageView and one LinearLayoutCompat.
 * They are kept with the ConstraintLayout root in final fields that getRoot and getRootView
 * expose.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.AppResources;

public final class LanguageButtonBinding {

  private final ConstraintLayout rootView;

  public final AppCompatImageView ivChevronDown;

  public final AppCompatImageView ivLanguage;

  /**
   * Typed LinearLayoutCompat rather than an image view; bind casts to that type, so the view at
   * this ID must be of that class.
   */
  public final LinearLayoutCompat llContainer;

  private LanguageButtonBinding(ConstraintLayout rootView,
      AppCompatImageView ivChevronDown,
      AppCompatImageView ivLanguage,
      LinearLayoutCompat llContainer) {
    this.rootView = rootView;
    this.ivChevronDown = ivChevronDown;
    this.ivLanguage = ivLanguage;
    this.llContainer = llContainer;
  }

  public View getRoot() {
    return getRootView();
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static LanguageButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LanguageButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the layout's root instead of the parent. A true
    // attachToParent with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(AppResources.layout.language_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ivChevronDown, ivLanguage and llContainer in that order; e.g. if both image views are
   * missing, ivChevronDown is the one reported.
   */
  public static LanguageButtonBinding bind(View rootView) {
    // Leaving the block means a required view is missing; its ID is reported.
    int id;
    missingId: {
      id = AppResources.id.ivChevronDown;
      AppCompatImageView ivChevronDown = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChevronDown == null) {
        break missingId;
      }

      id = AppResources.id.ivLanguage;
      AppCompatImageView ivLanguage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = AppResources.id.llContainer;
      LinearLayoutCompat llContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      return new LanguageButtonBinding((ConstraintLayout) rootView, ivChevronDown, ivLanguage,
          llContainer);
    }
    // id holds the ID that failed, and its resource name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
