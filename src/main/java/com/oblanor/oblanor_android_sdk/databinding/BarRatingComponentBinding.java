/*
 * Binds the bar_rating_component layout, whose root is a ConstraintLayout, to fourteen typed child
 * fields. These are two ConstraintLayouts, a tooltip image, a LinearLayoutCompat container, four
 * text views for the title, the error and the high and low legends, and six plain Views. Inflating
 * and wrapping both pass through bind, which looks the children up one by one. It either builds
 * the binding with all of them or throws, naming the first id it could not find. The fields are
 * public and final, so callers reach the views directly without further lookups.
 */
package com.oblanor.oblanor_android_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblanor.oblanor_android_sdk.R;

public final class BarRatingComponentBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clLegendComponent;
    public final ConstraintLayout constraintLayout;
    public final AppCompatImageView ivTooltip;
    public final LinearLayoutCompat llViewsContainer;
    public final AppCompatTextView tvError;
    public final AppCompatTextView tvLegendHigh;
    public final AppCompatTextView tvLegendLow;
    public final AppCompatTextView tvTitle;
    /**
     * view and the five views below it are typed as plain View, so whatever widget the layout uses
     * for these ids binds without a cast, but callers get only the View API.
     */
    public final View view;
    public final View viewDislike;
    public final View viewHate;
    public final View viewLike;
    public final View viewLove;
    public final View viewNeutral;

    /**
     * Private, so bind is the only place an instance is made, and the non-null guarantee holds for
     * every field.
     */
    private BarRatingComponentBinding(ConstraintLayout rootView, ConstraintLayout clLegendComponent, ConstraintLayout constraintLayout, AppCompatImageView ivTooltip, LinearLayoutCompat llViewsContainer, AppCompatTextView tvError, AppCompatTextView tvLegendHigh, AppCompatTextView tvLegendLow, AppCompatTextView tvTitle, View view, View viewDislike, View viewHate, View viewLike, View viewLove, View viewNeutral) {
        this.rootView = rootView;
        this.clLegendComponent = clLegendComponent;
        this.constraintLayout = constraintLayout;
        this.ivTooltip = ivTooltip;
        this.llViewsContainer = llViewsContainer;
        this.tvError = tvError;
        this.tvLegendHigh = tvLegendHigh;
        this.tvLegendLow = tvLegendLow;
        this.tvTitle = tvTitle;
        this.view = view;
        this.viewDislike = viewDislike;
        this.viewHate = viewHate;
        this.viewLike = viewLike;
        this.viewLove = viewLove;
        this.viewNeutral = viewNeutral;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * parent, if given, is used only to build layout params during inflation, and the explicit
     * addView keeps the view from being attached twice. Calling with attachToParent true and a
     * null parent throws a NullPointerException.
     */
    public static BarRatingComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bar_rating_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * No parent is passed, so the root has no container layout params until the caller adds it to
     * one.
     */
    public static BarRatingComponentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The lookups run in a fixed order and stop at the first null. If both tvTitle and viewLove
     * are missing, the error names tvTitle because it is checked earlier.
     */
    public static BarRatingComponentBinding bind(View rootView) {
        // id holds the view being looked up, so the error names the first missing one
        int id = R.id.clLegendComponent;
        // Typed lookups are cast directly, so an id that exists but belongs to another widget
        // class fails with a ClassCastException rather than the missing-view error.
        ConstraintLayout clLegendComponent = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
        if (clLegendComponent != null) {
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout != null) {
                id = R.id.ivTooltip;
                AppCompatImageView ivTooltip = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                if (ivTooltip != null) {
                    id = R.id.llViewsContainer;
                    LinearLayoutCompat llViewsContainer = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, id);
                    if (llViewsContainer != null) {
                        id = R.id.tvError;
                        AppCompatTextView tvError = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                        if (tvError != null) {
                            id = R.id.tvLegendHigh;
                            AppCompatTextView tvLegendHigh = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                            if (tvLegendHigh != null) {
                                id = R.id.tvLegendLow;
                                AppCompatTextView tvLegendLow = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                if (tvLegendLow != null) {
                                    id = R.id.tvTitle;
                                    AppCompatTextView tvTitle = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                    if (tvTitle != null) {
                                        id = R.id.view;
                                        // No cast is applied to this lookup or the five after it,
                                        // so these views can fail only by being absent.
                                        View view = ViewBindings.findChildViewById(rootView, id);
                                        if (view != null) {
                                            id = R.id.viewDislike;
                                            View viewDislike = ViewBindings.findChildViewById(rootView, id);
                                            if (viewDislike != null) {
                                                id = R.id.viewHate;
                                                View viewHate = ViewBindings.findChildViewById(rootView, id);
                                                if (viewHate != null) {
                                                    id = R.id.viewLike;
                                                    View viewLike = ViewBindings.findChildViewById(rootView, id);
                                                    if (viewLike != null) {
                                                        id = R.id.viewLove;
                                                        View viewLove = ViewBindings.findChildViewById(rootView, id);
                                                        if (viewLove != null) {
                                                            id = R.id.viewNeutral;
                                                            View viewNeutral = ViewBindings.findChildViewById(rootView, id);
                                                            if (viewNeutral != null) {
                                                                // The root is cast to ConstraintLayout only after
                                                                // every child is found, so a root of another type is
                                                                // reported as a ClassCastException, never as a
                                                                // missing view.
                                                                return new BarRatingComponentBinding((ConstraintLayout)rootView, clLegendComponent, constraintLayout, ivTooltip, llViewsContainer, tvError, tvLegendHigh, tvLegendLow, tvTitle, view, viewDislike, viewHate, viewLike, viewLove, viewNeutral);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still holds the last value assigned, the one whose lookup returned null.
        // getResourceName turns it into a readable package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
