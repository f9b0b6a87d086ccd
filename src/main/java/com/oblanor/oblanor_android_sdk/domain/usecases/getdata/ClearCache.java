package com.oblanor.oblanor_android_sdk.domain.usecases.getdata;

import com.oblanor.oblanor_android_sdk.data.localdb.services.LocalDatabaseService;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ClearCache {
  private final LocalDatabaseService dao = new LocalDatabaseService();

  /**
   * Suspending entry point that clears the local cache through LocalDatabaseService.
   */
  public final Object invoke(Continuation<? super Unit> continuation) {
    Object clearCache = dao.clearCache(continuation);
    // The suspension marker must pass through unchanged so the coroutine can resume later. Any
    // other result is replaced by Unit.INSTANCE.
    return (IntrinsicsKt.getCOROUTINE_SUSPENDED() == clearCache) ? clearCache : Unit.INSTANCE;
  }
}
