/*
 * Bridges a Play Services task's completion to an RxJava Maybe emitter. A successful task emits
 * its result, and a failed one signals its exception, or a fallback IllegalStateException when
 * none is attached.
 */
package works.jubilee.timetree.application.push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.MaybeEmitter

internal class TaskCompleteListener<T : Any>(private val emitter: MaybeEmitter<T>) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (task.isSuccessful) {
            emitter.onSuccess(task.result)
        } else {
            emitter.tryOnError(task.exception ?: IllegalStateException("Unknown error while fetching token"))
        }
    }
}
