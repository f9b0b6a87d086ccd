/*
 * Declares only a private log tag that names a Kotlin file.
 */
package com.oblanor.oblanor_android_sdk.domain.usecases.retry;

public final class PostingFeedbackRetryKt {
  private static final String TAG = "PostingFeedbackRetry.kt";
}
