package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import events.Event

object LiveDataHelper {
    /** Calls [onEvent] once for each event's content, while [owner] is active. */
    fun <T> observeEvent(owner: LifecycleOwner, liveData: LiveData<out Event<T>>, onEvent: (T) -> Unit) {
        liveData.observe(owner) { event -> event?.getContentIfNotHandled()?.let(onEvent) }
    }
}

/** Tells the observers that something happened; safe from any thread. */
fun MutableLiveData<Unit>.trigger() = postValue(Unit)
