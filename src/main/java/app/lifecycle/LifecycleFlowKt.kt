/*
 * Gates a flow on a lifecycle owner's started state. Lifecycle events and upstream values each
 * become a channel, and one select loop reads both. Values that arrive while not started are held,
 * keeping only the latest, and are emitted on the next start.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.selects.select

// Emits upstream values only while the owner is started; a value that arrived
// while stopped is replayed when the owner starts again.
fun <T> Flow<T>.flowWhenStarted(owner: LifecycleOwner): Flow<T> = flow {
    coroutineScope {
        val started = owner
            .lifecycle
            .createStartedChannel()

        // Upstream becomes a channel so that select can wait on it alongside lifecycle events.
        val values = produce {
            collect { send(it) }
        }

        // Sentinel meaning "nothing to emit"
        val noValue = Any()

        // Stays null until the first start or stop event, so values arriving earlier are held.
        var isStarted: Boolean? = null
        // Only one value is held, and each new one overwrites it: 1, 2, 3 received while stopped
        // leave just 3 for the next start.
        var lastValue: Any? = noValue
        var done = false

        try {
        while (!done) {
            val value: Any? = select<Any?> {
                started.onReceiveCatching {
                    // On destroy, upstream collection is cancelled and any held value is dropped.
                    if (it.isClosed) {
                        values.cancel()
                        done = true
                        noValue
                    } else {
                        isStarted = it.getOrThrow()
                        if (lastValue != noValue && isStarted == true) {
                            // The held value is cleared as it is taken, so it is emitted once.
                            lastValue.also { lastValue = noValue }
                        } else {
                            noValue
                        }
                    }
                }
                values.onReceiveCatching {
                    if (it.isClosed) {
                        // When upstream completes, the loop ends and a value still held is never
                        // emitted.
                        done = true
                        noValue
                    } else {
                        lastValue = it.getOrThrow()
                        if (isStarted != true) {
                            noValue
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            (lastValue as T).also { lastValue = noValue }
                        }
                    }
                }
            }

            if (value != noValue) {
                @Suppress("UNCHECKED_CAST")
                emit(value as T)
            }
        }
        } finally {
            // Cancelling closes the channel, which runs invokeOnClose and removes the observer on
            // every exit.
            started.cancel()
        }
    }
}

// Conflated channel that receives true on start and false on stop, and is closed on destroy.
private fun Lifecycle.createStartedChannel(): Channel<Boolean> {
    // Conflated, so trySend in callbacks never fails for lack of space and only the newest state
    // waits.
    val started = Channel<Boolean>(Channel.CONFLATED)
    val observer = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            started.close()
        }

        override fun onStart(owner: LifecycleOwner) {
            started.trySend(true)
        }

        override fun onStop(owner: LifecycleOwner) {
            started.trySend(false)
        }
    }

    addObserver(observer)
    started.invokeOnClose { removeObserver(observer) }
    return started
}
