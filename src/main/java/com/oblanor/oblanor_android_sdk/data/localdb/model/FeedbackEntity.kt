/*
 * Pairs an optional database row id with the feedback payload it stores.
 */
package com.oblanor.oblanor_android_sdk.data.localdb.model

import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel

data class FeedbackEntity(
    val id: Int? = null,
    val feedbackPostModel: FeedbackPostModel,
)
