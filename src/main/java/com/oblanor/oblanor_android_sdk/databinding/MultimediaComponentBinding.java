/*
 * Binds the multimedia_component layout's three children (an image view, a title text view and a
 * WebView) to public final fields, so callers reach them without id lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind is the only caller of the private
 * constructor: it looks each child up in a fixed order and either returns a filled instance or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oblanor.oblanor_android_sdk.R;

public final class MultimediaComponentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to ConstraintLayout, so
   * the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImageViewer;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final WebView wvWebViewVideoPlayer;

  private MultimediaComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImageViewer, @NonNull AppCompatTextView tvTitle,
      @NonNull WebView wvWebViewVideoPlayer) {
    this.rootView = rootView;
    this.ivImageViewer = ivImageViewer;
    this.tvTitle = tvTitle;
    this.wvWebViewVideoPlayer = wvWebViewVideoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultimediaComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultimediaComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's own root rather than
    // parent, which is what bind needs; parent is still passed so layout params can be built from
    // it.
    View root = inflater.inflate(R.layout.multimedia_component, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultimediaComponentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's resource id.
    int id;
    // A failed lookup breaks out of this block, skipping the return below, so one throw serves all
    // three checks.
    missingId: {
      id = R.id.ivImageViewer;
      AppCompatImageView ivImageViewer = ViewBindings.findChildViewById(rootView, id);
      if (ivImageViewer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wvWebViewVideoPlayer;
      WebView wvWebViewVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (wvWebViewVideoPlayer == null) {
        break missingId;
      }

      return new MultimediaComponentBinding((ConstraintLayout) rootView, ivImageViewer, tvTitle,
          wvWebViewVideoPlayer);
    }
    // Reached only through a break. Example: if the image and title are found but the WebView is
    // absent, id still holds R.id.wvWebViewVideoPlayer and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
