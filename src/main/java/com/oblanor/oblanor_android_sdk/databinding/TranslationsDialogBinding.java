/*
 * Exposes the six child views of the translations_dialog layout through one object rooted at a
 * ConstraintLayout. These include a RadioGroup, a button, a NestedScrollView and two text views.
 * Both inflate overloads end in bind, which looks up each child by id and builds the instance only
 * if all six are present; there is no other way to construct it. clContainer is found among the
 * root's descendants, so it is a different ConstraintLayout from the one getRoot returns.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.oblanor.oblanor_android_sdk.R;

public final class TranslationsDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApplyLanguage;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView tvNoTranslationsAvailable;

  @NonNull
  public final AppCompatTextView tvTitle;

  private TranslationsDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatButton btnApplyLanguage, @NonNull final ConstraintLayout clContainer,
      @NonNull final NestedScrollView nestedScrollView, @NonNull final RadioGroup radioGroup,
      @NonNull final AppCompatTextView tvNoTranslationsAvailable,
      @NonNull final AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnApplyLanguage = btnApplyLanguage;
    this.clContainer = clContainer;
    this.nestedScrollView = nestedScrollView;
    this.radioGroup = radioGroup;
    this.tvNoTranslationsAvailable = tvNoTranslationsAvailable;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslationsDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach. The caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslationsDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from the container even when
    // the root is not attached. Passing false keeps the return value the layout's own root.
    final View root = inflater.inflate(R.layout.translations_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslationsDialogBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Views are checked in declaration order. If btnApplyLanguage through radioGroup are found
      // and tvNoTranslationsAvailable is missing, id holds R.id.tvNoTranslationsAvailable when the
      // block is left, and tvTitle is skipped.
      id = R.id.btnApplyLanguage;
      final AppCompatButton btnApplyLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyLanguage == null) {
        break missingId;
      }
      id = R.id.clContainer;
      final ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }
      id = R.id.nestedScrollView;
      final NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }
      id = R.id.radioGroup;
      final RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }
      id = R.id.tvNoTranslationsAvailable;
      final AppCompatTextView tvNoTranslationsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTranslationsAvailable == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      final AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // All six lookups succeeded at this point. The root cast can still fail with
      // ClassCastException if the passed view is not a ConstraintLayout.
      return new TranslationsDialogBinding((ConstraintLayout) rootView, btnApplyLanguage, clContainer,
          nestedScrollView, radioGroup, tvNoTranslationsAvailable, tvTitle);
    }
    // Only the first missing view is named. After that view is restored, rebinding may report
    // another one.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
