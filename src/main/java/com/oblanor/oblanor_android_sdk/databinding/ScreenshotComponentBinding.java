/*
 * Wraps the screenshot_component layout as typed references to its six child views plus its
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up every required child by id and throws on the first one it cannot find, so an instance
 * exists only once all seven references are in hand. Callers then reach the views through the
 * public final fields and the root through getRoot.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oblanor.oblanor_android_sdk.AppResources;

public final class ScreenshotComponentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final AppCompatCheckBox cbSendScreenshot;

  @NonNull
  public final AppCompatImageView ivScreenShot;

  @NonNull
  public final AppCompatImageView ivTooltip;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public static ScreenshotComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent to derive layout params from, and the
    // returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenshotComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false while still passing parent, so parent can supply
    // layout params and the inflater returns the layout's own root for bind; attaching is done by
    // hand below.
    View root = inflater.inflate(AppResources.layout.screenshot_component, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenshotComponentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every failed lookup one exit to the error path. id is declared
    // outside the block, so it stays readable there and still holds the id that was tried last.
    missingId: {
      id = AppResources.id.btnAction;
      AppCompatButton btnAction = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
          break missingId;
      }

      id = AppResources.id.cbSendScreenshot;
      AppCompatCheckBox cbSendScreenshot = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSendScreenshot == null) {
          break missingId;
      }

      id = AppResources.id.ivScreenShot;
      AppCompatImageView ivScreenShot = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivScreenShot == null) {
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

      // Only reached when all six lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ScreenshotComponentBinding((ConstraintLayout) rootView,
          btnAction,
          cbSendScreenshot,
          ivScreenShot,
          ivTooltip,
          tvError,
          tvTitle);
    }
    // Example: if the first four views are found but tvError is not, id is AppResources.id.tvError
    // here, tvTitle is never looked up, and the message ends with tvError's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ScreenshotComponentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnAction,
      @NonNull AppCompatCheckBox cbSendScreenshot, @NonNull AppCompatImageView ivScreenShot,
      @NonNull AppCompatImageView ivTooltip, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cbSendScreenshot = cbSendScreenshot;
    this.ivScreenShot = ivScreenShot;
    this.ivTooltip = ivTooltip;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }
}
