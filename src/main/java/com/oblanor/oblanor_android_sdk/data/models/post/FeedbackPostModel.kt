/*
 * Defines a feedback submission body and wraps it into a FeedbackEntity for the local database.
 */
package com.oblanor.oblanor_android_sdk.data.models.post

import com.google.gson.annotations.SerializedName
import com.oblanor.oblanor_android_sdk.data.localdb.model.FeedbackEntity

data class FeedbackPostModel(
        val survey: Boolean = false,
        @field:SerializedName("followup")
        val followUp: Boolean,
        val token: String,
        @field:SerializedName("surveyid")
        val surveyId: Int,
        val domain: String,
        val data: List<DataModel>
)

/**
 * FeedbackPostModel to FeedbackEntity
 */
fun FeedbackPostModel.toEntity(): FeedbackEntity {
        /**
         * The entity holds this whole model, not copied fields.
         */
        return FeedbackEntity(feedbackPostModel = this)
}
