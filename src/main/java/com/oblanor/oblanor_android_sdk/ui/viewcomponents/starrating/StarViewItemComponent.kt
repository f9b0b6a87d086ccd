/*
 * One star cell: a LinearLayoutCompat holding the inflated star layout, whose ivStar
 * StarRatingComponent tints and bounces.
 */
package com.oblanor.oblanor_android_sdk.ui.viewcomponents.starrating

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.oblanor.oblanor_android_sdk.databinding.StarItemViewComponentBinding

class StarViewItemComponent(context: Context) : LinearLayoutCompat(context) {

      /**
       * Passing this with attach true adds the layout as this view's child during construction.
       */
      val starViewBinding =
        StarItemViewComponentBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
}
