/*
 * Holds the single_line_input layout's LinearLayoutCompat root with its TextInputEditText and
 * TextInputLayout children. inflate builds the view tree and defers to bind, which requires both
 * children and throws otherwise, so both fields are non-null on any instance.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.oblanor.oblanor_android_sdk.AppResources;

public final class SingleLineInputBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final TextInputLayout tilInputText;

  @NonNull
  public static SingleLineInputBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLineInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.single_line_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleLineInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // etInput is looked up before tilInputText, so if both are absent the exception names
      // etInput.
      id = AppResources.id.etInput;
      TextInputEditText etInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
          break missingId;
      }

      id = AppResources.id.tilInputText;
      TextInputLayout tilInputText = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilInputText == null) {
          break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view other than a
      // LinearLayoutCompat.
      return new SingleLineInputBinding((LinearLayoutCompat) rootView, etInput, tilInputText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so bind is the only way to get an instance and its non-null checks cannot be skipped.
   */
  private SingleLineInputBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputEditText etInput, @NonNull TextInputLayout tilInputText) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tilInputText = tilInputText;
  }
}
