/*
 * Binds the main_form_dialog_fragment layout. inflate builds the tree from AppResources and can
 * attach it to a parent. bind looks up sixteen child views by ID in a fixed order, including the
 * project's AwaitButton, LanguageButton and ToggleDotViewComponent classes. The root itself serves
 * as a seventeenth public field, viewRoot. All references are final and are set once in the
 * private constructor; a missing child stops bind with a NullPointerException naming the first
 * absent ID.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.oblanor.oblanor_android_sdk.AppResources;
import com.oblanor.oblanor_android_sdk.ui.customviews.LanguageButton;
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.await.AwaitButton;
import com.oblanor.oblanor_android_sdk.ui.viewcomponents.dotview.ToggleDotViewComponent;

public final class MainFormDialogFragmentBinding {

  /**
   * Holds the same ConstraintLayout object as viewRoot, because bind passes the root for both
   * parameters.
   */
  private final ConstraintLayout rootView;

  /**
   * Project-defined class; bind casts the found view to AwaitButton, so the view at this ID must
   * be of that class.
   */
  public final AwaitButton awaitButton;

  public final AppCompatButton btnContinueOrSend;

  public final AppCompatButton btnPrevious;

  /**
   * Typed LinearLayoutCompat, and bind casts to that type, so the view at this ID must be a
   * LinearLayoutCompat whatever its name suggests.
   */
  public final LinearLayoutCompat clBrandingContainer;

  public final ConstraintLayout clDotView;

  public final ConstraintLayout clPageBreaker;

  public final ConstraintLayout clTitle;

  public final AppCompatImageView ivArrowBack;

  /**
   * Custom view class, cast directly from the lookup result; a view of another class at this ID
   * throws ClassCastException.
   */
  public final LanguageButton languageButton;

  /**
   * Another project-defined view; the cast in bind requires ToggleDotViewComponent or a subclass
   * at this ID.
   */
  public final ToggleDotViewComponent oblanorDotView;

  public final ConstraintLayout parentConstraintLayout;

  public final LinearLayoutCompat parentLinearLayout;

  public final NestedScrollView parentNestedScrollView;

  /**
   * Plain android.widget.ProgressBar rather than an AppCompat widget; bind casts to that platform
   * type.
   */
  public final ProgressBar pbHorizontal;

  public final AppCompatTextView tvBrandingText;

  public final AppCompatTextView tvFormTitle;

  /**
   * Not looked up among the children: bind assigns the root view itself, so this equals
   * getRootView().
   */
  public final ConstraintLayout viewRoot;

  /**
   * Takes rootView and viewRoot as separate parameters, but bind always supplies the same object
   * for both.
   */
  private MainFormDialogFragmentBinding(ConstraintLayout rootView,
      AwaitButton awaitButton,
      AppCompatButton btnContinueOrSend,
      AppCompatButton btnPrevious,
      LinearLayoutCompat clBrandingContainer,
      ConstraintLayout clDotView,
      ConstraintLayout clPageBreaker,
      ConstraintLayout clTitle, AppCompatImageView ivArrowBack,
      LanguageButton languageButton,
      ToggleDotViewComponent oblanorDotView,
      ConstraintLayout parentConstraintLayout,
      LinearLayoutCompat parentLinearLayout,
      NestedScrollView parentNestedScrollView,
      ProgressBar pbHorizontal, AppCompatTextView tvBrandingText,
      AppCompatTextView tvFormTitle,
      ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.awaitButton = awaitButton;
    this.btnContinueOrSend = btnContinueOrSend;
    this.btnPrevious = btnPrevious;
    this.clBrandingContainer = clBrandingContainer;
    this.clDotView = clDotView;
    this.clPageBreaker = clPageBreaker;
    this.clTitle = clTitle;
    this.ivArrowBack = ivArrowBack;
    this.languageButton = languageButton;
    this.oblanorDotView = oblanorDotView;
    this.parentConstraintLayout = parentConstraintLayout;
    this.parentLinearLayout = parentLinearLayout;
    this.parentNestedScrollView = parentNestedScrollView;
    this.pbHorizontal = pbHorizontal;
    this.tvBrandingText = tvBrandingText;
    this.tvFormTitle = tvFormTitle;
    this.viewRoot = viewRoot;
  }

  public View getRoot() {
    return getRootView();
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static MainFormDialogFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainFormDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind needs for
    // viewRoot; addView then attaches it if requested. A null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(AppResources.layout.main_form_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainFormDialogFragmentBinding bind(View rootView) {
    // Leaving the block means a required view is missing; its ID is reported.
    int id;
    // The sixteen lookups run top to bottom, and the first null one exits the block. For example,
    // if btnPrevious and tvFormTitle are both absent, only btnPrevious is reported.
    missingId: {
      id = AppResources.id.awaitButton;
      AwaitButton awaitButton = (AwaitButton) ViewBindings.findChildViewById(rootView, id);
      if (awaitButton == null) {
        break missingId;
      }

      id = AppResources.id.btnContinueOrSend;
      AppCompatButton btnContinueOrSend = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnContinueOrSend == null) {
        break missingId;
      }

      id = AppResources.id.btnPrevious;
      AppCompatButton btnPrevious = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = AppResources.id.clBrandingContainer;
      LinearLayoutCompat clBrandingContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (clBrandingContainer == null) {
        break missingId;
      }

      id = AppResources.id.clDotView;
      ConstraintLayout clDotView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clDotView == null) {
        break missingId;
      }

      id = AppResources.id.clPageBreaker;
      ConstraintLayout clPageBreaker = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPageBreaker == null) {
        break missingId;
      }

      id = AppResources.id.clTitle;
      ConstraintLayout clTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = AppResources.id.ivArrowBack;
      AppCompatImageView ivArrowBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBack == null) {
        break missingId;
      }

      id = AppResources.id.languageButton;
      LanguageButton languageButton = (LanguageButton) ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = AppResources.id.oblanorDotView;
      ToggleDotViewComponent oblanorDotView = (ToggleDotViewComponent) ViewBindings.findChildViewById(rootView, id);
      if (oblanorDotView == null) {
        break missingId;
      }

      id = AppResources.id.parentConstraintLayout;
      ConstraintLayout parentConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentConstraintLayout == null) {
        break missingId;
      }

      id = AppResources.id.parentLinearLayout;
      LinearLayoutCompat parentLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (parentLinearLayout == null) {
        break missingId;
      }

      id = AppResources.id.parentNestedScrollView;
      NestedScrollView parentNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (parentNestedScrollView == null) {
        break missingId;
      }

      id = AppResources.id.pbHorizontal;
      ProgressBar pbHorizontal = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbHorizontal == null) {
        break missingId;
      }

      id = AppResources.id.tvBrandingText;
      AppCompatTextView tvBrandingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBrandingText == null) {
        break missingId;
      }

      id = AppResources.id.tvFormTitle;
      AppCompatTextView tvFormTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFormTitle == null) {
        break missingId;
      }

      // The root view itself serves as viewRoot.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      // The root is cast only after every lookup succeeds, so a non-ConstraintLayout root with all
      // children present throws ClassCastException, not NullPointerException.
      return new MainFormDialogFragmentBinding(viewRoot, awaitButton,
          btnContinueOrSend, btnPrevious, clBrandingContainer, clDotView, clPageBreaker, clTitle,
          ivArrowBack, languageButton, oblanorDotView, parentConstraintLayout, parentLinearLayout,
          parentNestedScrollView, pbHorizontal, tvBrandingText, tvFormTitle, viewRoot);
    }
    // id still holds the ID whose lookup failed; getResourceName converts it to the readable
    // package:type/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
