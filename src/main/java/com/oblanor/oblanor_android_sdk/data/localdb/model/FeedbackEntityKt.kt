/*
 * Unwraps a stored feedback entity into its feedback payload model.
 */
@file:JvmName("FeedbackEntityKt")

package com.oblanor.oblanor_android_sdk.data.localdb.model

fun FeedbackEntity.toDomain() = feedbackPostModel
