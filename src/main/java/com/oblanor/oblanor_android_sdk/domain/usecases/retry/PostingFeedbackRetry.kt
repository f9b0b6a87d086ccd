package com.oblanor.oblanor_android_sdk.domain.usecases.retry

import com.oblanor.oblanor_android_sdk.core.AuthorizationHelper
import com.oblanor.oblanor_android_sdk.core.ex.logging
import com.oblanor.oblanor_android_sdk.data.localdb.model.toDomain
import com.oblanor.oblanor_android_sdk.data.models.post.FeedbackPostModel
import com.oblanor.oblanor_android_sdk.data.models.post.toEntity
import com.oblanor.oblanor_android_sdk.data.network.ResponseSource
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * This class is responsible to retry posting the feedback data into the API account
 * in case there is a problem with connection during the data posting.
 * It retries it every [intervalRetryTime] seconds as long as the posting is not successful and the posting is not done more than [attemptsLimit] times.
 * @param feedbackPostModel a [FeedbackPostModel] object which contains all needed information (e.g. all the inputs)
 * after the feedback is completed to be posted into the backend.
 * */
internal class PostingFeedbackRetry(feedbackPostModel: FeedbackPostModel, private val io: CoroutineDispatcher = Dispatchers.IO) {
    private var attemptsCount = 0
    private var retryJob: Job? = null
    private var saveFeedbackJob: Job? = null
    /**
     * Exceptions thrown in this scope by the database or network calls end up here, so they are
     * logged instead of reaching the thread's default handler.
     */
    private val parentJobHandler = CoroutineExceptionHandler { context, exception ->
        logging(
            tag = "PostingFeedbackRetry.kt",
            message = "ExampleSDK: An error has occurred in the Coroutine Parent Handler responsible of the feedback posting retry logic. Exception: ${exception.message}"
        )
        exception.printStackTrace()
    }
    private val attemptsLimit = 10
    private val intervalRetryTime =
        15 //Value in seconds.
    private val dao = AuthorizationHelper.database.deploymentDao()
    private val postDataService = AuthorizationHelper.postDataService()


    /**
     * Only one feedback is kept: earlier rows are deleted before the new one is stored, and the
     * retry loop always posts from the stored copy.
     */
    init {
        CoroutineScope(parentJobHandler + io).launch {
            saveFeedbackJob = launch {
                dao.deleteAllFeedbacks()
                val auxFeedbackModel = feedbackPostModel.toEntity()
                dao.insertFeedback(auxFeedbackModel)
            }
            // Waits for the insert so the loop below reads the new row and not an empty table.
            saveFeedbackJob?.join()
            saveFeedbackJob?.cancel()
            saveFeedbackJob = null
            retryJob = launch {
                // The check is <=, so with a limit of 10 up to 11 posts are tried. After the last
                // failure one more 15 s delay runs before the loop ends.
                while (this.isActive && attemptsCount <= attemptsLimit) {
                    // The model is read from the database on every pass. If no row exists, the job
                    // cancels itself.
                    val model = dao.getLatestFeedback()?.toDomain()
                    model?.let { feedbackModel ->
                        when (val networkState = postDataService.postData(feedbackModel)) {
                            is ResponseSource.Error -> {
                                logging(
                                    tag = "PostingFeedbackRetry.kt",
                                    message = "ExampleSDK: Feedback posting failed. Retrying in $intervalRetryTime s... Attempt number: ${attemptsCount}..."
                                )
                                // Only failures are counted. A success leaves the count as it is.
                                attemptsCount++
                                delay(intervalRetryTime.toDuration(DurationUnit.SECONDS))
                            }
                            is ResponseSource.Success -> {
                                logging(
                                    tag = "PostingFeedbackRetry.kt",
                                    message = "ExampleSDK: Feedback was successfully posted successfully.\n" +
                                            "Attempts count $attemptsCount."
                                )
                                // Cancelling makes isActive false, so the loop stops. The stored
                                // row stays until the next instance deletes all feedbacks.
                                this.coroutineContext.cancel()
                            }
                        }
                    } ?: this.coroutineContext.cancel()

                }

            }

        }
    }
}
