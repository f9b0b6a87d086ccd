/*
 * Extension functions on View that each load one animation resource from AppResources.anim through
 * AnimationUtils, using the view's own context. The loaded animation is then started on that same
 * view with startAnimation.
 */
package com.oblanor.oblanor_android_sdk.core.ex

import android.view.View
import android.view.animation.AnimationUtils

import com.oblanor.oblanor_android_sdk.AppResources

 /**
  * loadAnimation inflates a new Animation object on every call, so repeated calls never share one
  * animation instance.
  */
 fun View.bounce() {
    startAnimation(
        AnimationUtils.loadAnimation(
            context,
            AppResources.anim.bounce
        )
    )
}

 fun View.rolloutLeft() {
     startAnimation(
         AnimationUtils.loadAnimation(
             context,
             AppResources.anim.rollout_left
         )
     )
 }

 fun View.slideInLeft() {
     startAnimation(
         AnimationUtils.loadAnimation(
             context,
             AppResources.anim.slide_in_left
         )
     )
 }


 fun View.slideInRight() {
     startAnimation(
         AnimationUtils.loadAnimation(
             context,
             AppResources.anim.slide_in_right
         )
     )
 }

 fun View.slideInUp() {
     startAnimation(
         AnimationUtils.loadAnimation(
             context,
             AppResources.anim.slide_in_up
         )
     )
 }
