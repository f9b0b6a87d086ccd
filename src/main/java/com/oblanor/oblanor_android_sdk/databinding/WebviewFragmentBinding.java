/*
 * Bundles the views of the webview_fragment layout, whose root is a CoordinatorLayout, into one
 * object. The views are a dialog container, a close icon, a progress bar, a title, a
 * ScrollableWebView and a toolbar container. Unlike the other fields, rootLayout is not searched
 * for: bind reuses the root view itself, so rootLayout and getRoot() return the same object. The
 * inflate overloads lead to bind, which is the only path to the private constructor.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.oblanor.oblanor_android_sdk.R;
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.custom.ScrollableWebView;

public final class WebviewFragmentBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Refers to the same view as rootView. bind assigns it from the cast root instead of looking it
   * up.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final AppCompatTextView tvWebViewFormTitle;

  @NonNull
  public final ScrollableWebView webView;

  @NonNull
  public final ConstraintLayout webViewToolbar;

  private WebviewFragmentBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final ConstraintLayout dialogContainer, @NonNull final AppCompatImageView ivClose,
      @NonNull final ProgressBar progressBar, @NonNull final CoordinatorLayout rootLayout,
      @NonNull final AppCompatTextView tvWebViewFormTitle,
      @NonNull final ScrollableWebView webView, @NonNull final ConstraintLayout webViewToolbar) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.ivClose = ivClose;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.tvWebViewFormTitle = tvWebViewFormTitle;
    this.webView = webView;
    this.webViewToolbar = webViewToolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
    // Detached inflate with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches the root itself; addView does so when attachToParent is true.
    // bind therefore receives the CoordinatorLayout root rather than the parent.
    final View root = inflater.inflate(R.layout.webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if dialogContainer, ivClose and progressBar
      // exist but tvWebViewFormTitle does not, id is R.id.tvWebViewFormTitle when the block is
      // left, and webView and webViewToolbar are never searched.
      id = R.id.dialogContainer;
      final ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }
      id = R.id.ivClose;
      final AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // This cast sits between lookups. A root that is not a CoordinatorLayout raises
      // ClassCastException after progressBar is found but before the last three children are
      // checked, so a missing one of those is then not reported.
      final CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.tvWebViewFormTitle;
      final AppCompatTextView tvWebViewFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebViewFormTitle == null) {
        break missingId;
      }
      id = R.id.webView;
      final ScrollableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.webViewToolbar;
      final ConstraintLayout webViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolbar == null) {
        break missingId;
      }
      // The root is cast again for the rootView parameter, so the first and fifth arguments are
      // the same view.
      return new WebviewFragmentBinding((CoordinatorLayout) rootView, dialogContainer, ivClose,
          progressBar, rootLayout, tvWebViewFormTitle, webView, webViewToolbar);
    }
    // Turns the id left from the failed lookup into its full resource name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
