package com.oblanor.oblanor_android_sdk.core.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The SDK's scope for work that outlives a single view and touches the UI (main thread).
 */
object Scopes : CoroutineScope by MainScope()
