package nl.cylator.data.updatecheck;

import kotlin.coroutines.Continuation;

import update.UpdateInfo;

public interface UpdateChecker {
    /**
     * Kotlin suspend function called from Java; the Object result may be the suspension marker.
     */
    Object check(Continuation continuation);

    void cancel();

    Object handleUpdate(UpdateInfo update, Continuation continuation);

    boolean isRequired();
}
