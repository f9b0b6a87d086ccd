/*
 * Provides typed access to exit_page_component, whose ConstraintLayout root contains two required
 * children, a FontAwesomeTextView and a description text. inflate creates the layout and calls
 * bind on its root. bind finds the two children in order and either builds the holder or throws
 * with the name of the first child it could not find.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.oblanor.oblanor_android_sdk.R;
import com.oblanor.oblanor_android_sdk.ui.font.FontAwesomeTextView;

public final class ExitPageComponentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontAwesomeTextView faTvCheck;

  @NonNull
  public final AppCompatTextView tvExitDescription;

  private ExitPageComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontAwesomeTextView faTvCheck, @NonNull AppCompatTextView tvExitDescription) {
    this.rootView = rootView;
    this.faTvCheck = faTvCheck;
    this.tvExitDescription = tvExitDescription;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitPageComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller gets an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitPageComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; the optional attach below requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.exit_page_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitPageComponentBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    // Only two lookups run. If faTvCheck is missing, tvExitDescription is never checked and id
    // stays at R.id.faTvCheck.
    missingId: {
      id = R.id.faTvCheck;
      FontAwesomeTextView faTvCheck = ViewBindings.findChildViewById(rootView, id);
      if (faTvCheck == null) {
        break missingId;
      }

      id = R.id.tvExitDescription;
      AppCompatTextView tvExitDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvExitDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type fails this cast after both children
      // are found.
      return new ExitPageComponentBinding((ConstraintLayout) rootView, faTvCheck, tvExitDescription);
    }
    // This line is reached only through a break, so id is always the id of a child whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
