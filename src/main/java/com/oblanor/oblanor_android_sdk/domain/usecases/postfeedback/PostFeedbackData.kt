/*
 * Posts a FeedbackPostModel through a new PostDataService and logs the outcome. The page number is
 * used only in those log messages. The result is Success(true), or the service's exception wrapped
 * in a new Error.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.postfeedback

import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import com.oblanor.oblanor_android_sdk.data.network.services.PostDataService

/**
 * Posts feedback data into the API account.
 * @return [ResponseSource.Error] with the network exception, else [ResponseSource.Success] with true
 * */
class PostFeedbackData() {

    suspend operator fun invoke(model: FeedbackPostModel, page: Int ): ResponseSource<Boolean> {
        // The class's simple name serves as the log tag for both outcomes.
        val coroutineName = this::class.simpleName.toString()
        val postDataService = PostDataService()

        when (val networkState = postDataService.postData(model)) {
            is ResponseSource.Error -> {
                // When the exception has no message, the log line ends with "null".
                logging(coroutineName, "Error while posting data from page ${page}. ${networkState.exception.message}")
                return ResponseSource.Error(exception = networkState.exception)
            }
            is ResponseSource.Success -> {
                logging(coroutineName, "Posted data from page ${page} successfully.")
                return ResponseSource.Success(data = true)
            }
        }
    }
}
