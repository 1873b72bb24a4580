package works.jubilee.timetree.application.push

import com.google.android.gms.tasks.Task
import io.reactivex.Maybe

// Emits the task's result at once if it has already finished, otherwise when it completes.
internal fun <T : Any> Task<T>.toMaybe(): Maybe<T> = Maybe.create { emitter ->
    val listener = TaskCompleteListener<T>(emitter)
    if (isComplete) {
        listener.onComplete(this)
    } else {
        // Without an executor argument, the listener runs on the main thread.
        addOnCompleteListener(listener)
    }
}
